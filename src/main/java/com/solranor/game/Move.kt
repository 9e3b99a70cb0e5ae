/*
 * Describes three kinds of move, each recording the player and board positions as row and column
 * numbers.
 */
package com.solranor.game

sealed class Move {
    data class SimpleMove(
        val player: Player,
        val card: Card.SuitedCard,
        val sidePositionRow: Int,
        val sidePositionColumn: Int
    ) : Move()

    data class UseGoodJoker(
        val player: Player,
        val card: Card.SuitedCard,
        val sidePositionRow: Int,
        val sidePositionColumn: Int
    ) : Move()

    /**
     * Carries no card; names a source and a target position instead.
     */
    data class UseBadJoker(
        val player: Player,
        val fromSidePositionRow: Int,
        val fromSidePositionColumn: Int,
        val sidePositionRow: Int,
        val sidePositionColumn: Int
    ) : Move()
}
