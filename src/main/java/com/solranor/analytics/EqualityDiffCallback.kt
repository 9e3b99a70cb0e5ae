package com.solranor.analytics

import android.support.v7.util.DiffUtil

/**
 * Uses plain equality for both identity and contents, so T needs a meaningful equals for diffing
 * to work.
 */
class EqualityDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
