/*
 * Gives thirteen ranks a zero-based value, from Ace at 0 to King at 12, plus a display label.
 */
package com.solranor.game

sealed class Rank(val value: Int) {
    object Ace : Rank(0)
    object Two : Rank(1)
    object Three : Rank(2)
    object Four : Rank(3)
    object Five : Rank(4)
    object Six : Rank(5)
    object Seven : Rank(6)
    object Eight : Rank(7)
    object Nine : Rank(8)
    object Ten : Rank(9)
    object Jack : Rank(10)
    object Queen : Rank(11)
    object King : Rank(12)

    /**
     * Ace and face ranks print letters; the others print value plus one, so Ten (9) shows as "10".
     */
    fun label() = when(this) {
        is Ace -> "A"
        is King -> "K"
        is Queen -> "Q"
        is Jack -> "J"
        else -> (value + 1).toString()
    }
}
