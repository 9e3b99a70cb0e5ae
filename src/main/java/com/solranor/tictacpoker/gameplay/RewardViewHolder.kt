/*
 * Row holder that exposes its root view as containerView for ViewProvider; RewardAdapter binds
 * rewards into it.
 */
package com.solranor.tictacpoker.gameplay

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.ui.ViewProvider

class RewardViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), ViewProvider
