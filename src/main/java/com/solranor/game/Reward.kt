/*
 * Lists the line rewards the evaluator can award, each with a fixed point value; the suited kinds
 * also record the line's suit.
 */
package com.solranor.game

/**
 * The private constructor limits rewards to these nested kinds.
 */
sealed class Reward private constructor(val points: Int) {

    data class TripleSameSuit(val suit: Suit): Reward(points = 1400)
    data class SequenceSameSuit(val suit: Suit): Reward(points = 1500)
    data class RoyalSequenceSameSuit(private val suit: Suit): Reward(points = 2500)

    object ThreeOfAKind: Reward(points = 1000)
    object Straight: Reward(points = 700)

    data class PairSameSuit(val suit: Suit): Reward(points = 650)
    data class SameSuit(val suit: Suit): Reward(points = 400)
    object Pair: Reward(points = 250)
}
