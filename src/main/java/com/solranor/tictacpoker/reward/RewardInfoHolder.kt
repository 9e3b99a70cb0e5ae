/*
 * A plain row holder that exposes its root view as containerView for RewardInfoAdapter's view
 * lookups.
 */
package com.solranor.tictacpoker.reward

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import kotlinx.android.extensions.LayoutContainer

class RewardInfoHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
