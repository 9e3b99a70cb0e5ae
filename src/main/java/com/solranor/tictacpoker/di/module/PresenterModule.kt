/*
 * Dagger module that provides a MovePresenter built around the Board from the graph; since it is
 * unscoped, each injection gets a new presenter.
 */
package com.solranor.tictacpoker.di.module

import com.solranor.game.Board
import com.solranor.tictacpoker.gameplay.MovePresenter
import dagger.Module
import dagger.Provides

@Module
class PresenterModule {

    companion object {

        @Provides
        fun providePresenter(board: Board): MovePresenter {
            return MovePresenter(board)
        }
    }
}
