/*
 * Dagger module that offers the application as the Context. From that context it builds an
 * AnalyticsHelper, and from the helper a Board.
 */
package com.solranor.tictacpoker.di.module

import android.app.Application
import android.content.Context
import com.solranor.analytics.AnalyticsHelper
import com.solranor.game.Board
import dagger.Module
import dagger.Provides

@Module
class AppModule(private val application: Application) {

    @Provides
    fun provideContext(): Context = application

    companion object {

        @Provides
        fun provideBoard(analyticsUtil: AnalyticsHelper): Board = Board(analyticsUtil)

        /**
         * No scope is declared, so each request builds a new helper.
         */
        @Provides
        fun provideAnalyticsHelper(context: Context): AnalyticsHelper = AnalyticsHelper(context)

    }

}
