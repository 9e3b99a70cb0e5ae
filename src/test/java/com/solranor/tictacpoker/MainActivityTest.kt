package com.solranor.tictacpoker

import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsTheMainMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)
        val labels = (0 until menu.childCount).map { (menu.getChildAt(it) as Button).text.toString() }
        labels.forEach { println("menu: $it") }
        assertEquals(
            listOf(R.string.singlePlayerMenu, R.string.twoPlayersMenu, R.string.vsComputerMenu,
                R.string.computerVsComputerMenu, R.string.howToPlayMenu).map(activity::getString),
            labels
        )
    }
}
