/*
 * Lists the phases as singleton objects that compare by identity.
 */
package com.solranor.game

sealed class Phase {
    object Deal : Phase()
    object Shuffle : Phase()
    object Bet : Phase()
    object Check : Phase()
    object Raise : Phase()
    object Call : Phase()
    object Pass : Phase()
    object Draw : Phase()
    object Discard : Phase()
    object Fold : Phase()
}
