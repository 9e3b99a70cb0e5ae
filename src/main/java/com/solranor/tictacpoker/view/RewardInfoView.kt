/*
 * Inflates the points-table layout into this frame and fills its list once, at construction, with
 * one sample of each reward kind.
 */
package com.solranor.tictacpoker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.solranor.game.Reward
import com.solranor.game.Suit
import com.solranor.tictacpoker.R
import com.solranor.tictacpoker.reward.RewardInfoAdapter
import kotlinx.android.synthetic.main.reward_info_view.view.*

/**
 * The points table: every reward kind with its picture and info text, from the lowest score up.
 */
class RewardInfoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.reward_info_view, this, true)
        // A LinearLayoutManager stacks the rows vertically by default, one row per list entry.
        rewardInfoRecyclerView.layoutManager = LinearLayoutManager(context)
        rewardInfoRecyclerView.adapter = RewardInfoAdapter().apply {
            // ListAdapter has no list before this one, so it takes this list at once and
            // currentList holds it when construction ends; the suits are sample values for the
            // kinds that take one.
            submitList(
                listOf(
                    Reward.Pair,
                    Reward.SameSuit(Suit.Hearts),
                    Reward.PairSameSuit(Suit.Spades),
                    Reward.Straight,
                    Reward.ThreeOfAKind,
                    Reward.TripleSameSuit(Suit.Diamonds),
                    Reward.SequenceSameSuit(Suit.Clubs),
                    Reward.RoyalSequenceSameSuit(Suit.Hearts)
                )
            )
        }
    }
}
