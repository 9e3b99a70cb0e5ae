/*
 * Turns a list of Phase values into menu buttons. Each phase maps to a fixed label string, and a
 * tap is handled by a ClickMenuHolder.MenuClickListener built from the row and its phase. Every
 * holder is created with the clickMenu callback that the fragment passes in, and rows are diffed
 * by equality.
 */
package com.solranor.tictacpoker.menu

import androidx.recyclerview.widget.ListAdapter
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solranor.analytics.EqualityDiffCallback
import com.solranor.game.Phase
import com.solranor.tictacpoker.R

class MenuAdapter(private val clickMenu: (Phase) -> Unit) : ListAdapter<Phase, RecyclerView.ViewHolder>(EqualityDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.menu_option_row, parent, false)

        // Each new holder gets the fragment's callback, so all rows share one click handler.
        return ClickMenuHolder(root, clickMenu)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as ClickMenuHolder
        val phase = getItem(position)

        // Used as an expression, this when must cover every Phase subtype, so a new subtype will
        // not compile until it has a label. Each label must match the action MenuFragment runs for
        // the same phase. For example, Phase.Shuffle is labelled as the vs-computer entry, and
        // there it opens the difficulty sub-menu.
        val label = when (phase) {
            is Phase.Draw -> row.containerView.context.getString(R.string.singlePlayerMenu)
            is Phase.Discard -> row.containerView.context.getString(R.string.twoPlayersMenu)
            is Phase.Shuffle -> row.containerView.context.getString(R.string.vsComputerMenu)
            is Phase.Pass -> row.containerView.context.getString(R.string.vsComputerEasyPeasyMenu)
            is Phase.Fold -> row.containerView.context.getString(R.string.vsComputerEasyMenu)
            is Phase.Call -> row.containerView.context.getString(R.string.vsComputerMediumMenu)
            is Phase.Raise -> row.containerView.context.getString(R.string.vsComputerHardMenu)
            is Phase.Check -> row.containerView.context.getString(R.string.vsComputerSingularityMenu)
            is Phase.Deal -> row.containerView.context.getString(R.string.computerVsComputerMenu)
            is Phase.Bet -> row.containerView.context.getString(R.string.howToPlayMenu)
        }
        row.containerView.findViewById<AppCompatButton>(R.id.menuButton).text = label

        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so a recycled row reports the phase it now shows.
        row.containerView.findViewById<AppCompatButton>(R.id.menuButton).setOnClickListener(ClickMenuHolder.MenuClickListener(row, phase))
    }
}
