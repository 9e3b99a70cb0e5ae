package com.solranor.game

import java.io.Serializable

/**
 * Serializable so a mode can be passed across process or screen boundaries; each variant must stay
 * serializable too.
 */
sealed class GameMode : Serializable {
    /**
     * Marks the modes where the human always opens.
     */
    interface HumanFirst

    object Solo : GameMode()
    data class VsComputerMode(val difficulty: Difficulty) : GameMode() {
        /**
         * Declared Serializable itself because VsComputerMode holds one and a data class
         * serializes its fields.
         */
        sealed class Difficulty: Serializable {
            object Basic : Difficulty()
            object Level1 : Difficulty()
            object Level2 : Difficulty()
            object Level3 : Difficulty()
            object Level4 : Difficulty()
        }
    }
    object Tutorial : GameMode(), HumanFirst
    object Practice : GameMode()
}
