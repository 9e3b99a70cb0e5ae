/*
 * Checks the menus of MainActivity. The main menu and computer-level entries open games in their
 * modes, back and the back button return to the main menu, and how-to-play lists every reward
 * kind. The TestScheduler is never advanced, so no computer work runs.
 */
package com.solranor.tictacpoker

import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solranor.game.GameMode
import com.solranor.game.GameMode.VsComputerMode.Difficulty
import com.solranor.game.Reward
import com.solranor.tictacpoker.Resources.Id
import com.solranor.tictacpoker.menu.MenuFragment
import com.solranor.tictacpoker.view.RewardInfoView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // Games are opened but not started: the menus are what these tests look at.
    @Before
    fun holdGames() = RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }

    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * The main menu entries in their order from top to bottom, as the labels must read.
     */
    private val mainMenu = listOf(R.string.singlePlayerMenu, R.string.twoPlayersMenu, R.string.vsComputerMenu,
        R.string.computerVsComputerMenu, R.string.howToPlayMenu)
    /**
     * The level entries in order, zipped with the difficulties in the same order below.
     */
    private val subMenu = listOf(R.string.vsComputerEasyPeasyMenu, R.string.vsComputerEasyMenu,
        R.string.vsComputerMediumMenu, R.string.vsComputerHardMenu, R.string.vsComputerSingularityMenu)

    private fun MainActivity.labels() = menuButtons().map { it.text.toString() }
    private fun MainActivity.backButton() = findViewById<ImageButton>(R.id.menuBackButton)
    private fun MainActivity.rewardInfo() = findViewById<RewardInfoView>(R.id.rewardInfoView)

    /** The game's mode as another process reads it back from the fragment's arguments. */
    private fun MainActivity.modeReadBack(): Any? {
        // The arguments bundle goes into a Parcel and back out, so the mode is serialised and read
        // out as a new value.
        val parcel = Parcel.obtain()
        game.requireArguments().writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return parcel.readBundle(javaClass.classLoader)!!.getSerializable("GAME_MODE")
    }

    @Test
    fun startShowsTheMainMenu() {
        val activity = launch()
        activity.labels().forEach { println("menu: $it") }
        assertEquals(mainMenu.map(activity::getString), activity.labels())
    }

    @Test
    fun mainMenuEntriesOpenTheirGamesAndBackReturnsToTheMenu() {
        val activity = launch()
        for ((entry, mode) in listOf(R.string.singlePlayerMenu to GameMode.Tutorial,
            R.string.twoPlayersMenu to GameMode.Practice, R.string.computerVsComputerMenu to GameMode.Solo)) {
            activity.clickMenu(entry)
            assertEquals(mode, activity.board.mode)
            // assertSame requires the read-back to be the very same mode object, while the level
            // modes in the submenu test only need to be equal.
            assertSame(mode, activity.modeReadBack())
            activity.onBackPressed()
            settle()
            assertTrue(activity.supportFragmentManager.fragments.last() is MenuFragment)
            assertEquals(mainMenu.map(activity::getString), activity.labels())
        }
        // Back at the main menu finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // Recreated, the activity keeps its one menu entry, so back still leaves.
        val recreated = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        // settle lets the restored fragments come up before the back stack is counted.
        settle()
        assertEquals(1, recreated.supportFragmentManager.backStackEntryCount)
        recreated.onBackPressed()
        assertTrue(recreated.isFinishing)
    }

    @Test
    fun subMenuEntryNPlaysLevelN() {
        val activity = launch()
        val levels = listOf(Difficulty.Basic, Difficulty.Level1, Difficulty.Level2, Difficulty.Level3, Difficulty.Level4)
        for ((entry, level) in subMenu.zip(levels)) {
            activity.clickMenu(R.string.vsComputerMenu)
            // Inside the level menu the back button shows, and the buttons read the level entries.
            assertEquals(View.VISIBLE, activity.backButton().visibility)
            assertEquals(subMenu.map(activity::getString), activity.labels())
            activity.clickMenu(entry)
            assertEquals(GameMode.VsComputerMode(level), activity.board.mode)
            assertEquals(GameMode.VsComputerMode(level), activity.modeReadBack())
            activity.onBackPressed()
            // settle lets the pop back to the menu finish before the next round.
            settle()
        }
    }

    @Test
    fun backButtonReturnsToTheMainMenu() {
        val activity = launch()
        activity.clickMenu(R.string.vsComputerMenu)
        activity.backButton().performClick()
        settle()
        assertEquals(mainMenu.map(activity::getString), activity.labels())
        assertEquals(View.GONE, activity.backButton().visibility)

        activity.clickMenu(R.string.howToPlayMenu)
        assertEquals(View.VISIBLE, activity.rewardInfo().visibility)
        assertEquals(View.VISIBLE, activity.backButton().visibility)
        // How-to-play shows the points table in place of any menu button.
        assertEquals(emptyList<String>(), activity.labels())
        activity.backButton().performClick()
        settle()
        assertEquals(View.GONE, activity.rewardInfo().visibility)
        assertEquals(View.GONE, activity.backButton().visibility)
        assertEquals(mainMenu.map(activity::getString), activity.labels())
    }

    @Test
    fun howToPlayShowsEveryRewardWithItsPictureAndPoints() {
        val activity = launch()
        activity.clickMenu(R.string.howToPlayMenu)
        val list = activity.rewardInfo().findViewById<RecyclerView>(R.id.rewardInfoRecyclerView)
        val adapter = list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>
        val images = listOf(Id.image1View, Id.image2View, Id.image3View, Id.longImageView, Id.largeImageView)
        // The pictures each kind shows, in the order of the images above.
        val shown = mapOf(
            Reward.Pair::class to "11000", Reward.SameSuit::class to "00001", Reward.PairSameSuit::class to "11001",
            Reward.Straight::class to "00010", Reward.ThreeOfAKind::class to "11100",
            Reward.TripleSameSuit::class to "11101", Reward.SequenceSameSuit::class to "00011",
            Reward.RoyalSequenceSameSuit::class to "00001"
        )
        // The reward kinds shown must equal the kinds in the map, compared as sets.
        assertEquals(shown.keys, adapter.currentList.map { (it as Reward)::class }.toSet())
        for ((position, reward) in adapter.currentList.withIndex()) {
            reward as Reward
            // Each row gets a fresh holder, bound by position as the list would bind it.
            val holder = adapter.createViewHolder(FrameLayout(activity), 0)
            // The star-projected adapter is cast so that bindViewHolder can take the holder.
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            val row = holder.itemView
            // Each digit stands for one image in order, 1 meaning visible, so Pair's 11000 shows
            // image1View and image2View only.
            assertEquals(shown[reward::class], images.joinToString("") {
                if (row.findViewById<ImageView>(it).visibility == View.VISIBLE) "1" else "0"
            })
            // The info text must name the reward's points, as in 250 points for a pair.
            assertTrue(row.findViewById<TextView>(Id.rewardInfoTextView).text.contains("${reward.points} points"))
            if (reward is Reward.RoyalSequenceSameSuit) {
                val crown = row.findViewById<ImageView>(Id.largeImageView).drawable as BitmapDrawable
                // The crown is checked by the resource that the shadow bitmap was created from.
                assertEquals(R.drawable.ic_crown, shadowOf(crown).createdFromResId)
            }
        }
    }
}
