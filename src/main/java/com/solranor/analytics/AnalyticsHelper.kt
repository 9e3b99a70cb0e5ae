/*
 * Wraps a FirebaseAnalytics instance taken from the given context. It also builds event parameter
 * bundles that name the game mode by its runtime class and, for vs-computer modes, the difficulty
 * too.
 */
package com.solranor.analytics

import android.content.Context
import android.os.Bundle
import com.solranor.game.GameMode
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsHelper(context: Context) {

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    companion object {

        fun buildEventParams(mode: GameMode): Bundle {
            return Bundle().apply {
                putString("game_mode", mode::class.java.simpleName)
                // Only VsComputerMode has a difficulty, so other modes get just the one game_mode
                // entry.
                if (mode is GameMode.VsComputerMode) {
                    putString("game_mode_difficulty", mode.difficulty::class.java.simpleName)
                }
            }
        }
    }
}
