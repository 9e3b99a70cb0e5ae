/*
 * Runs one card-placement game screen: the left board plays as Player.Human, the right board as
 * Player.Computer, and a row of five center cards supplies the cards to play. onViewCreated labels
 * both boards by GameMode, starts the presenter's board with a shuffled deck, and feeds every
 * emitted GameState into onGameStatusChanged on the main thread. A touch on a center card starts a
 * drag and records selectedCard. Board cells then turn a drop, and for the bad joker a later
 * click, into a Move sent to presenter.makeMove. Each new state animates its lastMove through the
 * cardToMove overlay before renderStatus redraws everything, and states that arrive meanwhile wait
 * in pendingStates. The input handlers and the animation share selectedCard, selectedRow/Column,
 * animating and choosingCard, and these flags gate every handler.
 */
package com.solranor.tictacpoker.gameplay

import android.annotation.SuppressLint
import android.content.ClipData
import android.os.Bundle
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import android.util.DisplayMetrics
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.solranor.game.Card
import com.solranor.game.Deck
import com.solranor.game.GameMode
import com.solranor.game.GameState
import com.solranor.game.Move
import com.solranor.game.Player
import com.solranor.tictacpoker.MyApp
import com.solranor.tictacpoker.R
import com.solranor.tictacpoker.view.CardView
import com.solranor.tictacpoker.view.ChooseCardView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.game_view.*

class GameFragment : Fragment() {

  // Injected at the start of onViewCreated, before the board subscription below first uses it;
  // onDestroy disposes it after the subscription.
  @Inject lateinit var presenter: MovePresenter

  // -1 means no bad-joker target is held; set together with selectedColumn only when a bad joker
  // is dropped on an opponent's card.
  private var selectedRow: Int = -1

  private var selectedColumn: Int = -1

  // The center card being dragged, or, after a bad-joker drop, the opponent's card it picked;
  // cleared once a move is sent.
  private var selectedCard: Card? = null

  // The move whose animation was last started; a state whose lastMove equals this one is only
  // redrawn, so a repeated move is never animated twice.
  private var lastAction: Move? = null

  // Assigned only in onGameStatusChanged; every handler that reads it is wired in renderStatus,
  // which runs after the first assignment.
  private lateinit var gameStatus: GameState

  private lateinit var gameMode: GameMode

  private val disposables = CompositeDisposable()

  // True from the start of a move animation until applyNewState runs; it blocks all touch and drag
  // input and diverts incoming states into pendingStates.
  private var animating = false

  // True while the good-joker chooser is open, so the ACTION_DRAG_ENDED cleanup does not show the
  // hidden center card again before the choice is confirmed.
  private var choosingCard = false

  // States that arrive while a move animates, such as the computer's answer, in the order they came
  private val pendingStates = ArrayDeque<GameState>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.game_view, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    // Injection has to come first, because the subscription at the end of this method reads
    // presenter.
    super.onViewCreated(view, savedInstanceState)
    (activity?.application as MyApp).appComponent.inject(this)

    // Undoes the points-table button below: the left board comes back, and the reward info and
    // this button hide.
    backButton.setOnClickListener {
      leftBoardView.visibility = View.VISIBLE
      rewardInfoView.visibility = View.GONE
      backButton.visibility = View.GONE
    }

    // A missing argument, or one that is not a GameMode, falls back to Practice; newInstance
    // stores the value under the same key.
    gameMode = (arguments?.getSerializable("GAME_MODE") as? GameMode)
    ?: GameMode.Practice

    leftBoardView.apply {
      player = Player.Human
      // The when has no else branch, so it must name every GameMode subtype; adding a mode means
      // adding a label here and in the three other when blocks on gameMode.
      findViewById<TextView>(R.id.playerTextView).text = when (gameMode) {
        is GameMode.Tutorial -> context.getString(R.string.player)
        is GameMode.Practice -> context.getString(R.string.player1)
        is GameMode.VsComputerMode -> context.getString(R.string.player)
        is GameMode.Solo -> context.getString(R.string.computer1)
      }
      findViewById<Button>(R.id.button).text = context.getString(R.string.pointsTable)
      // INVISIBLE rather than GONE keeps the left board's space in the layout while the reward
      // info covers it.
      findViewById<Button>(R.id.button).setOnClickListener {
        leftBoardView.visibility = View.INVISIBLE
        rewardInfoView.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE
      }
    }
    rightBoardView.apply {
      player = Player.Computer
      findViewById<TextView>(R.id.playerTextView).text = when (gameMode) {
        is GameMode.Tutorial -> context.getString(R.string.discard)
        is GameMode.Practice -> context.getString(R.string.player2)
        is GameMode.VsComputerMode -> context.getString(R.string.computer)
        is GameMode.Solo -> context.getString(R.string.computer2)
      }
      findViewById<Button>(R.id.button).text = context.getString(R.string.menu)
      findViewById<Button>(R.id.button).setOnClickListener {
        // The menu button leaves the game through the activity's back handling; onDestroy then
        // disposes the subscription and the presenter.
        activity?.onBackPressed()
      }

      // The right board mirrors the left one: rewards go to the right edge, the label to the left edge
      val constraintSet = ConstraintSet()
      constraintSet.clone(findViewById<ConstraintLayout>(R.id.constraintLayout))
      constraintSet.clear(R.id.rewardsRecyclerView, ConstraintSet.LEFT)
      constraintSet.clear(R.id.rewardsRecyclerView, ConstraintSet.RIGHT)
      constraintSet.connect(
        R.id.rewardsRecyclerView, ConstraintSet.LEFT, R.id.card33,
        ConstraintSet.RIGHT
      )
      constraintSet.connect(
        R.id.rewardsRecyclerView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
        ConstraintSet.RIGHT
      )
      constraintSet.clear(R.id.additionalTextView, ConstraintSet.LEFT)
      constraintSet.clear(R.id.additionalTextView, ConstraintSet.RIGHT)
      constraintSet.connect(
        R.id.additionalTextView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
        ConstraintSet.LEFT
      )
      constraintSet.connect(
        R.id.additionalTextView, ConstraintSet.RIGHT, R.id.card11,
        ConstraintSet.LEFT
      )
      constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.constraintLayout))

      // -90 degrees turns the label so it runs bottom to top along the left edge it was moved to
      // above.
      findViewById<TextView>(R.id.additionalTextView).rotation = -90f
    }

    // The board is started on the computation scheduler, while states are handled on the main
    // thread because onGameStatusChanged changes views.
    disposables.add(
      presenter.board
        .start(
          gameMode,
          Deck(arrayListOf<Card>().apply {
            addAll(Deck.createFullDeck())
            add(Card.GoodJoker)
            add(Card.GoodJoker)
            add(Card.BadJoker)
            add(Card.BadJoker)
            shuffle()
          })
        )
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { it.onGameStatusChanged() }
    )
  }

  override fun onDestroy() {
    // Disposing the subscription first stops new states reaching the views before the presenter is
    // released.
    disposables.dispose()
    presenter.dispose()
    super.onDestroy()
  }

  companion object {

    /**
     * Stores the mode under "GAME_MODE", the key that onViewCreated reads back.
     */
    fun newInstance(gameMode: GameMode) =
      GameFragment().apply {
        arguments = Bundle().apply {
          putSerializable("GAME_MODE", gameMode)
        }
      }
  }

  /** Helpers **/

  private val isInPlayState: Boolean
    get() = gameStatus is GameState.Running

  // Null once the game is finished, so a comparison with a concrete Player is then false.
  private val currentPlayer: Player?
    get() = (gameStatus as? GameState.Running)?.nextTurn

  // Both indices are set together on a bad-joker drop and cleared together after the UseBadJoker
  // move, so checking both is the same as checking one.
  private fun hasSelection() =
    selectedRow != -1 && selectedColumn != -1

  // Finds the center slot whose card equals this one, testing slots 1 to 5 in order, so the first
  // match wins: if slots 2 and 4 both hold GoodJoker, slot 2 is returned. Null when no slot shows
  // the card, and each caller then renders at once without animating.
  private fun Card.findCenterCard() =
    when (this@findCenterCard) {
      centerCard1.card -> centerCard1
      centerCard2.card -> centerCard2
      centerCard3.card -> centerCard3
      centerCard4.card -> centerCard4
      centerCard5.card -> centerCard5
      else -> null
    }

  // Position of the view on screen, relative to the top of the content view
  private fun computeViewPosition(view: View): IntArray {
    val displayMetrics = DisplayMetrics()
    activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
    val screenHeight = displayMetrics.heightPixels
    val contentViewHeight = contentView.measuredHeight
    // Treats the whole difference between screen height and content height as lying above the
    // content view; for example 1920 - 1800 = 120 px.
    val offsetViewBounds = screenHeight - contentViewHeight
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // With that offset, a view at screen y 500 gets y 380, the same frame in which cardToMove is
    // placed, so its source and destination positions match.
    location[1] -= offsetViewBounds
    return location
  }

  // Copies rewards and sides from the state to both boards. While the game runs it marks whose
  // turn it is, rewires both boards' click and drag callbacks with their fixed Player, and refills
  // the five center slots. A finished state only passes the winner to both boards and leaves the
  // earlier handlers in place; their isInPlayState checks then reject all input.
  private fun GameState.renderStatus() {
    leftBoardView.setRewards(leftPlayerStatus.rewards)
    rightBoardView.setRewards(rightPlayerStatus.rewards)
    leftBoardView.setCards(leftPlayerStatus.side)
    rightBoardView.setCards(rightPlayerStatus.side)

    if (this is GameState.Running) {
      leftBoardView.setCurrentPlayer(nextTurn == Player.Human)
      rightBoardView.setCurrentPlayer(nextTurn == Player.Computer)
      leftBoardView.setOnCardClick { view, row, column ->
        onCardClick(
          view,
          Player.Human,
          row,
          column
        )
      }
      rightBoardView.setOnCardClick { view, row, column ->
        onCardClick(
          view,
          Player.Computer,
          row,
          column
        )
      }
      leftBoardView.setOnCardDrag { view, row, column, event ->
        onCardDrag(
          view,
          Player.Human,
          row,
          column,
          event
        )
      }
      rightBoardView.setOnCardDrag { view, row, column, event ->
        onCardDrag(
          view,
          Player.Computer,
          row,
          column,
          event
        )
      }
      // Slots take cards 0 to 4; with three cards, slots 4 and 5 get a null card, and their
      // listeners never start a drag because onTouch requires a card.
      with(cards) {
        centerCard1.apply {
          card = this@with.getOrNull(0)
          setOnTouchListener(CardTouchListener(this@with.getOrNull(0)))
        }
        centerCard2.apply {
          card = this@with.getOrNull(1)
          setOnTouchListener(CardTouchListener(this@with.getOrNull(1)))
        }
        centerCard3.apply {
          card = this@with.getOrNull(2)
          setOnTouchListener(CardTouchListener(this@with.getOrNull(2)))
        }
        centerCard4.apply {
          card = this@with.getOrNull(3)
          setOnTouchListener(CardTouchListener(this@with.getOrNull(3)))
        }
        centerCard5.apply {
          card = this@with.getOrNull(4)
          setOnTouchListener(CardTouchListener(this@with.getOrNull(4)))
        }
      }
    } else
      if (this is GameState.Finished) {
        leftBoardView.setWinner(winner)
        rightBoardView.setWinner(winner)
      }
  }

  // Second step of a bad-joker play: after the joker has marked an opponent's card, a click on an
  // empty cell of the current player's own board sends UseBadJoker from the marked cell to the
  // clicked one. Clicks without a mark, on filled cells or on the other board do nothing.
  private fun onCardClick(
    view: View?,
    player: Player,
    row: Int,
    column: Int
  ) {
    when {
      !animating && isInPlayState && hasSelection() && (view as CardView).card == null && currentPlayer == player -> {
        // The selected card is the opponent's card taken with the bad joker
        selectedCard?.let {
          // Only a suited card can be moved; if the marked card is a joker, nothing is sent and
          // the mark stays.
          when (it) {
            is Card.SuitedCard -> {
              Move.UseBadJoker(
                player,
                selectedRow,
                selectedColumn,
                row,
                column
              ).apply {
                presenter.makeMove(this)
              }
              // Clearing the mark makes hasSelection false, so the ACTION_DRAG_ENDED cleanup in
              // onCardDrag can run again.
              selectedRow = -1
              selectedColumn = -1
              selectedCard = null
            }
            else -> {
            }
          }
        }
      }
    }
  }

  // Handles every drag event that reaches a board cell, and the action depends on the dragged
  // card. A suited card dropped on an empty cell of the current player's board becomes a
  // SimpleMove. A good joker opens the chooser and is sent only on confirm. A bad joker dropped on
  // a filled cell of the other board marks that card for onCardClick.
  private fun onCardDrag(
    view: View?,
    player: Player,
    row: Int,
    column: Int,
    event: DragEvent
  ) {
    // A local copy, because selectedCard is a mutable property and cannot be smart-cast in the
    // when below.
    val selected = selectedCard
    when {
      !animating && isInPlayState && selected != null -> {
        when (selected) {
          is Card.SuitedCard -> {
            (view as CardView).apply {
              if (card == null && currentPlayer == player) {
                when (event.action) {
                  DragEvent.ACTION_DROP -> {
                    Move.SimpleMove(
                      player,
                      selected,
                      row,
                      column
                    ).apply {
                      presenter.makeMove(this)
                    }
                    selectedCard = null
                    // Clears the highlight that ACTION_DRAG_ENTERED set, since no
                    // ACTION_DRAG_EXITED follows a drop.
                    setHighlight(false)
                  }
                  DragEvent.ACTION_DRAG_ENTERED -> {
                    setHighlight(true)
                  }
                  DragEvent.ACTION_DRAG_EXITED -> {
                    setHighlight(false)
                  }
                  else -> {
                  }
                }
              }
            }
          }
          Card.GoodJoker -> {
            (view as CardView).apply {
              if (card == null && currentPlayer == player) {
                when (event.action) {
                  DragEvent.ACTION_DROP -> {
                    // Set before the chooser opens, so the ACTION_DRAG_ENDED that follows this
                    // drop leaves the center card hidden.
                    choosingCard = true
                    val boardView = when (player) {
                      is Player.Human -> leftBoardView
                      is Player.Computer -> rightBoardView
                    }
                    boardView.setChooseCardVisible(true)
                    // The listener keeps this drop's row and column and reads chosenCard only when
                    // confirm is pressed; each new drop replaces the listener.
                    boardView.findViewById<ChooseCardView>(R.id.chooseCardView)
                      .findViewById<Button>(R.id.confirmButton)
                      .setOnClickListener {
                        choosingCard = false
                        Move.UseGoodJoker(
                          player,
                          boardView.findViewById<ChooseCardView>(R.id.chooseCardView).chosenCard,
                          row,
                          column
                        ).apply {
                          presenter.makeMove(this)
                        }
                        selectedCard = null
                        setHighlight(false)
                        boardView.setChooseCardVisible(false)
                      }
                  }
                  DragEvent.ACTION_DRAG_ENTERED -> {
                    setHighlight(true)
                  }
                  DragEvent.ACTION_DRAG_EXITED -> {
                    setHighlight(false)
                  }
                  else -> {
                  }
                }
              }
            }
          }
          Card.BadJoker -> {
            (view as CardView).apply {
              // The reverse of the other cases: the target must be an occupied cell on the board
              // that is not the current player's.
              if (card != null && currentPlayer != player) {
                when (event.action) {
                  DragEvent.ACTION_DROP -> {
                    // Replaces the joker in selectedCard with the opponent's card, and onCardClick
                    // later requires that card to be suited.
                    selectedCard = card
                    selectedRow = row
                    selectedColumn = column
                    // Acts on the current player's own board, where the taken card must go, and on
                    // the opponent's board, where the mark was just made.
                    when (currentPlayer) {
                      is Player.Human -> {
                        leftBoardView.resetCards()
                        rightBoardView.clearHighlights()
                      }
                      is Player.Computer -> {
                        rightBoardView.resetCards()
                        leftBoardView.clearHighlights()
                      }
                      else -> {}
                    }
                  }
                  else -> {
                  }
                }
              }
            }
          }
        }
      }
    }
    // ACTION_DRAG_ENDED shows all five center cards again, which undoes the hiding in onTouch,
    // unless a chooser or a bad-joker mark still waits for input. It may run for several cells in
    // one drag, and that is harmless because it only sets VISIBLE.
    if (!animating && isInPlayState && event.action == DragEvent.ACTION_DRAG_ENDED && !choosingCard && !hasSelection()) {
      centerCard1.showCard()
      centerCard2.showCard()
      centerCard3.showCard()
      centerCard4.showCard()
      centerCard5.showCard()
      (view as CardView).setHighlight(false)
    }
  }

  // Posted so the change runs after the current drag event has been dispatched, and the card is
  // redrawn at once.
  private fun CardView.showCard() {
    post {
      visibility = View.VISIBLE
      invalidate()
    }
  }

  // Gates touches on center cards: in Tutorial and Practice touch is always allowed, in
  // VsComputerMode only on Player.Human's turn, and in Solo never, while a finished game counts as
  // not the computer's turn.
  private val isComputerTurn: Boolean
    get() {
      val status = gameStatus
      return when (status) {
        is GameState.Running -> {
          when (gameMode) {
            is GameMode.Tutorial -> false
            is GameMode.Practice -> false
            is GameMode.VsComputerMode -> status.nextTurn == Player.Computer
            is GameMode.Solo -> true
          }
        }
        is GameState.Finished -> false
      }
    }

  /** Listeners **/

  inner class CardTouchListener(
    private val card: Card?
  ) : View.OnTouchListener {

    /**
     * Starts the drag on ACTION_DOWN of a filled center card when input is allowed: the drag uses
     * an empty clip and the view as its shadow, hides the source view, and records the card as
     * selectedCard. It returns true to take the gesture and false in all other cases, so an empty
     * slot never starts a drag.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(
      view: View,
      motionEvent: MotionEvent
    ): Boolean {
      when {
        !animating && isInPlayState && !isComputerTurn && card != null && motionEvent.action == MotionEvent.ACTION_DOWN -> {
          ViewCompat.startDragAndDrop(view, ClipData.newPlainText("", ""), View.DragShadowBuilder(view), null, 0)
          view.visibility = View.INVISIBLE
          selectedCard = card
          if (selectedCard is Card.BadJoker) {
            // A bad joker is aimed at the opponent's cards, so the board that is not the current
            // player's is revealed.
            when (currentPlayer) {
              is Player.Human -> rightBoardView.revealCards()
              is Player.Computer -> leftBoardView.revealCards()
              else -> {}
            }
          }
          return true
        }
        else -> return false
      }
    }
  }

  // A state without a new lastMove, because it is null or equals lastAction, is only rendered.
  // Otherwise the move is animated with cardToMove, and the end of the animation calls
  // applyNewState, which clears animating, renders, and replays the oldest queued state. That
  // state can start its own animation, so the queue drains one move at a time. gameStatus is
  // updated before the animation, while the boards are redrawn only after it.
  private fun GameState.onGameStatusChanged() {
    // Each state waits for the move before it to finish animating, so every move is shown in order.
    if (animating) {
      pendingStates.add(this)
      return
    }
    gameStatus = this
    val newMove = lastMove
    // Example: state A carries move m and is animated; if state B then arrives with the same m, it
    // skips the animation and is only rendered.
    if (newMove != null && lastAction != newMove) {
      animating = true
      lastAction = newMove

      fun applyNewState() {
        animating = false
        renderStatus()
        pendingStates.removeFirstOrNull()?.onGameStatusChanged()
      }
      when (newMove) {
        is Move.SimpleMove -> {
          // The played card flies from its center slot to the target cell on the mover's board.
          // The slot is hidden during the flight and shown again at the end, while the overlay is
          // hidden before renderStatus draws the card into its cell.
          newMove.run {
            card.findCenterCard()?.apply {
              val position = computeViewPosition(this)
              val boardView = when (player) {
                is Player.Human -> leftBoardView
                is Player.Computer -> rightBoardView
              }
              val cellView =
                boardView.getCardView(sidePositionRow, sidePositionColumn)
              val destination = computeViewPosition(cellView)
              with(cardToMove) {
                x = position[0].toFloat()
                y = position[1].toFloat()
              }
              cardToMove.card = this.card
              this.visibility = View.INVISIBLE
              cardToMove
                .animate()
                .x(destination[0].toFloat())
                .y(destination[1].toFloat())
                .setDuration(300)
                .withEndAction {
                  this.visibility = View.VISIBLE
                  cardToMove.visibility = View.INVISIBLE
                  applyNewState()
                }
                .start()
            } ?: applyNewState()
          }
        }
        is Move.UseGoodJoker -> {
          newMove.run {
            // Like a simple move, but the good joker's slot is the source. At the end, the overlay
            // drops its card and stays highlighted while the chooser shows the card the joker
            // became.
            Card.GoodJoker.findCenterCard()?.apply {
              val position = computeViewPosition(this)
              val boardView = when (player) {
                is Player.Human -> leftBoardView
                is Player.Computer -> rightBoardView
              }
              val cellView =
                boardView.getCardView(sidePositionRow, sidePositionColumn)
              val destination = computeViewPosition(cellView)
              with(cardToMove) {
                x = position[0].toFloat()
                y = position[1].toFloat()
              }
              cardToMove.card = this.card
              this.visibility = View.INVISIBLE
              cardToMove
                .animate()
                .x(destination[0].toFloat())
                .y(destination[1].toFloat())
                .setDuration(300)
                .withEndAction {
                  cardToMove.card = null
                  cardToMove.setHighlight(true)
                  boardView.setChooseCardVisible(true)
                  // Shows which card the joker stands for before the new state is drawn
                  boardView.findViewById<ChooseCardView>(R.id.chooseCardView).chooseCard(
                    newMove.card.number.value,
                    newMove.card.suit.index
                  ) {
                    // The 300 ms delay keeps the chosen card on screen before the chooser closes
                    // and the new state is drawn.
                    Handler().postDelayed({
                      boardView.setChooseCardVisible(false)
                      this.visibility = View.VISIBLE
                      cardToMove.setHighlight(false)
                      cardToMove.visibility = View.INVISIBLE
                      applyNewState()
                    }, 300)
                  }
                }
                .start()
            } ?: applyNewState()
          }
        }
        is Move.UseBadJoker -> {
          newMove.run {
            Card.BadJoker.findCenterCard()?.apply {
              val position = computeViewPosition(this)
              // The first flight goes to the card being taken, which lies on the opponent's board,
              // so Player.Human maps to the right board here.
              val boardView = when (player) {
                is Player.Human -> rightBoardView
                is Player.Computer -> leftBoardView
              }
              val cellView =
                boardView.getCardView(fromSidePositionRow, fromSidePositionColumn)
              val destination = computeViewPosition(cellView)
              with(cardToMove) {
                x = position[0].toFloat()
                y = position[1].toFloat()
              }
              cardToMove.card = this.card
              this.visibility = View.INVISIBLE
              // The joker flies to the opponent's card, then that card flies to the player's board
              cardToMove
                .animate()
                .x(destination[0].toFloat())
                .y(destination[1].toFloat())
                .setDuration(300)
                .withEndAction {
                  val ownBoardView = when (player) {
                    is Player.Human -> leftBoardView
                    is Player.Computer -> rightBoardView
                  }
                  val target = ownBoardView.getCardView(sidePositionRow, sidePositionColumn)
                  val targetPosition = computeViewPosition(target)
                  // The overlay takes on the opponent's card and the cell is emptied, so the card
                  // appears to leave it; the cell is shown again at the end, and renderStatus
                  // redraws both boards from the new state.
                  cardToMove.card = cellView.card
                  cellView.card = null
                  cardToMove
                    .animate()
                    .x(targetPosition[0].toFloat())
                    .y(targetPosition[1].toFloat())
                    .setDuration(300)
                    .withEndAction {
                      this.visibility = View.VISIBLE
                      cellView.visibility = View.VISIBLE
                      cardToMove.visibility = View.INVISIBLE
                      applyNewState()
                    }
                    .start()
                }
                .start()
            } ?: applyNewState()
          }
        }
      }
      // Rendering is left to applyNewState, which runs when the animation ends.
      return
    }
    // No new move, so the state is drawn at once, with no animation and no queue handling.
    renderStatus()
  }
}
