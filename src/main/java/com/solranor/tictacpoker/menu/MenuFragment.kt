package com.solranor.tictacpoker.menu

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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

    private var adapter: MenuAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.menu_view, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuRecycler = view.findViewById<RecyclerView>(R.id.menuRecyclerView)
        menuRecycler.layoutManager = LinearLayoutManager(context)
        // Each menu Phase maps to one action; Shuffle opens the difficulty submenu and Bet opens
        // reward info instead of starting a game.
        adapter = MenuAdapter(clickMenu = {when (it) {
            is Phase.Deal -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.Solo))
            is Phase.Bet -> showRewardInfo()
            is Phase.Draw -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.Tutorial))
            is Phase.Discard -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.Practice))
            is Phase.Shuffle -> showSubMenu()
            is Phase.Pass -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.EasyPeasy)))
            is Phase.Fold -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Easy)))
            is Phase.Call -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Medium)))
            is Phase.Raise -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Hard)))
            is Phase.Check -> MainActivity.replaceFragmentOf(activity as MainActivity, GameFragment.newInstance(GameMode.VsComputerMode(GameMode.VsComputerMode.Difficulty.Singularity)))
        } })
        view.findViewById<RecyclerView>(R.id.menuRecyclerView).adapter = adapter
        // The adapter must be set before this call, otherwise submitList on a null adapter is
        // silently skipped.
        showMainMenu()
        // Back returns to the main menu from either the submenu or the reward info screen.
        view.findViewById<ImageButton>(R.id.menuBackButton).setOnClickListener { showMainMenu() }
    }

    private fun showMainMenu() {
        // These helpers use view!!, so they may only run while the fragment's view exists.
        view!!.findViewById<ImageButton>(R.id.menuBackButton).visibility = View.GONE
        // The main menu holds Draw, Discard, Shuffle, Deal and Bet; the back button is hidden
        // because this is the top level.
        adapter?.submitList(listOf(Phase.Draw,Phase.Discard,Phase.Shuffle, Phase.Deal, Phase.Bet))
        view!!.findViewById<RewardInfoView>(R.id.rewardInfoView).visibility = View.GONE
    }

    private fun showSubMenu() {
        view!!.findViewById<ImageButton>(R.id.menuBackButton).visibility = View.VISIBLE
        // The submenu lists the five difficulty options, from Pass (easiest) to Check
        // (Singularity).
        adapter?.submitList(listOf(Phase.Pass,Phase.Fold,Phase.Call,Phase.Raise, Phase.Check))
        view!!.findViewById<RewardInfoView>(R.id.rewardInfoView).visibility = View.GONE
    }

    private fun showRewardInfo() {
        view!!.findViewById<ImageButton>(R.id.menuBackButton).visibility = View.VISIBLE
        // Empties the list so that only the reward info view is visible.
        adapter?.submitList(emptyList())
        view!!.findViewById<RewardInfoView>(R.id.rewardInfoView).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
