package com.solranor.tictacpoker

import android.os.Looper
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.solranor.analytics.AnalyticsHelper
import com.solranor.game.Board
import com.solranor.game.Card
import com.solranor.game.Card.SuitedCard
import com.solranor.game.Deck
import com.solranor.game.GameMode
import com.solranor.game.GameState
import com.solranor.tictacpoker.gameplay.GameFragment
import com.solranor.tictacpoker.view.CardView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its clock) on, and lets the list differ's background thread finish. */
fun settle(rounds: Int = 4) = repeat(rounds) {
    // The sleep gives the differ's background thread time; idleFor then moves the main looper's
    // clock 500 ms.
    Thread.sleep(15)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

fun MainActivity.menuButtons(): List<Button> =
    findViewById<RecyclerView>(R.id.menuRecyclerView).let { menu -> (0 until menu.childCount).map { menu.getChildAt(it) as Button } }

fun MainActivity.clickMenu(label: Int) {
    // single() throws if no button, or more than one, shows this label.
    menuButtons().single { it.text == getString(label) }.performClick()
    settle()
}

/** The centre card view at this slot of the visible hand, 0 to 4. */
fun MainActivity.center(i: Int): CardView = findViewById(
    listOf(R.id.centerCard1, R.id.centerCard2, R.id.centerCard3, R.id.centerCard4, R.id.centerCard5)[i])

/**
 * Assumes the game fragment was added last; otherwise the cast throws.
 */
val MainActivity.game: GameFragment get() = supportFragmentManager.fragments.last() as GameFragment
val MainActivity.board: Board get() = game.presenter.board
/**
 * Throws if the board has not emitted a status yet.
 */
val MainActivity.state: GameState get() = board.status.value!!

/** A drag event of the given action, built through the platform's own factory. */
fun dragEvent(action: Int): DragEvent {
    // Uses the overload with the most parameters: the action goes first, other primitives get 0 or
    // false, and objects get null.
    val obtain = DragEvent::class.java.declaredMethods.filter { it.name == "obtain" }.maxByOrNull { it.parameterCount }!!
    val args = obtain.parameterTypes.mapIndexed { i, type ->
        when {
            i == 0 -> action
            type == Float::class.javaPrimitiveType -> 0f
            type == Int::class.javaPrimitiveType -> 0
            type == Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    }
    return obtain.invoke(null, *args.toTypedArray()) as DragEvent
}

/**
 * A single down event at (1, 1) with times of 0.
 */
fun touch(view: View) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))

/** Drops what the last touch picked up on the cell, as the platform delivers a drag: start to all, drop, end to all. */
fun dragTo(cell: View) {
    // Drag start goes through the root, so every view in the tree can accept the drag.
    cell.rootView.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED))
    cell.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP))
    cell.rootView.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED))
}

fun newBoard() = Board(AnalyticsHelper(RuntimeEnvironment.getApplication()))

/** A tutorial game started on this hand, in this order. */
fun tutorial(hand: List<Card>) = newBoard().apply { start(GameMode.Tutorial, Deck(hand)).subscribe() }

/** Cards by their own names, such as "Q Hearts". */
fun cards(vararg names: String): List<SuitedCard> = names.map { name -> Deck.createFullDeck().single { it.toString() == name } }
