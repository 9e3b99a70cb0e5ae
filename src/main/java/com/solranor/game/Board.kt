/*
 * Holds the two 3x3 grids of a two-player card game, the shared hand and the published game state,
 * and applies moves to them. makeMove places or slides a card, takes the used card out of the hand
 * and calls updateStatus. updateStatus scores both sides, decides the next turn or the end, and
 * emits a new state on status. When autoMove is set, updateStatus then picks a computer move by
 * difficulty and applies it through makeMove, so the computer keeps playing while the turn stays
 * with it. The search runs on copies with autoMove off.
 */
package com.solranor.game

import com.solranor.analytics.AnalyticsHelper
import com.solranor.game.GameMode.Solo
import com.solranor.game.GameMode.VsComputerMode
import com.solranor.game.GameMode.VsComputerMode.Difficulty
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import kotlin.random.Random

class Board(private val analyticsUtil: AnalyticsHelper) {

    /**
     * This is the Human's grid; sideOf maps Human here and Computer to rightSide.
     */
    private val leftSide = SingleBoard()
    private val rightSide = SingleBoard()
    /**
     * Holds the latest state and is null until the first updateStatus; cards, currentPlayer,
     * pointLead and handWithout all read it.
     */
    val status: BehaviorSubject<GameState> = BehaviorSubject.create<GameState>()
    /**
     * Stays null on copies, which keeps them from logging end_game and leaves the search at its
     * default.
     */
    var mode: GameMode? = null
    /**
     * All cards still in play, with the visible hand first; it is empty before the first state.
     */
    val cards: List<Card?>
        get() = status.value?.cards ?: emptyList()
    /** The first five cards, the hand that can be played; the rest wait behind it. */
    val visibleCards: List<Card?>
        get() = cards.take(5)

    /**
     * Sets the mode and starts the game on subscription. The status is subscribed before the
     * start, so the subscriber sees every state in order from the first.
     */
    fun start(gameMode: GameMode, deck: Deck): Observable<GameState> {
        // The mode is set before the start runs, because updateStatus reads it for the first turn
        // and for the auto move.
        mode = gameMode
        // ignoreElements turns the one-shot Observable into a completion, so subscribers receive
        // values only from status.
        return status.mergeWith(
            Observable.just(Unit).doOnNext(StartGameConsumer(this, gameMode, deck)).ignoreElements()
        )
    }

    /**
     * The copy shares no side grids with this board, but the status value is the same object, so
     * it must not be mutated. It carries no mode, so a game that a search ends on it logs no event.
     */
    fun copy(): Board {
        return Board(analyticsUtil).also {
            it.leftSide.copyFrom(leftSide)
            it.rightSide.copyFrom(rightSide)
            status.value?.let(it.status::onNext)
        }

    }

    /**
     * The result is positive when player leads: left total minus right total for Human, the
     * reverse for Computer. For example, 12 and 7 give 5 for Human and -5 for Computer; with no
     * state it is 0.
     */
    fun pointLead(player: Player): Int {
        status.value?.let { state ->
            return when (player) {
                Player.Human -> state.leftPlayerStatus.rewards.totalPoints -
                        state.rightPlayerStatus.rewards.totalPoints
                Player.Computer -> state.rightPlayerStatus.rewards.totalPoints -
                        state.leftPlayerStatus.rewards.totalPoints
            }
        }
        return 0
    }

    /**
     * Reads the live grids, not the published state.
     */
    fun isFinished(): Boolean {
        val leftCards = leftSide.countCards()
        val rightCards = rightSide.countCards()
        return bothAtNine(leftCards, rightCards)
    }

    private fun updateStatus(move: Move?, handCards: List<Card?>, autoMove: Boolean) {
        // Compute rewards
        var s = status.value
        // Rewards and the new state come from copy() results of both grids, not from the live
        // grids that later moves change.
        val newLeftSide = leftSide.copy()
        val newRightSide = rightSide.copy()
        val leftRewards = newLeftSide.toRewards()
        val rightRewards = newRightSide.toRewards()

        // A Running state moves on or ends, a Finished state is emitted again unchanged, and with
        // no state yet the opening one is built.
        s = when (s) {
            is GameState.Running -> {
                val leftCards = newLeftSide.countCards()
                val rightCards = newRightSide.countCards()
                // The end is checked only from a Running state; when both sides hold nine cards,
                // the state becomes Finished.
                if (bothAtNine(leftCards, rightCards)) {
                    // Game finished
                    val leftPoints = leftRewards.totalPoints
                    val rightPoints = rightRewards.totalPoints
                    val winner = when {
                        // Equal rewards objects count as a draw, which is logged as draw.
                        leftRewards == rightRewards -> null
                        leftPoints > rightPoints -> Player.Human
                        else -> Player.Computer
                    }
                    // Logged only when a mode is set, so games ended on search copies log nothing.
                    mode?.let { mode ->
                        val params = AnalyticsHelper.buildEventParams(mode).apply {
                            putString("winner", winner?.javaClass?.simpleName ?: "draw")
                            putInt("left_points", leftPoints)
                            putInt("right_points", rightPoints)

                        }
                        analyticsUtil.analytics.logEvent("end_game", params)
                    }
                    val leftPlayerStatus = PlayerStatus.LeftPlayerStatus(
                        side = newLeftSide,
                        rewards = leftRewards
                    )
                    val rightPlayerStatus = PlayerStatus.RightPlayerStatus(
                        side = newRightSide,
                        rewards = rightRewards
                    )
                    GameState.Finished(
                        cards = handCards,
                        leftPlayerStatus = leftPlayerStatus,
                        rightPlayerStatus = rightPlayerStatus,
                        lastMove = move,
                        winner = winner
                    )
                } else {
                    // Game in progress
                    val nextTurn = when {
                        // With equal counts the turn passes from the previous mover; otherwise the
                        // side with fewer cards moves. Example: at 3 to 3 it is Human's turn, and
                        // Human slides a card from the right grid to the left, giving 4 to 2.
                        // Computer then moves at 4 to 2 and again at 4 to 3. At 4 to 4 the
                        // previous turn was Computer's, so Human moves.
                        leftCards == rightCards -> when (s.nextTurn) {
                            Player.Human -> Player.Computer
                            Player.Computer -> Player.Human
                        }
                        leftCards < rightCards -> Player.Human
                        else -> Player.Computer
                    }
                    val leftPlayerStatus = PlayerStatus.LeftPlayerStatus(
                        side = newLeftSide,
                        rewards = leftRewards
                    )
                    val rightPlayerStatus = PlayerStatus.RightPlayerStatus(
                        side = newRightSide,
                        rewards = rightRewards
                    )
                    GameState.Running(
                        cards = handCards,
                        leftPlayerStatus = leftPlayerStatus,
                        rightPlayerStatus = rightPlayerStatus,
                        lastMove = move,
                        nextTurn = nextTurn
                    )
                }
            }
            is GameState.Finished -> s
            // No state exists yet, so this is the first call, from StartGameConsumer, and it
            // builds the opening Running state.
            null -> {
                val leftPlayerStatus = PlayerStatus.LeftPlayerStatus(
                    side = newLeftSide,
                    rewards = leftRewards
                )
                val rightPlayerStatus = PlayerStatus.RightPlayerStatus(
                    side = newRightSide,
                    rewards = rightRewards
                )
                val nextTurn = when (mode) {
                    // Human always plays first.
                    is GameMode.HumanFirst -> Player.Human
                    // Otherwise the first player is picked at random.
                    else -> when (Random.nextBoolean()) {
                        true -> Player.Human
                        false -> Player.Computer
                    }
                }
                GameState.Running(
                    cards = handCards,
                    leftPlayerStatus = leftPlayerStatus,
                    rightPlayerStatus = rightPlayerStatus,
                    lastMove = move,
                    nextTurn = nextTurn
                )
            }
        }
        // The new state is emitted before any computer reply, so observers see the state after
        // each move before the reply's state.
        status.onNext(s)
        if (autoMove) {
            val searcher = AiSearch.Searcher
            val mode = mode
            val currentPlayer = currentPlayer()
            // && binds tighter than ||, so the computer plays only its own turns in
            // VsComputerMode, while in Solo mode every turn is played automatically.
            val isComputer = mode is VsComputerMode && currentPlayer == Player.Computer || mode is Solo
            val computerMove = if (currentPlayer != null && isComputer) {
                // Without a VsComputerMode difficulty, as in Solo, the search runs at Level1.
                val difficulty = (mode as? VsComputerMode)?.difficulty ?: Difficulty.Level1
                when (difficulty) {
                    // Place the next card on the first free spot.
                    is Difficulty.Basic -> {
                        // Takes the last suited card of the visible hand and ignores jokers, so this
                        // level never plays a joker.
                        val nextAvailableCard = visibleCards
                            .reversed()
                            .filterIsInstance<Card.SuitedCard>()
                            .firstOrNull()
                        // Row-major scan of the player's own grid. The inner break leaves the
                        // column loop and the outer check leaves the row loop, so cells are tried
                        // as (0,0), (0,1), (0,2), (1,0) and on.
                        var firstAvailableRow: Int? = null
                        var firstAvailableColumn: Int? = null
                        if (nextAvailableCard != null) {
                            for (i in listOf(0, 1, 2)) {
                                for (j in listOf(0, 1, 2)) {
                                    // Get first available spot
                                    if (sideOf(currentPlayer).getCard(i, j) != null) {
                                        continue
                                    }
                                    firstAvailableRow = i
                                    firstAvailableColumn = j
                                    break
                                }
                                if (firstAvailableRow != null) {
                                    break
                                }
                            }
                        }
                        // With no suited card in the hand or no empty cell, no move is made and
                        // auto play stops here.
                        if (nextAvailableCard != null && firstAvailableRow != null && firstAvailableColumn != null) {
                            Move.SimpleMove(
                                player = currentPlayer,
                                card = nextAvailableCard,
                                sidePositionRow = firstAvailableRow,
                                sidePositionColumn = firstAvailableColumn
                            )
                        } else null
                    }
                    is Difficulty.Level1 -> {
                        // Levels 1 to 4 search 1 to 4 plies deep from this board, and the search
                        // changes only copies.
                        searcher.findBestMove(
                            player = currentPlayer,
                            board = this,
                            depth = 1
                        )
                    }
                    is Difficulty.Level2 -> {
                        searcher.findBestMove(
                            player = currentPlayer,
                            board = this,
                            depth = 2
                        )
                    }
                    is Difficulty.Level3 -> {
                        searcher.findBestMove(
                            player = currentPlayer,
                            board = this,
                            depth = 3
                        )
                    }
                    is Difficulty.Level4 -> {
                        searcher.findBestMove(
                            player = currentPlayer,
                            board = this,
                            depth = 4
                        )
                    }
                }
            } else null
            // Applying the move with autoMove true runs updateStatus again, so the computer moves
            // on while it keeps the turn, e.g. twice in a row after a slide.
            if (computerMove != null) {
                makeMove(computerMove, true)
            }
        }
    }

    /**
     * The hand card and the placed card differ only for a good joker: the joker leaves the hand
     * while the chosen suited card goes on the grid.
     */
    fun makeMove(move: Move, autoMove: Boolean) {
        when (move) {
            is Move.SimpleMove -> placeCard(
                move = move,
                player = move.player,
                handCard = move.card,
                placedCard = move.card,
                row = move.sidePositionRow,
                col = move.sidePositionColumn,
                autoMove = autoMove
            )
            is Move.UseGoodJoker -> placeCard(
                move = move,
                player = move.player,
                handCard = Card.GoodJoker,
                placedCard = move.card,
                row = move.sidePositionRow,
                col = move.sidePositionColumn,
                autoMove = autoMove
            )
            is Move.UseBadJoker -> {
                slideCard(
                    move = move,
                    autoMove = autoMove
                )
            }
        }
    }

    /**
     * Null before the first state and once the game is Finished, which stops both auto play and
     * the search.
     */
    fun currentPlayer(): Player? = (status.value as? GameState.Running)?.nextTurn

    /**
     * A placement or good joker needs an empty cell on the mover's own grid; a bad joker also
     * needs a filled cell on the opponent's grid.
     */
    fun isLegal(move: Move): Boolean = when (move) {
        is Move.SimpleMove -> canPlace(
            player = move.player,
            row = move.sidePositionRow,
            col = move.sidePositionColumn
        )
        is Move.UseGoodJoker -> canBeReplaced(
            player = move.player,
            joker = Card.GoodJoker,
            row = move.sidePositionRow,
            col = move.sidePositionColumn
        )
        is Move.UseBadJoker -> canSlide(
            player = move.player,
            fromRow = move.fromSidePositionRow,
            fromCol = move.fromSidePositionColumn,
            row = move.sidePositionRow,
            col = move.sidePositionColumn
        )
    }

    private fun canPlace(player: Player, row: Int, col: Int): Boolean =
        sideOf(player).getCard(row, col) == null

    private fun canBeReplaced(player: Player, joker: Card, row: Int, col: Int): Boolean =
        sideOf(player).getCard(row, col) == null

    private fun canSlide(
        player: Player,
        fromRow: Int,
        fromCol: Int,
        row: Int,
        col: Int
    ): Boolean =
        opponentSideOf(player).getCard(fromRow, fromCol) != null &&
                sideOf(player).getCard(row, col) == null

    private fun placeCard(
        move: Move,
        player: Player,
        handCard: Card,
        placedCard: Card.SuitedCard,
        row: Int,
        col: Int,
        autoMove: Boolean
    ) {
        // The hand is read from the current state before updateStatus replaces it.
        val handCards = handWithout(handCard)
        sideOf(player).setCard(row, col, placedCard)
        updateStatus(move, handCards, autoMove)
    }

    private fun slideCard(
        move: Move.UseBadJoker,
        autoMove: Boolean
    ) {
        val handCards = handWithout(Card.BadJoker)
        // The card is read before its cell is cleared; read afterwards, it would be null.
        val card = opponentSideOf(move.player).getCard(
            move.fromSidePositionRow,
            move.fromSidePositionColumn
        )
        opponentSideOf(move.player).setCard(
            row = move.fromSidePositionRow,
            column = move.fromSidePositionColumn,
            card = null
        )
        sideOf(move.player).setCard(
            row = move.sidePositionRow,
            column = move.sidePositionColumn,
            card = card
        )
        updateStatus(move, handCards, autoMove)
    }

    /**
     * The first five slots are the visible hand. The used slot is refilled from slot 5 if more
     * cards wait, or else left as null. Example: hand of 7, using index 1, moves the card at old
     * index 5 into slot 1.
     */
    private fun handWithout(handCard: Card): List<Card?> {
        // indexOf uses Card equality, so a suited card matches the first slot with the same rank
        // and suit. One slot is removed and one inserted, so the list keeps its length and used-up
        // slots show as null.
        return status.value?.let { state ->
            val mutableList = state.cards.toMutableList()
            val index = mutableList.indexOf(handCard)
            mutableList.removeAt(index)
            if (mutableList.size > 4) {
                // The first card after the visible hand, now at index 4, fills up this hole.
                mutableList.add(index, mutableList.removeAt(4))
            } else {
                // There are no more cards to fill the hole. Insert a null card.
                mutableList.add(index, null)
            }
            mutableList
        } ?: emptyList()
    }

    private fun sideOf(player: Player): SingleBoard = when (player) {
        Player.Human -> leftSide
        Player.Computer -> rightSide
    }

    /**
     * Public for the search, which needs the opponent to hold cards before it tries a bad joker.
     */
    fun opponentSideOf(player: Player): SingleBoard = when (player) {
        Player.Human -> rightSide
        Player.Computer -> leftSide
    }

    private fun bothAtNine(leftCards: Int, rightCards: Int) =
        leftCards == 9 && rightCards == 9

    /**
     * Runs the start when the one-shot Observable in start emits; the emitted value is ignored, so
     * T can be any type.
     */
    class StartGameConsumer<T>(
        private val board: Board,
        private val gameMode: GameMode,
        private val deck: Deck
    ) : Consumer<T> {

        override fun accept(t: T) {
            // start_game is logged before the first state, which is built from the deck's cards
            // and may begin at once with a computer move.
            board.analyticsUtil.analytics.logEvent("start_game", AnalyticsHelper.buildEventParams(gameMode))
            // Update status
            board.updateStatus(
                move = null,
                handCards = deck.cards,
                autoMove = true
            )
        }
    }
}
