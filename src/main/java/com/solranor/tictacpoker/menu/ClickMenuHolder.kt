/*
 * A list row holder that keeps a phase callback; its nested listener binds one phase to one holder
 * and reports that phase when clicked.
 */
package com.solranor.tictacpoker.menu

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.solranor.game.Phase
import kotlinx.android.extensions.LayoutContainer

class ClickMenuHolder(override val containerView: View, private val clickMenu: (Phase)->Unit) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Passes the clicked phase on to the menu callback.
    class MenuClickListener(val holder: ClickMenuHolder, val phase: Phase) : View.OnClickListener {
        override fun onClick(view: View) {
            // clickMenu is private to the holder, but a nested class can still read its outer
            // class's private members.
            holder.clickMenu(phase)
        }
    }
}
