/*
 * Shows a list of Reward items, one inflated reward_info_row per item. Each row is filled by the
 * shared bindReward helper and then given an explanatory text chosen by the reward's kind.
 * ListAdapter takes new lists whole and compares them with EqualityDiffCallback to decide which
 * rows to refresh.
 */
package com.solranor.tictacpoker.reward

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solranor.analytics.EqualityDiffCallback
import com.solranor.game.Reward
import com.solranor.tictacpoker.R
import com.solranor.tictacpoker.Resources
import com.solranor.tictacpoker.view.bindReward

class RewardInfoAdapter : ListAdapter<Reward, RecyclerView.ViewHolder>(EqualityDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.reward_info_row, parent, false)
        return RewardInfoHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for any other holder type, but onCreateViewHolder
        // only creates RewardInfoHolder.
        holder as RewardInfoHolder
        val reward = getItem(position)
        // Views are looked up by id on every bind instead of being cached in the holder.
        val rewardRow = holder.containerView.findViewById<View>(Resources.Id.rewardRow)
        bindReward(rewardRow, reward)
        val rewardInfoText = holder.containerView.findViewById<TextView>(Resources.Id.rewardInfoTextView)
        val context = holder.containerView.context
        // This when is an expression, so it must cover every Reward case, and a new Reward kind
        // fails to compile until it gets a branch here. Pair, Straight and ThreeOfAKind match by
        // equality, the others by type.
        val infoText = when (reward) {
            Reward.Pair -> context.getString(R.string.pairInfoText)
            is Reward.SameSuit -> context.getString(R.string.sameSuitInfoText)
            is Reward.PairSameSuit -> context.getString(R.string.pairSameSuitInfoText)
            Reward.Straight -> context.getString(R.string.sequenceInfoText)
            Reward.ThreeOfAKind -> context.getString(R.string.tripleInfoText)
            is Reward.TripleSameSuit -> context.getString(R.string.tripleSameSuitInfoText)
            is Reward.SequenceSameSuit -> context.getString(R.string.sequenceSameSuitInfoText)
            is Reward.RoyalSequenceSameSuit -> context.getString(R.string.royalSequenceSameSuitInfoText)
        }
        rewardInfoText.setText(infoText)
    }

}
