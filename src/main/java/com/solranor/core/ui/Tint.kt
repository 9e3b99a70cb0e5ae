package com.solranor.core.ui

import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * Tints the image with the colour resource.
 */
fun ImageView.tint(colorRes: Int) = setColorFilter(ContextCompat.getColor(context, colorRes))
