/*
 * Maps a Reward onto five ImageViews found in the container: three small card slots, one wide slot
 * and one large icon slot. Each branch first sets the visibility of all five views, so rebinding
 * with another reward leaves no slot shown from the earlier state. Only the views a branch shows
 * are then tinted or given an image, so hidden views keep whatever tint or image an earlier bind
 * left. A reward that matches no branch leaves the views untouched, and each lookup assumes the
 * container holds all five IDs.
 */
package com.solranor.tictacpoker.view

import android.view.View
import android.widget.ImageView
import com.solranor.game.Reward
import com.solranor.core.ui.tint
import com.solranor.tictacpoker.R
import com.solranor.tictacpoker.Resources.Id

// Shows the card placeholders, their tint and the suit icon that match the given reward.
fun bindReward(containerView: View, reward: Reward) {
    // Pair, Straight and ThreeOfAKind are compared with ==, while the suited rewards use is, which
    // smart-casts reward so that reward.suit can be read in that branch.
    if (reward == Reward.Pair) {
        // GONE rather than INVISIBLE, so unused slots take no layout space and the shown slots
        // close up.
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.GONE
        // Tinting comes after the visibility changes and covers only the two slots a pair shows;
        // image3View keeps its old tint while hidden.
        containerView.findViewById<ImageView>(Id.image1View).tint(R.color.pair)
        containerView.findViewById<ImageView>(Id.image2View).tint(R.color.pair)
    } else if (reward is Reward.SameSuit) {
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.VISIBLE
        // The suit's drawable comes from reward.suit.resId(); no card slot is shown, so the icon
        // alone stands for the reward.
        containerView.findViewById<ImageView>(Id.largeImageView).setImageResource(reward.suit.resId())
    } else if (reward is Reward.PairSameSuit) {
        // This branch combines the Pair layout (two slots tinted R.color.pair) with the SameSuit
        // large suit icon.
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image1View).tint(R.color.pair)
        containerView.findViewById<ImageView>(Id.image2View).tint(R.color.pair)
        containerView.findViewById<ImageView>(Id.largeImageView).setImageResource(reward.suit.resId())
    } else if (reward == Reward.Straight) {
        // A straight uses only the wide slot, tinted with R.color.sequence, instead of separate
        // card slots.
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.longImageView).tint(R.color.sequence)
    } else if (reward == Reward.ThreeOfAKind) {
        // All three small slots are shown here, each tinted with R.color.triple.
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image1View).tint(R.color.triple)
        containerView.findViewById<ImageView>(Id.image2View).tint(R.color.triple)
        containerView.findViewById<ImageView>(Id.image3View).tint(R.color.triple)
    } else if (reward is Reward.TripleSameSuit) {
        // This branch combines the ThreeOfAKind layout with the large suit icon.
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image1View).tint(R.color.triple)
        containerView.findViewById<ImageView>(Id.image2View).tint(R.color.triple)
        containerView.findViewById<ImageView>(Id.image3View).tint(R.color.triple)
        containerView.findViewById<ImageView>(Id.largeImageView).setImageResource(reward.suit.resId())
    } else if (reward is Reward.SequenceSameSuit) {
        // This branch combines the Straight wide slot with the large suit icon.
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.longImageView).tint(R.color.sequence)
        containerView.findViewById<ImageView>(Id.largeImageView).setImageResource(reward.suit.resId())
    } else if (reward is Reward.RoyalSequenceSameSuit) {
        // Only the large slot is shown, and it gets a fixed crown drawable rather than a suit
        // image, so reward.suit is never read here.
        containerView.findViewById<ImageView>(Id.longImageView).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image1View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image2View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.image3View).visibility = View.GONE
        containerView.findViewById<ImageView>(Id.largeImageView).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(Id.largeImageView).setImageResource(R.drawable.ic_crown)
    }
}
