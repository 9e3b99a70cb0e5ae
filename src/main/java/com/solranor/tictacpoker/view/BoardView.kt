/*
 * Wraps a three-by-three grid of CardView cells, with player, points, rewards and result views, in
 * one ConstraintLayout, and reports clicks and drags on each cell to callbacks as a zero-based row
 * and column. The owner registers those callbacks and then pushes state in. setCards fills the
 * cells from a SingleBoard, setRewards fills the points text and reward list, and setCurrentPlayer
 * or setWinner change colours and the spinning player image. The player field decides how
 * setWinner reads its argument and which side the suit icons start from, so it should be set
 * before setWinner runs.
 */
package com.solranor.tictacpoker.view

import android.animation.ObjectAnimator
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import com.solranor.game.Player
import com.solranor.game.Rewards
import com.solranor.game.SingleBoard
import com.solranor.tictacpoker.R
import com.solranor.tictacpoker.Resources.Id
import com.solranor.tictacpoker.gameplay.RewardAdapter
import kotlinx.android.synthetic.main.board_view.view.*

class BoardView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    
    // Null until setOnCardClick is called, and until then tapping a cell does nothing. The
    // callback receives the tapped view, its row and its column.
    private var onCardClick: ((View, Int, Int) -> Unit)? = null
    // Null until setOnCardDrag is called. It receives the cell view, its row and column, and the
    // raw DragEvent.
    private var onCardDrag: ((View, Int, Int, DragEvent) -> Unit)? = null
    
    // Defaults to Human. setWinner compares the winner with it, and animateSuitIcon uses it to
    // pick startX and endX.
    var player: Player = Player.Human
    
    // Assigned in init, so setRewards always finds an adapter once construction is done.
    private var rewardsAdapter: RewardAdapter? = null
    
    // The spin of the player image, while one runs
    private var playerAnimation: ObjectAnimator? = null
    
    init {
        // attachToRoot is true, so the layout's children become children of this view. This must
        // run before the lookups below, which would otherwise find nothing.
        LayoutInflater.from(context).inflate(R.layout.board_view, this, true)
        
        // Each listener reads the onCardClick field when the click happens, not when it is
        // registered, so a callback set later still takes effect. The ids run one-based by row
        // then column: card12 reports row 0, column 1.
        findViewById<CardView>(Id.card11).setOnClickListener { onCardClick?.invoke(it, 0, 0) }
        findViewById<CardView>(Id.card12).setOnClickListener { onCardClick?.invoke(it, 0, 1) }
        findViewById<CardView>(Id.card13).setOnClickListener { onCardClick?.invoke(it, 0, 2) }
        
        findViewById<CardView>(Id.card21).setOnClickListener { onCardClick?.invoke(it, 1, 0) }
        findViewById<CardView>(Id.card22).setOnClickListener { onCardClick?.invoke(it, 1, 1) }
        findViewById<CardView>(Id.card23).setOnClickListener { onCardClick?.invoke(it, 1, 2) }
    
        findViewById<CardView>(Id.card31).setOnClickListener { onCardClick?.invoke(it, 2, 0) }
        findViewById<CardView>(Id.card32).setOnClickListener { onCardClick?.invoke(it, 2, 1) }
        findViewById<CardView>(Id.card33).setOnClickListener { onCardClick?.invoke(it, 2, 2) }
        
        // Every event returns true, including ACTION_DRAG_STARTED, so each cell keeps getting the
        // rest of the drag even when no callback is set.
        findViewById<CardView>(Id.card11).setOnDragListener { v, e -> onCardDrag?.invoke(v, 0, 0, e); true }
        findViewById<CardView>(Id.card12).setOnDragListener { v, e -> onCardDrag?.invoke(v, 0, 1, e); true }
        findViewById<CardView>(Id.card13).setOnDragListener { v, e -> onCardDrag?.invoke(v, 0, 2, e); true }

        findViewById<CardView>(Id.card21).setOnDragListener { v, e -> onCardDrag?.invoke(v, 1, 0, e); true }
        findViewById<CardView>(Id.card22).setOnDragListener { v, e -> onCardDrag?.invoke(v, 1, 1, e); true }
        findViewById<CardView>(Id.card23).setOnDragListener { v, e -> onCardDrag?.invoke(v, 1, 2, e); true }

        findViewById<CardView>(Id.card31).setOnDragListener { v, e -> onCardDrag?.invoke(v, 2, 0, e); true }
        findViewById<CardView>(Id.card32).setOnDragListener { v, e -> onCardDrag?.invoke(v, 2, 1, e); true }
        findViewById<CardView>(Id.card33).setOnDragListener { v, e -> onCardDrag?.invoke(v, 2, 2, e); true }
        
        // A default LinearLayoutManager stacks the rewards vertically.
        findViewById<RecyclerView>(Id.rewardsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            rewardsAdapter = RewardAdapter()
            adapter = rewardsAdapter
        }
    }
    
    fun setOnCardClick(onCardClick: (View, Int, Int) -> Unit) {
        this.onCardClick = onCardClick
    }
    
    fun setOnCardDrag(onCardDrag: (View, Int, Int, DragEvent) -> Unit) {
        this.onCardDrag = onCardDrag
    }
    
    // When true, the name turns green and the image is shown and spins. When false, the name turns
    // black and the image is hidden.
    fun setCurrentPlayer(currentPlayer: Boolean) {
        if (currentPlayer) {
            playerTextView.setTextColor(ContextCompat.getColor(context, R.color.green))
            startPlayerAnimation()
        } else {
            playerTextView.setTextColor(ContextCompat.getColor(context, R.color.black))
            stopPlayerAnimation()
        }
    }
    
    // Every call starts a new infinite animator in place of the one before, so calling it again,
    // for example from setCurrentPlayer(true) and then from setWinner, leaves one spin running.
    private fun startPlayerAnimation() {
        // One full turn about the Y axis takes 3600 ms, and it repeats until cancelled.
        val animation = ObjectAnimator.ofFloat(playerImageView, "rotationY", 0.0f, 360f).apply {
            duration = 3600
            repeatCount = ObjectAnimator.INFINITE
        }
        
        // The old animator is cancelled before the field is overwritten; otherwise it would keep
        // spinning with no reference left to stop it.
        playerAnimation?.cancel()
        playerAnimation = animation
        animation.start()
        
        // This is needed on every start because stopPlayerAnimation sets the image to GONE.
        playerImageView.visibility = VISIBLE
    }
    
    // clearAnimation() only affects view Animations; the ObjectAnimator kept by
    // startPlayerAnimation is cancelled here, and the image is hidden with GONE.
    private fun stopPlayerAnimation() {
        playerImageView.visibility = GONE
        playerImageView.clearAnimation()
        playerAnimation?.cancel()
    }
    
    fun setChooseCardVisible(visible: Boolean) {
        // The two views swap places. When visible is true, chooseCardView is shown and the button
        // leaves the layout. When visible is false, chooseCardView keeps its space while
        // invisible, so nothing around it shifts.
        chooseCardView.visibility = if (visible) VISIBLE else INVISIBLE
        button.visibility = if (visible) GONE else VISIBLE
    }
    
    // There are three outcomes. A winner equal to player gives the win text in green, a non-null
    // other player gives the loss text in red, and null gives a draw in yellow. For example, with
    // player Computer and winner Human, the loss branch runs and the spin stops. Wins and draws
    // both launch the suit icons and restart the spin.
    fun setWinner(winner: Player?) {
        additionalTextView.visibility = VISIBLE
        if (winner == player) {
            animateSuitIcons()
            additionalTextView.text = context.getString(R.string.winner)
            additionalTextView.setTextColor(ContextCompat.getColor(context, R.color.green))
            startPlayerAnimation()
        } else if (winner != null) {
            additionalTextView.text = context.getString(R.string.loser)
            additionalTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
            stopPlayerAnimation()
        } else {
            animateSuitIcons()
            additionalTextView.text = context.getString(R.string.draw)
            additionalTextView.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            startPlayerAnimation()
        }
    }
    
    private fun animateSuitIcons() {
        animateSuitIcon(R.drawable.ic_clover)
        animateSuitIcon(R.drawable.ic_diamond)
        animateSuitIcon(R.drawable.ic_heart)
        animateSuitIcon(R.drawable.ic_spade)
    }
    
    private fun animateSuitIcon(resource: Int) {
        // For Human, startX is 0. For Computer, startX is the root content view's width, which is
        // 0 if that view has not been laid out yet.
        val startX = when(player) {
            is Player.Human -> 0
            is Player.Computer -> constraintLayout.rootView.findViewById<ConstraintLayout>(Id.contentView).width
        }
    
        // endX is 120 for Human and -120 for Computer, so the two sides get opposite signs.
        val endX = when(player) {
            is Player.Human -> 120
            is Player.Computer -> -120
        }
        
        // The content view is looked up from the root view, outside this layout. It is passed with
        // the suit drawable, and endX and startX go to the chained calls.
        com.b.a.d(constraintLayout.rootView.findViewById<ConstraintLayout>(Id.contentView), ContextCompat.getDrawable(context, resource))
            .a(endX)
            .a()
            .b().b(startX)
    }
    
    fun setRewards(rewards: Rewards) {
        // totalPoints is formatted into the points string resource.
        playerPointsTextView.text = context.getString(R.string.points, rewards.totalPoints)
        rewardsAdapter?.submitList(rewards.rewards)
    }
    
    // Maps zero-based coordinates to the same cells that init wires up. For example, (2, 0)
    // returns card31, while (0, 3) or a negative value throws IllegalStateException from error.
    fun getCardView(row: Int, column: Int) = when {
        row == 0 && column == 0 -> findViewById<CardView>(Id.card11)
        row == 0 && column == 1 -> findViewById<CardView>(Id.card12)
        row == 0 && column == 2 -> findViewById<CardView>(Id.card13)
        
        row == 1 && column == 0 -> findViewById<CardView>(Id.card21)
        row == 1 && column == 1 -> findViewById<CardView>(Id.card22)
        row == 1 && column == 2 -> findViewById<CardView>(Id.card23)
        
        row == 2 && column == 0 -> findViewById<CardView>(Id.card31)
        row == 2 && column == 1 -> findViewById<CardView>(Id.card32)
        row == 2 && column == 2 -> findViewById<CardView>(Id.card33)
        
        else -> error("There is no card view at $row $column")
    }
    
    // Each cell shows singleBoard.getCard at its own coordinates, using the same mapping as
    // getCardView, so every position is rewritten on each call.
    fun setCards(singleBoard: SingleBoard) {
        findViewById<CardView>(Id.card11).setCard(singleBoard.getCard(0, 0))
        findViewById<CardView>(Id.card12).setCard(singleBoard.getCard(0, 1))
        findViewById<CardView>(Id.card13).setCard(singleBoard.getCard(0, 2))
        
        findViewById<CardView>(Id.card21).setCard(singleBoard.getCard(1, 0))
        findViewById<CardView>(Id.card22).setCard(singleBoard.getCard(1, 1))
        findViewById<CardView>(Id.card23).setCard(singleBoard.getCard(1, 2))
    
        findViewById<CardView>(Id.card31).setCard(singleBoard.getCard(2, 0))
        findViewById<CardView>(Id.card32).setCard(singleBoard.getCard(2, 1))
        findViewById<CardView>(Id.card33).setCard(singleBoard.getCard(2, 2))
    }
    
    // Calls highlightIfEmpty on all nine cells, row by row.
    fun resetCards() {
        findViewById<CardView>(Id.card11).highlightIfEmpty()
        findViewById<CardView>(Id.card12).highlightIfEmpty()
        findViewById<CardView>(Id.card13).highlightIfEmpty()
    
        findViewById<CardView>(Id.card21).highlightIfEmpty()
        findViewById<CardView>(Id.card22).highlightIfEmpty()
        findViewById<CardView>(Id.card23).highlightIfEmpty()
    
        findViewById<CardView>(Id.card31).highlightIfEmpty()
        findViewById<CardView>(Id.card32).highlightIfEmpty()
        findViewById<CardView>(Id.card33).highlightIfEmpty()
    }
    
    // Calls highlightIfFilled on all nine cells in the same order as resetCards.
    fun revealCards() {
        findViewById<CardView>(Id.card11).highlightIfFilled()
        findViewById<CardView>(Id.card12).highlightIfFilled()
        findViewById<CardView>(Id.card13).highlightIfFilled()
    
        findViewById<CardView>(Id.card21).highlightIfFilled()
        findViewById<CardView>(Id.card22).highlightIfFilled()
        findViewById<CardView>(Id.card23).highlightIfFilled()
    
        findViewById<CardView>(Id.card31).highlightIfFilled()
        findViewById<CardView>(Id.card32).highlightIfFilled()
        findViewById<CardView>(Id.card33).highlightIfFilled()
    }
    
    // Passes false to setHighlight on each of the nine cells.
    fun clearHighlights() {
        findViewById<CardView>(Id.card11).setHighlight(false)
        findViewById<CardView>(Id.card12).setHighlight(false)
        findViewById<CardView>(Id.card13).setHighlight(false)
    
        findViewById<CardView>(Id.card21).setHighlight(false)
        findViewById<CardView>(Id.card22).setHighlight(false)
        findViewById<CardView>(Id.card23).setHighlight(false)
    
        findViewById<CardView>(Id.card31).setHighlight(false)
        findViewById<CardView>(Id.card32).setHighlight(false)
        findViewById<CardView>(Id.card33).setHighlight(false)
    }
}
