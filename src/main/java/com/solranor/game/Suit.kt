/*
 * Defines the four card suits, each with a fixed index from 0 to 3, and maps each suit to its
 * drawable icon.
 */
package com.solranor.game

import com.solranor.core.R

sealed class Suit private constructor(val index: Int) {

    object Clubs: Suit(index = 0)
    object Diamonds: Suit(index = 1)
    object Hearts: Suit(index = 2)
    object Spades: Suit(index = 3)

    fun resId(): Int {
        /**
         * The when needs no else branch because the sealed class is covered fully.
         */
        return when (this) {
            is Diamonds -> R.drawable.ic_diamond
            is Clubs -> R.drawable.ic_clover
            is Hearts -> R.drawable.ic_heart
            is Spades -> R.drawable.ic_spade
        }
    }
}
