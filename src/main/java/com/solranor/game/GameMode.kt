package com.solranor.game

import java.io.Serializable

/**
 * Serializable so a mode can be passed across process or screen boundaries; each variant must stay
 * serializable too.
 */
sealed class GameMode : Serializable {
    object Solo : GameMode()
    data class VsComputerMode(val difficult: Difficulty) : GameMode() {
        /**
         * Declared Serializable itself because VsComputerMode holds one and a data class
         * serializes its fields.
         */
        sealed class Difficulty: Serializable {
            object Easy : Difficulty()
            object Medium : Difficulty()
            object Hard : Difficulty()
            object Expert : Difficulty()
            object Master : Difficulty()
        }
    }
    object Tutorial : GameMode()
    object Practice : GameMode()
}
