/*
 * Checks, under Robolectric, what the app sends to analytics and to the crash log by reading
 * ShadowLog. Analytics events appear under the tag FirebaseAnalytics as "name Bundle[{...}]", and
 * crash lines appear under the tag Crashlytics. Before each test, the computation scheduler is
 * swapped for a trampoline so that game work runs on the calling thread. After each test, the Rx
 * hooks are reset and every Timber tree is uprooted, so trees planted by one test cannot log into
 * the next.
 */
package com.solranor.tictacpoker

import android.util.Log
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.solranor.analytics.CrashLogging
import com.solranor.game.Card
import com.solranor.game.Deck
import com.solranor.game.GameMode
import com.solranor.game.GameState
import com.solranor.game.Move
import com.solranor.game.Player
import com.solranor.tictacpoker.gameplay.MovePresenter
import io.fabric.sdk.android.Fabric
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    /**
     * With the trampoline, the board's computation work runs synchronously, so test() on a started
     * game sees it through to its end.
     */
    @Before
    fun playInPlace() = RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        Timber.uprootAll()
    }

    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
    private fun crashLog() = ShadowLog.getLogsForTag("Crashlytics")

    @Test
    fun startingAGameLogsItsModeAndDifficulty() {
        val activity = launch()
        activity.clickMenu(R.string.singlePlayerMenu)
        // The list holds only this event, so launching and showing the menu log nothing to
        // analytics.
        assertEquals(listOf("start_game Bundle[{game_mode=Tutorial}]"), events())
        activity.onBackPressed()
        // Lets the menu come back before the next click looks for its buttons.
        settle()
        activity.clickMenu(R.string.vsComputerMenu)
        activity.clickMenu(R.string.vsComputerEasyPeasyMenu)
        // The event is checked part by part, so the order of keys in the bundle text does not
        // matter.
        assertTrue(events().last().startsWith("start_game"))
        assertTrue(events().last().contains("game_mode=VsComputerMode"))
        assertTrue(events().last().contains("game_mode_difficulty=Basic"))
    }

    @Test
    fun theRealBoardLogsTheEndOfItsGameOnce() {
        // The deck is a full deck plus two good and two bad jokers, shuffled. Because each run
        // plays a different game, the expected values are read from the finished state.
        val deck = (Deck.createFullDeck() + listOf(Card.GoodJoker, Card.GoodJoker, Card.BadJoker, Card.BadJoker)).shuffled()
        // The cast fails the test if the last emitted state is not Finished.
        val end = newBoard().start(GameMode.Solo, Deck(deck)).test().values().last() as GameState.Finished
        val ends = events().filter { it.startsWith("end_game") }
        assertEquals(1, ends.size)
        // The winner's class name is expected, or "draw" when there is no winner.
        val winner = end.winner?.javaClass?.simpleName ?: "draw"
        // Each parameter is passed as the failure message so that a miss names it. single() also
        // requires exactly one end event.
        for (param in listOf("game_mode=Solo", "winner=$winner", "left_points=${end.leftPlayerStatus.rewards.totalPoints}",
            "right_points=${end.rightPlayerStatus.rewards.totalPoints}")) assertTrue(param, ends.single().contains(param))
    }

    @Test
    fun theAppStartsFabricWithADisabledCoreInThisDebugBuild() {
        RuntimeEnvironment.getApplication()
        assertTrue(BuildConfig.DEBUG)
        assertTrue(Fabric.isInitialized())
        // The application's startup planted a tree whose class is named CrashlyticsTree.
        assertTrue(Timber.forest().any { it.javaClass.simpleName == "CrashlyticsTree" })
        Timber.e(IllegalStateException("dropped"), "dropped")
        // The core is disabled, so the error is dropped and nothing reaches the Crashlytics tag.
        assertEquals(emptyList<ShadowLog.LogItem>(), crashLog())
    }

    /**
     * Fabric's kits are replaced with one whose core is enabled. The app's trees are then
     * uprooted, so only the ones planted by CrashLogging.install() remain.
     */
    private fun startEnabledCrashlytics() {
        val kit = Crashlytics.Builder().core(CrashlyticsCore.Builder().disabled(false).build()).build()
        Fabric.with(RuntimeEnvironment.getApplication(), kit)
        Timber.uprootAll()
        CrashLogging.install()
    }

    @Test
    fun aLogLineGoesToCrashlyticsThenItsThrowableAndNothingGoesBeforeFabricStarts() {
        // Reflection clears Fabric's kits, so getKit returns null and Crashlytics drops every
        // line.
        Fabric::class.java.getDeclaredField("kits").apply { isAccessible = true }.set(null, null)
        Timber.e("before")
        assertEquals(emptyList<ShadowLog.LogItem>(), crashLog())

        startEnabledCrashlytics()
        Timber.w("plain line")
        val error = IllegalStateException("boom")
        Timber.e(error, "with a throwable")
        val items = crashLog()
        // Only the first line of each message is compared, because Timber appends the stack trace
        // to a message that comes with a throwable.
        assertEquals(listOf("plain line", "with a throwable"), items.filter { it.type == Log.INFO }.map { it.msg.lineSequence().first() })
        // The order is two log lines, then one error line for the exception, which is logged after
        // its message.
        assertEquals(listOf(Log.INFO, Log.INFO, Log.ERROR), items.map { it.type })
        assertEquals(error, items.last().throwable)
    }

    @Test
    fun aMoveThatThrowsReachesTheCrashLogThroughErrorLog() {
        startEnabledCrashlytics()
        val board = newBoard()
        // A tutorial whose only card is the ace of clubs.
        board.start(GameMode.Tutorial, Deck(cards("A Clubs"))).subscribe()
        // The two of clubs is not in the hand, so the board cannot take it from there.
        MovePresenter(board).makeMove(Move.SimpleMove(Player.Human, cards("2 Clubs").single(), 0, 0))
        // Lets the move's work and its error handling run on the main looper.
        settle()
        assertTrue(crashLog().last().throwable is IndexOutOfBoundsException)
    }
}
