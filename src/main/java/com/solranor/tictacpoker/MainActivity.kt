/*
 * Hosts every screen in one root container and starts with the menu. Screens are swapped through
 * back-stacked replace transactions, so the back button steps back through them until only the
 * first entry is left.
 */
package com.solranor.tictacpoker

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import com.solranor.tictacpoker.menu.MenuFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A recreated activity gets its fragments and back stack back, so the menu is added only once.
        if (savedInstanceState == null) replaceFragment(MenuFragment())
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            // Detaches the last fragment the manager holds before replacing it; on first launch
            // the list is empty and nothing is detached.
            if (supportFragmentManager.fragments.isNotEmpty()) detach(supportFragmentManager.fragments.last())
            addToBackStack(null)
            replace(R.id.rootContainer, fragment)
            commit()
        }
    }

    companion object {

        /**
         * Gives fragments a way to navigate, since replaceFragment itself is private.
         */
        fun replaceFragmentOf(activity: MainActivity, fragment: Fragment) {
            activity.replaceFragment(fragment)
        }
    }

    override fun onBackPressed() {
        // The first back-stack entry is the menu added at launch, so popping it would leave an
        // empty container; finishing closes the screen instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else finish()
    }
}
