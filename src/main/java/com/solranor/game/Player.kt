/*
 * Names the two sides of a game, human and computer, as singletons.
 */
package com.solranor.game

sealed class Player {
    object Human : Player()
    object Computer : Player()
}
