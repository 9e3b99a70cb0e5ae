/*
 * Holds a 3x3 grid of optional cards, indexed [row][column], and hands it to the reward evaluator
 * for scoring. A board changes only through setCard or copyFrom, and copy builds a new grid that
 * holds the same card references.
 */
package com.solranor.game

import com.solranor.game.Card.SuitedCard

class SingleBoard private constructor(
    private val cards: Array<Array<SuitedCard?>>
) {

    /**
     * Every board starts as three rows of three empty cells, matching the evaluator's fixed
     * indexes.
     */
    constructor(): this(
        cards = arrayOf(
            arrayOfNulls(3),
            arrayOfNulls(3),
            arrayOfNulls(3),
        )
    )

    fun countCards(): Int = cards.sumOf { row -> row.filterNotNull().count() }

    fun copy(): SingleBoard = SingleBoard().also { it.copyFrom(this) }

    fun toRewards(): Rewards = Rewards.RewardEvaluator.evaluate(cards)

    fun getCard(row: Int, column: Int): SuitedCard? = cards[row][column]

    /**
     * Passing null clears a cell; indexes outside 0..2 throw.
     */
    fun setCard(row: Int, column: Int, card: SuitedCard?) {
        cards[row][column] = card
    }

    fun copyFrom(singleBoard: SingleBoard) {
        cards[0][0] = singleBoard.cards[0][0]
        cards[0][1] = singleBoard.cards[0][1]
        cards[0][2] = singleBoard.cards[0][2]
        cards[1][0] = singleBoard.cards[1][0]
        cards[1][1] = singleBoard.cards[1][1]
        cards[1][2] = singleBoard.cards[1][2]
        cards[2][0] = singleBoard.cards[2][0]
        cards[2][1] = singleBoard.cards[2][1]
        cards[2][2] = singleBoard.cards[2][2]
    }

    override fun toString(): String {
        return "[${cards[0][0]}, ${cards[0][1]}, ${cards[0][2]}]" +
               "[${cards[1][0]}, ${cards[1][1]}, ${cards[1][2]}]" +
               "[${cards[2][0]}, ${cards[2][1]}, ${cards[2][2]}]"
    }

    /**
     * Equality and hashCode both compare the grid cell by cell, so boards holding the same cards
     * are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleBoard) return false

        if (!cards.contentDeepEquals(other.cards)) return false

        return true
    }

    override fun hashCode(): Int {
        return cards.contentDeepHashCode()
    }
}
