/*
 * Shows the start menu as a list of Phase-keyed buttons. A tap either opens a GameFragment with
 * the matching game mode through MainActivity, or changes this screen in place to the vs-computer
 * sub-menu or the reward info panel. Each show method sets the back button, the list and the info
 * panel together, so the screen is always in one of three states. The back button always returns
 * to the main menu.
 */
package com.solranor.tictacpoker.menu

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.solranor.game.GameMode
import com.solranor.game.Phase
import com.solranor.tictacpoker.MainActivity
import com.solranor.tictacpoker.R
import com.solranor.tictacpoker.gameplay.GameFragment
import com.solranor.tictacpoker.view.RewardInfoView

class MenuFragment : Fragment() {

    /**
     * Created in onViewCreated; until then the show methods skip the list update.
     */
    private var adapter: MenuAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.menu_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuRecycler = view.findViewById<RecyclerView>(R.id.menuRecyclerView)
        menuRecycler.layoutManager = LinearLayoutManager(context)
        // Each phase maps to one action. For example, Phase.Pass starts vs-computer at Basic and
        // Phase.Check at Level4, while Shuffle and Bet stay on this screen. The cast to
        // MainActivity needs the fragment to be attached to that activity when a tap arrives.
        adapter = MenuAdapter(clickMenu = {when (it) {
            is Phase.Deal -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.Solo))
            is Phase.Bet -> showRewardInfo()
            is Phase.Draw -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.Tutorial))
            is Phase.Discard -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.Practice))
            is Phase.Shuffle -> showSubMenu()
            is Phase.Pass -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Basic)))
            is Phase.Fold -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Level1)))
            is Phase.Call -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Level2)))
            is Phase.Raise -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Level3)))
            is Phase.Check -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Level4)))
        } })
        view.findViewById<RecyclerView>(R.id.menuRecyclerView).adapter = adapter
        // Runs on every view creation, so a recreated view always opens on the main list, even if
        // the sub-menu was showing before.
        showMainMenu()
        view.findViewById<ImageButton>(R.id.menuBackButton).setOnClickListener { showMainMenu() }
    }

    /**
     * Uses view!!, so this must only be called while the view exists, between onViewCreated and
     * onDestroyView. The main list has five entries, and MenuAdapter gives them their labels.
     */
    private fun showMainMenu() {
        view!!.findViewById<ImageButton>(R.id.menuBackButton).visibility = View.GONE
        adapter?.submitList(listOf(Phase.Draw,Phase.Discard,Phase.Shuffle, Phase.Deal, Phase.Bet))
        view!!.findViewById<RewardInfoView>(R.id.rewardInfoView).visibility = View.GONE
    }

    /**
     * The five difficulty entries run in order from Basic to Level4. The back button becomes
     * visible so the user can return to the main list.
     */
    private fun showSubMenu() {
        view!!.findViewById<ImageButton>(R.id.menuBackButton).visibility = View.VISIBLE
        adapter?.submitList(listOf(Phase.Pass,Phase.Fold,Phase.Call,Phase.Raise, Phase.Check))
        view!!.findViewById<RewardInfoView>(R.id.rewardInfoView).visibility = View.GONE
    }

    /**
     * Submitting an empty list clears the buttons so that only the reward info panel shows.
     */
    private fun showRewardInfo() {
        view!!.findViewById<ImageButton>(R.id.menuBackButton).visibility = View.VISIBLE
        adapter?.submitList(emptyList())
        view!!.findViewById<RewardInfoView>(R.id.rewardInfoView).visibility = View.VISIBLE
    }
}
