package com.solranor.tictacpoker

import com.solranor.analytics.AnalyticsHelper
import com.solranor.game.*
import com.solranor.game.GameMode.VsComputerMode.Difficulty
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimingTest {
    @Test
    fun timing() {
        val levels = (System.getProperty("levels") ?: "0,1,2").split(",").map { listOf(Difficulty.Basic, Difficulty.Level1, Difficulty.Level2, Difficulty.Level3, Difficulty.Level4)[it.toInt()] }
        for (level in levels) for (run in 1..(System.getProperty("runs") ?: "3").toInt()) {
            val deck = (Deck.createFullDeck() + listOf(Card.GoodJoker, Card.GoodJoker, Card.BadJoker, Card.BadJoker)).shuffled(java.util.Random(run.toLong()))
                .sortedBy { if (it is Card.SuitedCard) 0 else 1 }.let { it.take(10).shuffled(java.util.Random(run.toLong())) + it.drop(10) }
            val board = Board(AnalyticsHelper(RuntimeEnvironment.getApplication()))
            board.start(GameMode.Tutorial, Deck(deck)).subscribe()
            board.mode = GameMode.VsComputerMode(level)
            val card = board.cards.take(5).first { it is Card.SuitedCard } as Card.SuitedCard
            val t0 = System.nanoTime()
            board.makeMove(Move.SimpleMove(Player.Human, card, 0, 0), true)
            val ms = (System.nanoTime() - t0) / 1e6
            println("TIMING $level run $run: ${"%.1f".format(ms)} ms, answer ${board.status.value!!.lastMove}")
        }
    }
}
