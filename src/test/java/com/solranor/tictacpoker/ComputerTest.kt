/*
 * Checks the computer player in three ways: whole games through the activity's menus, the state
 * stream of Board.start, and AiSearch.findBestMove on small fixed boards. The computation
 * scheduler is swapped for a trampoline. A move that calls for a computer answer therefore returns
 * only after that answer is in the state, so assertions can read it at once.
 */
package com.solranor.tictacpoker

import android.view.View
import com.solranor.game.AiSearch
import com.solranor.game.Board
import com.solranor.game.Card
import com.solranor.game.Card.SuitedCard
import com.solranor.game.Deck
import com.solranor.game.GameMode
import com.solranor.game.GameMode.VsComputerMode.Difficulty
import com.solranor.game.GameState
import com.solranor.game.Move
import com.solranor.game.Player
import com.solranor.game.Player.Computer
import com.solranor.game.Player.Human
import com.solranor.tictacpoker.view.BoardView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComputerTest {

    @Before
    fun playInPlace() = RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }

    /**
     * The reset keeps the trampoline from reaching other test classes.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * The human plays on the left board and the computer on the right.
     */
    private fun MainActivity.boardView(player: Player) =
        findViewById<BoardView>(if (player == Human) R.id.leftBoardView else R.id.rightBoardView)

    /** Each board view shows the cards of its side in the state. */
    private fun MainActivity.assertBoardsShowTheState() {
        for (player in listOf(Human, Computer)) {
            val side = if (player == Human) state.leftPlayerStatus.side else state.rightPlayerStatus.side
            // Cell 7 maps to row 2, column 1; an empty cell compares the model's null with the
            // view's null card.
            for (cell in 0..8) assertEquals(side.getCard(cell / 3, cell % 3), boardView(player).getCardView(cell / 3, cell % 3).card)
        }
    }

    /**
     * The when has no else, so it compiles only while these three are the only kinds of Move; null
     * stands for a state with no move yet.
     */
    private val Move?.mover get() = when (this) {
        is Move.SimpleMove -> player
        is Move.UseGoodJoker -> player
        is Move.UseBadJoker -> player
        null -> null
    }

    /** The human drags the first suited card of the centre to their first empty cell. */
    private fun MainActivity.humanMoves() {
        val side = state.leftPlayerStatus.side
        // first throws if the human has no empty cell or no visible slot holds a suited card;
        // jokers are passed over because they need a chooser or an opponent card.
        val cell = (0..8).first { side.getCard(it / 3, it % 3) == null }
        touch(center((0..4).first { state.cards[it] is SuitedCard }))
        dragTo(boardView(Human).getCardView(cell / 3, cell % 3))
        settle()
    }

    @Test
    fun theComputerAnswersAtEachLevelAndABasicGameGoesToItsEnd() {
        // The last level takes longest to answer, most while a good joker is in the visible hand.
        val entries = listOf(R.string.vsComputerEasyPeasyMenu, R.string.vsComputerEasyMenu, R.string.vsComputerMediumMenu,
            R.string.vsComputerHardMenu, R.string.vsComputerSingularityMenu)
        for (entry in entries) {
            // Each level gets a new activity, so each game starts from the menu.
            val activity = launch()
            activity.clickMenu(R.string.vsComputerMenu)
            activity.clickMenu(entry)
            // Whoever opened, the human is to move now: the computer's opening is already made.
            assertEquals(Human, (activity.state as GameState.Running).nextTurn)
            // A null last move means the human opened; otherwise the computer has already played
            // its opening.
            assertTrue(activity.state.lastMove.mover in listOf(null, Computer))
            do {
                // Only the first level's game is played to its end; the other levels check a
                // single exchange.
                activity.humanMoves()
                // The last move is the human's only where it ends a game the computer opened.
                if (activity.state is GameState.Running) assertEquals(Computer, activity.state.lastMove.mover)
                activity.assertBoardsShowTheState()
            } while (entry == R.string.vsComputerEasyPeasyMenu && activity.state is GameState.Running)
        }
    }

    @Test
    fun computerVsComputerPlaysItselfToTheEnd() {
        val activity = launch()
        activity.clickMenu(R.string.computerVsComputerMenu)
        // The cast fails unless settling has carried the game to its end.
        settle(8)
        val finished = activity.state as GameState.Finished
        activity.assertBoardsShowTheState()
        // Nine cards a side fills the whole three-by-three grid.
        assertEquals(9, finished.leftPlayerStatus.side.countCards())
        assertEquals(9, finished.rightPlayerStatus.side.countCards())
        assertEquals(View.VISIBLE, activity.boardView(Human).findViewById<View>(R.id.additionalTextView).visibility)
    }

    @Test
    fun startStreamsEveryStateInOrderFromTheFirst() {
        // The 52 suited cards plus two of each joker make 56 cards, in random order.
        val deck = (Deck.createFullDeck() + listOf(Card.GoodJoker, Card.GoodJoker, Card.BadJoker, Card.BadJoker)).shuffled()
        // Under the trampoline the whole Solo game runs during subscription, so values() already
        // holds every state up to the finish.
        val states = newBoard().start(GameMode.Solo, Deck(deck)).test().values()
        assertEquals(null, states.first().lastMove)
        assertEquals(0, states.first().leftPlayerStatus.side.countCards())
        assertTrue(states.last() is GameState.Finished)
        // A set of the same size shows that no state is emitted twice.
        assertEquals(states.size, states.toSet().size)
        for ((before, after) in states.zipWithNext()) {
            val placed = { s: GameState -> s.leftPlayerStatus.side.countCards() + s.rightPlayerStatus.side.countCards() }
            // Each step adds one card to the grids, except a bad joker, which moves an opponent's
            // card without adding one.
            assertEquals(if (after.lastMove is Move.UseBadJoker) 0 else 1, placed(after) - placed(before))
        }
    }

    /** Human 8 of diamonds, computer 3 of diamonds, then the human's 4 of hearts: four cards are left. */
    private fun position(mode: GameMode): Board {
        val deck = cards("8 Diamonds", "3 Diamonds", "4 Hearts", "A Diamonds", "6 Spades", "8 Clubs", "7 Diamonds")
        val board = tutorial(deck)
        board.makeMove(Move.SimpleMove(Human, deck[0], 0, 0), false)
        board.makeMove(Move.SimpleMove(Computer, deck[1], 1, 1), false)
        // The mode is set only now, so the first two moves get no answer and the third, passed
        // true, gets an answer at the level's depth.
        board.mode = mode
        board.makeMove(Move.SimpleMove(Human, deck[2], 1, 1), true)
        return board
    }

    @Test
    fun eachLevelAnswersWithItsSearchDepth() {
        // Basic and Level1 agree, while each deeper level picks another card, always played at
        // 0,0; the level's name is the failure message.
        val expected = listOf(Difficulty.Basic to "6 Spades", Difficulty.Level1 to "6 Spades", Difficulty.Level2 to "8 Clubs",
            Difficulty.Level3 to "A Diamonds", Difficulty.Level4 to "7 Diamonds")
        for ((level, card) in expected) {
            val board = position(GameMode.VsComputerMode(level))
            assertEquals(level.toString(), Move.SimpleMove(Computer, cards(card).single(), 0, 0), board.status.value!!.lastMove)
        }
    }

    @Test
    fun basicPlaysTheHandsLastSuitedCardOnTheFirstFreeCell() {
        val (a, b, c, d) = cards("A Clubs", "2 Clubs", "3 Clubs", "4 Clubs")
        // The 7 of clubs still waits behind the visible hand when the computer answers.
        val board = tutorial(listOf(a, b, c, d, Card.GoodJoker, Card.BadJoker) + cards("5 Clubs", "6 Clubs", "7 Clubs"))
        board.makeMove(Move.SimpleMove(Human, a, 0, 0), false)
        board.makeMove(Move.SimpleMove(Computer, b, 0, 0), false)
        board.mode = GameMode.VsComputerMode(Difficulty.Basic)
        // Slots refill in place, so the hand now reads bad joker, 5, 6, d, good joker. That makes
        // d the last suited card, and 0,1 is the computer's first free cell because b holds 0,0.
        board.makeMove(Move.SimpleMove(Human, c, 0, 1), true)
        assertEquals(Move.SimpleMove(Computer, d, 0, 1), board.status.value!!.lastMove)
    }

    @Test
    fun atDepthOneTheSearchTakesTheBestLeadAndDeeperItAssumesTheBestAnswer() {
        val (humanFive, computerKing, five, two) = cards("5 Clubs", "K Diamonds", "5 Diamonds", "2 Spades")
        val board = tutorial(listOf(humanFive, computerKing, five, two))
        board.makeMove(Move.SimpleMove(Human, humanFive, 0, 0), false)
        // With four cards and nothing hidden, played slots stay empty, leaving only the five of
        // diamonds and the two of spades.
        board.makeMove(Move.SimpleMove(Computer, computerKing, 0, 0), false)
        // No card scores now, so depth one takes the first it tries; depth two keeps the five from the human's pair.
        assertEquals(Move.SimpleMove(Computer, two, 0, 1), AiSearch.findBestMove(Computer, board, 1))
        assertEquals(Move.SimpleMove(Computer, five, 0, 1), AiSearch.findBestMove(Computer, board, 2))

        val (seven, otherSeven) = cards("7 Diamonds", "7 Clubs")
        val pair = tutorial(listOf(seven, otherSeven, two))
        pair.makeMove(Move.SimpleMove(Computer, seven, 0, 0), false)
        // The second seven beside the first makes a pair in the top row.
        assertEquals(Move.SimpleMove(Computer, otherSeven, 0, 1), AiSearch.findBestMove(Computer, pair, 1))
        // Only the visible hand is searched: the seven that would pair waits behind it.
        val others = cards("2 Hearts", "4 Spades", "9 Clubs", "J Hearts", "K Spades")
        val hidden = tutorial(listOf(seven) + others + otherSeven)
        // The king of spades refills the played slot, so the seven of clubs stays hidden.
        hidden.makeMove(Move.SimpleMove(Computer, seven, 0, 0), false)
        assertEquals(Move.SimpleMove(Computer, others[3], 0, 1), AiSearch.findBestMove(Computer, hidden, 1))
    }

    @Test
    fun aGoodJokerLimitsTheSearchToJokerMovesAndABadJokerNeedsAnOpponentCard() {
        val (seven, otherSeven, nine) = cards("7 Diamonds", "7 Clubs", "9 Hearts")
        val good = tutorial(listOf(seven, otherSeven, Card.GoodJoker))
        good.makeMove(Move.SimpleMove(Computer, seven, 0, 0), false)
        // The joker's move is returned, standing for the seven of diamonds, rather than the plain
        // seven of clubs.
        assertEquals(Move.UseGoodJoker(Computer, seven, 0, 1), AiSearch.findBestMove(Computer, good, 1))

        val bad = tutorial(listOf(nine, Card.BadJoker, otherSeven))
        // No human card is on the board, so the bad joker has nothing to take and only simple
        // moves remain.
        assertTrue(AiSearch.findBestMove(Computer, bad, 1) is Move.SimpleMove)
        bad.makeMove(Move.SimpleMove(Human, nine, 0, 0), false)
        // The joker moves the human's nine from 0,0 onto the computer's own 0,0; the opponent's
        // cell comes first.
        assertEquals(Move.UseBadJoker(Computer, 0, 0, 0, 0), AiSearch.findBestMove(Computer, bad, 1))
    }
}
