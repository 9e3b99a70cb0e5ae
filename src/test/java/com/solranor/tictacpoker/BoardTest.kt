/*
 * Plays moves directly on boards built from fixed card lists and checks turn order, how the
 * visible hand is refilled, and how a full game is scored. Every move passes false, and the turn
 * checks show that no answer follows, so each test makes every move itself.
 */
package com.solranor.tictacpoker

import com.solranor.game.Board
import com.solranor.game.Card
import com.solranor.game.Card.SuitedCard
import com.solranor.game.GameState
import com.solranor.game.Move
import com.solranor.game.Player.Computer
import com.solranor.game.Player.Human
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoardTest {

    private fun Board.play(player: com.solranor.game.Player, card: SuitedCard, row: Int, column: Int) =
        makeMove(Move.SimpleMove(player, card, row, column), false)
    /**
     * The cast throws once the game has finished, so this is read only while the game runs.
     */
    private val Board.turn get() = (status.value as GameState.Running).nextTurn

    @Test
    fun turnsAlternateOnEqualCountsAndOtherwiseGoToTheSideWithFewerCards() {
        val (a, b, c) = cards("A Clubs", "2 Clubs", "3 Clubs")
        val board = tutorial(listOf(a, b, Card.BadJoker, c))
        assertEquals(Human, board.turn)
        board.play(Human, a, 0, 0)
        assertEquals(Computer, board.turn)
        board.play(Computer, b, 0, 0)
        assertEquals(Human, board.turn)
        // The bad joker moves the computer's card from 0,0 to the human's 1,1, leaving two cards
        // to none, so the computer moves.
        board.makeMove(Move.UseBadJoker(Human, 0, 0, 1, 1), false)
        assertEquals(Computer, board.turn)
        board.play(Computer, c, 0, 0)
        // At two cards to one the computer still has fewer, so it moves again.
        assertEquals(Computer, board.turn)
    }

    @Test
    fun theUsedSlotIsRefilledFromTheHiddenCardsThenLeftEmpty() {
        val deck = cards("A Clubs", "2 Clubs", "3 Clubs", "4 Clubs", "5 Clubs", "6 Clubs", "7 Clubs", "8 Clubs")
        val board = tutorial(deck)
        board.play(Human, deck[1], 0, 0)
        // The first five cards are the visible hand: slot 1 is refilled with deck[5], the first
        // hidden card, and the other cards keep their places.
        assertEquals(listOf(deck[0], deck[5], deck[2], deck[3], deck[4], deck[6], deck[7]), board.status.value!!.cards)
        board.play(Computer, deck[0], 0, 0)
        board.play(Human, deck[6], 0, 1)
        assertEquals(listOf(deck[7], deck[5], deck[2], deck[3], deck[4]), board.status.value!!.cards)
        board.play(Computer, deck[3], 0, 1)
        // No hidden card is left, so the slot that held deck[3] stays null.
        assertEquals(listOf(deck[7], deck[5], deck[2], null, deck[4]), board.status.value!!.cards)
    }

    // Both sides hold a run in the top row and nothing else.
    private val left = cards("2 Clubs", "3 Diamonds", "4 Hearts", "6 Hearts", "9 Spades", "Q Clubs", "8 Diamonds", "J Clubs", "K Spades")
    /**
     * The same ranks sit in the same cells with other suits, so both sides score alike.
     */
    private val right = cards("2 Diamonds", "3 Hearts", "4 Spades", "6 Spades", "9 Clubs", "Q Diamonds", "8 Hearts", "J Diamonds", "K Clubs")

    private fun finish(left: List<SuitedCard>, right: List<SuitedCard>): GameState.Finished {
        val board = tutorial(left + right)
        for (i in 0..8) {
            // Cell i goes to row i / 3, column i % 3, so i = 5 is row 1, column 2. After eighteen
            // moves both grids are full.
            board.play(Human, left[i], i / 3, i % 3)
            board.play(Computer, right[i], i / 3, i % 3)
        }
        return board.status.value as GameState.Finished
    }

    @Test
    fun aFullGameEndsWithTheWinnerOrADrawOfEqualRewards() {
        val draw = finish(left, right)
        assertEquals(draw.leftPlayerStatus.rewards, draw.rightPlayerStatus.rewards)
        assertEquals(700, draw.leftPlayerStatus.rewards.totalPoints)
        assertNull(draw.winner)

        // Swapping the king of spades at row 2, column 2 for the jack pairs it with the jack of
        // clubs in the bottom row: 700 plus a pair's 250 makes 950.
        val won = finish(left.dropLast(1) + cards("J Spades"), right)
        assertEquals(950, won.leftPlayerStatus.rewards.totalPoints)
        assertEquals(Human, won.winner)
    }
}
