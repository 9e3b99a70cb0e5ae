/*
 * Declares the single injection entry point, for GameFragment; MyApp holds an instance built by
 * the generated component.
 */
package com.solranor.tictacpoker.component

import com.solranor.tictacpoker.gameplay.GameFragment

interface AppComponent {
    fun inject(fragment: GameFragment)
}
