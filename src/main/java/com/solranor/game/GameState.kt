/*
 * Captures a game as one value: every state carries the board cards, both players' statuses and
 * the last move, and the subclass tells whether play continues or has ended.
 */
package com.solranor.game

/**
 * Each board slot may be null, and lastMove may be null.
 */
sealed class GameState(
    open val cards: List<Card?>,
    open val leftPlayerStatus: PlayerStatus.LeftPlayerStatus,
    open val rightPlayerStatus: PlayerStatus.RightPlayerStatus,
    open val lastMove: Move?
) {

    /**
     * A game in progress; nextTurn names the player to move.
     */
    data class Running(
        override val cards: List<Card?>,
        override val leftPlayerStatus: PlayerStatus.LeftPlayerStatus,
        override val rightPlayerStatus: PlayerStatus.RightPlayerStatus,
        override val lastMove: Move?,
        val nextTurn: Player
    ) : GameState(cards, leftPlayerStatus, rightPlayerStatus, lastMove)

    /**
     * An ended game; winner is nullable.
     */
    data class Finished(
        override val cards: List<Card?>,
        override val leftPlayerStatus: PlayerStatus.LeftPlayerStatus,
        override val rightPlayerStatus: PlayerStatus.RightPlayerStatus,
        override val lastMove: Move?,
        val winner: Player?
    ) : GameState(cards, leftPlayerStatus, rightPlayerStatus, lastMove)
}
