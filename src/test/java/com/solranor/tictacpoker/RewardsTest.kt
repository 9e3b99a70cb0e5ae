/*
 * Checks what Rewards.evaluate scores on a 3x3 grid of nullable suited cards, where null is an
 * empty cell. Most tests fill only the top row through topRow and compare the resulting list of
 * rewards. The cases cover the single reward each full line earns, the ace-queen-king run, lines
 * with empty cells, and lines other than rows.
 */
package com.solranor.tictacpoker

import com.solranor.game.Card.SuitedCard
import com.solranor.game.Reward
import com.solranor.game.Rewards
import com.solranor.game.Suit
import org.junit.Assert.assertEquals
import org.junit.Test

class RewardsTest {

    /**
     * Null stays null, so the cell is empty. Otherwise the name is looked up in a full deck, and
     * single() fails unless exactly one card matches.
     */
    private fun card(name: String?) = name?.let { cards(it).single() }

    /** The rewards of a board whose top row holds these cards, the rest empty. */
    private fun topRow(vararg names: String?): List<Reward> =
        Rewards.evaluate(arrayOf(names.map(::card).toTypedArray<SuitedCard?>(), arrayOfNulls(3), arrayOfNulls(3))).rewards

    @Test
    fun eachFullLineScoresItsBestKind() {
        // Each full line earns one reward, the best kind it makes, never a list of every kind it
        // fits.
        assertEquals(listOf(Reward.Pair), topRow("2 Clubs", "2 Diamonds", "7 Spades"))
        assertEquals(listOf(Reward.SameSuit(Suit.Clubs)), topRow("2 Clubs", "7 Clubs", "9 Clubs"))
        // A grid can hold the same card twice. A pair whose cards share a suit scores PairSameSuit
        // instead of Pair.
        assertEquals(listOf(Reward.PairSameSuit(Suit.Clubs)), topRow("2 Clubs", "9 Clubs", "2 Clubs"))
        // Order within the line does not matter: 6, 4, 5 is still a run.
        assertEquals(listOf(Reward.Straight), topRow("6 Hearts", "4 Clubs", "5 Diamonds"))
        assertEquals(listOf(Reward.ThreeOfAKind), topRow("7 Clubs", "7 Diamonds", "7 Hearts"))
        // Three identical cards are also a pair and one suit, but only TripleSameSuit is reported.
        assertEquals(listOf(Reward.TripleSameSuit(Suit.Clubs)), topRow("7 Clubs", "7 Clubs", "7 Clubs"))
        assertEquals(listOf(Reward.SequenceSameSuit(Suit.Hearts)), topRow("4 Hearts", "5 Hearts", "6 Hearts"))
    }

    @Test
    fun aceQueenKingIsARoyalRunOfOneSuitAndAPlainRunOtherwise() {
        assertEquals(listOf(Reward.RoyalSequenceSameSuit(Suit.Spades)), topRow("K Spades", "A Spades", "Q Spades"))
        // The royal run of one suit is worth 2500 points.
        assertEquals(2500, topRow("K Spades", "A Spades", "Q Spades").single().points)
        // One card of another suit drops the same ranks to a plain Straight.
        assertEquals(listOf(Reward.Straight), topRow("K Spades", "A Hearts", "Q Spades"))
    }

    @Test
    fun aTwoCardLineScoresOnlyAPairAndAOneCardLineNothing() {
        // The empty cell may sit anywhere in the line.
        assertEquals(listOf(Reward.Pair), topRow("4 Clubs", null, "4 Diamonds"))
        assertEquals(listOf(Reward.PairSameSuit(Suit.Clubs)), topRow(null, "4 Clubs", "4 Clubs"))
        // Two cards in sequence and of one suit still score nothing; two cards can only make a
        // pair.
        assertEquals(emptyList<Reward>(), topRow("4 Clubs", "5 Clubs", null))
        assertEquals(emptyList<Reward>(), topRow(null, "4 Clubs", null))
    }

    @Test
    fun columnsAndBothDiagonalsScoreToo() {
        // Cells are numbered row by row, as r * 3 + c, so 7 is row 2, column 1. Cells not listed
        // stay null.
        fun grid(vararg cells: Pair<Int, String>) =
            Array(3) { r -> Array(3) { c -> cells.firstOrNull { it.first == r * 3 + c }?.let { card(it.second) } } }
        // These are the middle column, the main diagonal and the other diagonal. Since every other
        // line has at most one card, exactly one reward is expected each time.
        for (line in listOf(listOf(1, 4, 7), listOf(0, 4, 8), listOf(6, 4, 2))) {
            val cells = line.zip(listOf("7 Clubs", "7 Diamonds", "7 Hearts")).toTypedArray()
            assertEquals(listOf(Reward.ThreeOfAKind), Rewards.evaluate(grid(*cells)).rewards)
        }
    }
}
