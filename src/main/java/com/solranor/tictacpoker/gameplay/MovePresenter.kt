/*
 * Runs each board move off the main thread and keeps the subscriptions until dispose is called.
 * Errors are logged and a successful completion is ignored.
 */
package com.solranor.tictacpoker.gameplay

import com.solranor.game.Board
import com.solranor.game.Move
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import lib.log.ErrorLog

class MovePresenter(val board: Board) {

    private val disposables = CompositeDisposable()

    fun makeMove(move: Move) {
        // Board.makeMove runs on the computation scheduler with autoMove set to true, and the
        // result is observed on the main thread.
        val disposable = Completable.fromCallable { board.makeMove(move = move, autoMove = true) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoopConsumer, ErrorLogger)
        // Disposables are collected here until the screen is destroyed.
        disposables.add(disposable)
    }

    /**
     * A disposed CompositeDisposable disposes anything added later right away, so call this only
     * once no more moves will be made.
     */
    fun dispose() = disposables.dispose()

    /**
     * Completion callback; nothing needs to happen when a move finishes.
     */
    private object NoopConsumer : Action {
        override fun run() {}
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) = ErrorLog.log(error)
    }
}
