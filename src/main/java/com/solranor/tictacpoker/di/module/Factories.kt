/*
 * Builds the app's object graph by hand as one chain: an AppModule gives the context, the context
 * builds an analytics helper, that helper builds a board, and the board builds the move presenter.
 */
package com.solranor.tictacpoker.di.module

import android.content.Context
import com.solranor.analytics.AnalyticsHelper
import com.solranor.game.Board
import com.solranor.tictacpoker.gameplay.MovePresenter
import javax.inject.Provider

/**
 * The component's providers and factories over the modules' @Provides methods.
 */
class ContextModule(private val appModule: AppModule) : Provider<Context> {
    override fun get(): Context = appModule.provideContext()
}

class AnalyticsHelperFactory(
    appModule: AppModule,
    private val contextProvider: Provider<Context>
) : Provider<AnalyticsHelper> {
    /**
     * Each get builds a new helper from a freshly requested context, through the module's static
     * provider.
     */
    override fun get(): AnalyticsHelper = AppModule.provideAnalyticsHelper(contextProvider.get())
}

object ModuleFactory {
    @JvmStatic
    fun newInstance(analyticsHelper: AnalyticsHelper): Board = AppModule.provideBoard(analyticsHelper)
}

object ViewModelFactory {
    @JvmStatic
    fun newInstance(board: Board): MovePresenter = PresenterModule.providePresenter(board)
}
