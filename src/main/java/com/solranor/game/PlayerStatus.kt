/*
 * Holds a player's board side and rewards; the distinct left and right subclasses keep the two
 * statuses from being swapped in GameState.
 */
package com.solranor.game

sealed class PlayerStatus(
    open val side: SingleBoard,
    open val rewards: Rewards
) {

    data class LeftPlayerStatus(
        override val side: SingleBoard,
        override val rewards: Rewards
    ) : PlayerStatus(side, rewards)

    data class RightPlayerStatus(
        override val side: SingleBoard,
        override val rewards: Rewards
    ) : PlayerStatus(side, rewards)
}
