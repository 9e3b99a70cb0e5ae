/*
 * Lets a list adapter diff items by equals alone, so an item counts as the same item only when it
 * is equal.
 */
package com.solranor.analytics

import androidx.recyclerview.widget.DiffUtil

class EqualityDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
