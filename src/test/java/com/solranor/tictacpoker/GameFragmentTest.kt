/*
 * Drives the game screen of MainActivity by touching and dragging cards from the centre onto the
 * two board views, then checks both the views and activity.state. Computer work runs in place, and
 * frames run only as idle moves the looper clock on, so a test can stop mid-flight and look.
 * arrangeHand pushes a chosen hand order into the board's status, so a test can decide which card
 * it plays.
 */
package com.solranor.tictacpoker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solranor.game.Card
import com.solranor.game.Card.SuitedCard
import com.solranor.game.Deck
import com.solranor.game.GameState
import com.solranor.game.Move
import com.solranor.game.Player
import com.solranor.game.Reward
import com.solranor.tictacpoker.menu.MenuFragment
import com.solranor.tictacpoker.view.BoardView
import com.solranor.tictacpoker.view.CardView
import com.solranor.tictacpoker.view.ChooseCardView
import com.solranor.tictacpoker.view.RewardInfoView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {

    // Moves are made in place, and animation frames run only as the clock is moved on.
    @Before
    fun playInPlace() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        // Unpausing keeps paused frames from carrying over into later test classes.
        ShadowChoreographer.setPaused(false)
    }

    private lateinit var activity: MainActivity
    /**
     * The left board is the human's and the right the computer's, as the label checks pair them.
     */
    private val left get() = activity.findViewById<BoardView>(R.id.leftBoardView)
    private val right get() = activity.findViewById<BoardView>(R.id.rightBoardView)
    private val flying get() = activity.findViewById<CardView>(R.id.cardToMove)
    /**
     * The cast throws once the game has finished.
     */
    private val running get() = activity.state as GameState.Running
    private fun center(i: Int) = activity.center(i)

    private fun open(entry: Int) {
        activity = launch()
        activity.clickMenu(entry)
    }

    // A frame is due before the looper hands on a new state, and a flight takes about 350 ms.
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun idleUntil(done: () -> Boolean) {
        // Polls up to 100 times in 20 ms steps, giving the screen two seconds of looper time
        // before the test fails.
        repeat(100) { if (done()) return else idle(20) }
        fail("the screen did not get there")
    }

    /** The test's own shuffle: puts these cards first, keeping the hand's cards. */
    private fun arrangeHand(vararg front: Card) {
        // remove drops only the first equal card, so when two jokers of a kind are present one
        // stays further back and the hand keeps its length.
        val hand = running.cards.toMutableList()
        front.forEach { hand.remove(it) }
        // The new state goes into the board's status stream as if the board had made it, and
        // settle lets the views show it.
        activity.board.status.onNext(running.copy(cards = front.toList() + hand))
        settle()
    }

    private fun play(handIndex: Int, board: BoardView, row: Int, column: Int) {
        // touch reports whether the touch was taken; touches are refused while a move is being
        // shown.
        assertTrue(touch(center(handIndex)))
        dragTo(board.getCardView(row, column))
        settle()
    }

    @Test
    fun startDealsTheShuffledDeckAndMarksTheOpener() {
        open(R.string.singlePlayerMenu)
        val hand = running.cards
        // The hand holds 52 suited cards and four jokers.
        assertEquals(56, hand.size)
        assertEquals(Deck.createFullDeck().toSet(), hand.filterIsInstance<SuitedCard>().toSet())
        assertEquals(listOf(2, 2), listOf(Card.GoodJoker, Card.BadJoker).map { joker -> hand.count { it == joker } })
        // The suited cards are not in the full deck's order, so the deck was shuffled.
        assertNotEquals(Deck.createFullDeck(), hand.filterIsInstance<SuitedCard>())
        assertEquals(hand.take(5), (0..4).map { center(it).card })
        assertEquals(Player.Human, running.nextTurn)
        assertLabels(R.string.player, R.string.discard)

        // Back at the menu, two players relabels the boards, with the same colour and spin for
        // whoever is to move.
        activity.onBackPressed()
        settle()
        activity.clickMenu(R.string.twoPlayersMenu)
        assertLabels(R.string.player1, R.string.player2)
    }

    private fun assertLabels(leftLabel: Int, rightLabel: Int) {
        for ((board, label, player) in listOf(Triple(left, leftLabel, Player.Human), Triple(right, rightLabel, Player.Computer))) {
            val text = board.findViewById<TextView>(R.id.playerTextView)
            // The player to move gets a green label and a shown spinning image; the other gets a
            // black label and no image.
            val current = running.nextTurn == player
            assertEquals(activity.getString(label), text.text)
            assertEquals(ContextCompat.getColor(activity, if (current) R.color.green else R.color.black), text.currentTextColor)
            assertEquals(if (current) View.VISIBLE else View.GONE, board.findViewById<View>(R.id.playerImageView).visibility)
        }
    }

    @Test
    fun aSuitedCardDroppedOnAnEmptyOwnCellFliesThereAndPassesTheTurn() {
        open(R.string.singlePlayerMenu)
        val before = running.cards
        val i = (0..4).first { before[it] is SuitedCard }
        touch(center(i))
        dragTo(left.getCardView(0, 0))
        // One 20 ms step starts the flight: the flying card shows the played card, and no other
        // touch is taken.
        idle(20)
        assertEquals(View.VISIBLE, flying.visibility)
        assertEquals(before[i], flying.card)
        // (i + 1) % 5 is another slot, wrapping from 4 to 0.
        assertFalse(touch(center((i + 1) % 5)))

        settle()
        assertEquals(View.INVISIBLE, flying.visibility)
        assertEquals(Move.SimpleMove(Player.Human, before[i] as SuitedCard, 0, 0), running.lastMove)
        assertEquals(before[i], left.getCardView(0, 0).card)
        // The emptied slot takes before[5], the first card behind the visible five.
        assertEquals(before[5], center(i).card)
        assertEquals(Player.Computer, running.nextTurn)
        assertLabels(R.string.player, R.string.discard)
        assertTrue(touch(center((i + 1) % 5)))
        // The spin of the player who has moved stops with the turn.
        val spin = left.findViewById<View>(R.id.playerImageView)
        val angle = spin.rotationY
        idle(500)
        assertEquals(angle, spin.rotationY)
    }

    @Test
    fun aGoodJokerPlaysTheChosenCard() {
        open(R.string.singlePlayerMenu)
        // With the joker in slot 0, the drop opens the chooser in place of the board's button.
        arrangeHand(Card.GoodJoker)
        touch(center(0))
        dragTo(left.getCardView(1, 1))
        val chooser = left.findViewById<ChooseCardView>(R.id.chooseCardView)
        assertEquals(View.VISIBLE, chooser.visibility)
        assertEquals(View.GONE, left.findViewById<Button>(R.id.button).visibility)
        chooser.findViewById<SeekBar>(R.id.numberSeekBar).progress = 11
        // Rank 11 and suit 2 pick card 2 * 13 + 11 = 37 of the full deck, the queen of hearts.
        chooser.findViewById<SeekBar>(R.id.suitSeekBar).progress = 2
        assertEquals("Q", chooser.findViewById<TextView>(R.id.numberTextView).text)
        chooser.findViewById<Button>(R.id.confirmButton).performClick()
        idle(20)
        assertEquals(View.INVISIBLE, chooser.visibility)
        assertFalse(touch(center(1)))

        idleUntil { chooser.visibility == View.VISIBLE }
        // Midway through, the chooser shows again while the flying card is highlighted and holds
        // no card.
        assertTrue(flying.isSelected)
        assertNull(flying.card)
        assertFalse(touch(center(1)))

        idleUntil { chooser.visibility == View.INVISIBLE }
        val queen = cards("Q Hearts").single()
        // Once the chooser hides again, the move is recorded with the chosen card, not the joker.
        assertEquals(Move.UseGoodJoker(Player.Human, queen, 1, 1), running.lastMove)
        assertEquals(queen, left.getCardView(1, 1).card)
        assertEquals(View.VISIBLE, center(0).visibility)
        assertTrue(touch(center(1)))
    }

    @Test
    fun aBadJokerTakesAnOpponentCard() {
        open(R.string.singlePlayerMenu)
        val (x, y) = running.cards.filterIsInstance<SuitedCard>()
        arrangeHand(x, y, Card.BadJoker)
        play(0, left, 0, 0)
        // x goes to the human's 0,0 and y to the computer's 2,2; played slots refill in place, so
        // the joker keeps index 2.
        play(1, right, 2, 2)

        touch(center(2))
        // Holding the bad joker highlights only the opponent's filled cells.
        assertTrue(right.getCardView(2, 2).isSelected)
        assertFalse(right.getCardView(0, 0).isSelected)
        dragTo(right.getCardView(2, 2))
        settle()
        assertFalse(right.getCardView(2, 2).isSelected)
        // Once the card is taken, the highlight moves to the human's empty cells, so the filled
        // 0,0 stays plain.
        assertTrue(left.getCardView(1, 1).isSelected)
        assertFalse(left.getCardView(0, 0).isSelected)

        left.getCardView(1, 1).performClick()
        idle(20)
        assertFalse(touch(center(0)))
        settle()
        // The opponent's cell 2,2 comes first, then the human's own 1,1.
        assertEquals(Move.UseBadJoker(Player.Human, 2, 2, 1, 1), running.lastMove)
        assertEquals(y, left.getCardView(1, 1).card)
        assertNull(right.getCardView(2, 2).card)
        assertEquals(y, running.leftPlayerStatus.side.getCard(1, 1))
        assertEquals(View.VISIBLE, center(2).visibility)
        assertTrue(touch(center(0)))
    }

    @Test
    fun aDropOnAFilledOwnCellOrOnTheOtherBoardMakesNoMove() {
        open(R.string.singlePlayerMenu)
        val (x, y, z) = running.cards.filterIsInstance<SuitedCard>()
        arrangeHand(x, y, z)
        play(0, left, 0, 0)
        play(1, right, 0, 0)
        val before = activity.state
        // Neither drop makes a move: the left 0,0 is filled, and the right board is not the
        // human's.
        play(2, left, 0, 0)
        play(2, right, 1, 1)
        // assertSame shows that no new state was put out at all.
        assertSame(before, activity.state)
    }

    @Test
    fun eachBoardScoresItsLines() {
        open(R.string.twoPlayersMenu)
        arrangeHand(*cards("A Clubs", "5 Diamonds", "A Hearts", "5 Spades").toTypedArray())
        val (first, second) = if (running.nextTurn == Player.Human) left to right else right to left
        // Each play takes a different slot, so refilling a played slot never shifts the cards
        // still to come.
        play(0, first, 0, 0)
        play(1, second, 0, 0)
        // Two aces in the first player's top row make a pair worth 250 points; the second player's
        // lone five scores 0.
        play(2, first, 0, 1)
        val statuses = mapOf(left to running.leftPlayerStatus, right to running.rightPlayerStatus)
        for ((board, points) in listOf(first to 250, second to 0)) {
            assertEquals(points, statuses.getValue(board).rewards.totalPoints)
            assertEquals(activity.getString(R.string.points, points), board.findViewById<TextView>(R.id.playerPointsTextView).text)
            val rows = board.findViewById<RecyclerView>(R.id.rewardsRecyclerView).adapter as ListAdapter<*, *>
            // The rows list holds the same rewards as the model, in the same order.
            assertEquals(statuses.getValue(board).rewards.rewards, rows.currentList)
        }
        assertEquals(listOf(Reward.Pair), statuses.getValue(first).rewards.rewards)

        // Once both boards score, each board's rows stand on its outer side, clear of its cards.
        play(3, second, 1, 0)
        // The second player's five of spades below its five of diamonds makes a pair in column 0.
        assertEquals(listOf(Reward.Pair, Reward.Pair), listOf(running.leftPlayerStatus, running.rightPlayerStatus).flatMap { it.rewards.rewards })
        val rows = { board: BoardView -> board.findViewById<RecyclerView>(R.id.rewardsRecyclerView).also { assertEquals(1, it.childCount) } }
        assertTrue(rows(left).right <= left.getCardView(0, 0).left)
        assertTrue(rows(right).left >= right.getCardView(2, 2).right)
    }

    @Test
    fun theGameEndsWithEachBoardShowingItsResult() {
        open(R.string.twoPlayersMenu)
        val content = activity.findViewById<ViewGroup>(R.id.contentView)
        val views = content.childCount
        while (activity.state is GameState.Running) {
            val board = if (running.nextTurn == Player.Human) left else right
            val side = if (board == left) running.leftPlayerStatus.side else running.rightPlayerStatus.side
            val (row, column) = (0..8).map { it / 3 to it % 3 }.first { (r, c) -> side.getCard(r, c) == null }
            touch(center((0..4).first { running.cards[it] is SuitedCard }))
            dragTo(board.getCardView(row, column))
            idle(20)
            // Each turn waits for the flying card to land before the next drag.
            idleUntil { !flying.isShown }
        }
        idleUntil { left.findViewById<View>(R.id.additionalTextView).isShown }
        val winner = (activity.state as GameState.Finished).winner
        for ((board, player) in listOf(left to Player.Human, right to Player.Computer)) {
            // A draw shows when there is no winner; otherwise each board shows winner or loser for
            // its own player.
            val result = when (winner) { null -> R.string.draw; player -> R.string.winner; else -> R.string.loser }
            assertEquals(activity.getString(result), board.findViewById<TextView>(R.id.additionalTextView).text)
        }
        // The finish adds eight views to the content on a draw and four when there is a winner.
        assertEquals(if (winner == null) 8 else 4, content.childCount - views)
        assertFalse(touch(center(0)))
    }

    @Test
    fun thePointsTableOpensAndClosesAndTheMenuButtonLeaves() {
        open(R.string.singlePlayerMenu)
        val info = activity.findViewById<RewardInfoView>(R.id.rewardInfoView)
        val back = activity.findViewById<Button>(R.id.backButton)
        left.findViewById<Button>(R.id.button).performClick()
        // The left board's button hides the board behind the points table and shows the back
        // button.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE), listOf(left, info, back).map { it.visibility })
        back.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(left, info, back).map { it.visibility })
        right.findViewById<Button>(R.id.button).performClick()
        settle()
        // The right board's button leaves the game for the menu.
        assertTrue(activity.supportFragmentManager.fragments.last() is MenuFragment)
    }
}
