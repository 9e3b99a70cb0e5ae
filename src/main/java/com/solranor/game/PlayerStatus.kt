package com.solranor.game

/**
 * Left and right are separate types so a board cannot be put on the wrong side.
 */
sealed class PlayerStatus(
    open val cards: SingleBoard,
    open val rewards: Rewards
) {

    data class LeftPlayerStatus(
        override val cards: SingleBoard,
        override val rewards: Rewards
    ) : PlayerStatus(cards, rewards)

    data class RightPlayerStatus(
        override val cards: SingleBoard,
        override val rewards: Rewards
    ) : PlayerStatus(cards, rewards)
}
