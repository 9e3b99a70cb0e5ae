package com.solranor.game

import java.io.Serializable

/**
 * Serializable so a mode can be passed across process or screen boundaries; each variant must stay
 * serializable too, and each object reads back as its one instance.
 */
sealed class GameMode : Serializable {
    /**
     * Marks the modes where the human always opens.
     */
    interface HumanFirst

    object Solo : GameMode() { private fun readResolve(): Any = Solo }
    data class VsComputerMode(val difficulty: Difficulty) : GameMode() {
        /**
         * Declared Serializable itself because VsComputerMode holds one and a data class
         * serializes its fields.
         */
        sealed class Difficulty: Serializable {
            object Basic : Difficulty() { private fun readResolve(): Any = Basic }
            object Level1 : Difficulty() { private fun readResolve(): Any = Level1 }
            object Level2 : Difficulty() { private fun readResolve(): Any = Level2 }
            object Level3 : Difficulty() { private fun readResolve(): Any = Level3 }
            object Level4 : Difficulty() { private fun readResolve(): Any = Level4 }
        }
    }
    object Tutorial : GameMode(), HumanFirst { private fun readResolve(): Any = Tutorial }
    object Practice : GameMode() { private fun readResolve(): Any = Practice }
}
