/*
 * Shows a list of Reward items, each inflated from reward_row and filled by bindReward. Rows are
 * diffed by equality, so a newly submitted list rebinds only the rows that changed.
 */
package com.solranor.tictacpoker.gameplay

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solranor.analytics.EqualityDiffCallback
import com.solranor.game.Reward
import com.solranor.tictacpoker.R
import com.solranor.tictacpoker.view.bindReward

class RewardAdapter : ListAdapter<Reward, RecyclerView.ViewHolder>(EqualityDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.reward_row, parent, false)

        return RewardViewHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RewardViewHolder).apply {
            val reward = getItem(position)
            bindReward(containerView, reward)
        }
    }
}
