package com.solranor.tictacpoker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solranor.game.Card
import com.solranor.tictacpoker.R
import kotlinx.android.synthetic.main.card_view.view.*

/**
 * One card slot: a suited card shows its rank label and suit icon, each joker its own picture, and
 * an empty slot nothing but its background. A highlight is the slot's selected state. Setting a
 * card shows the view, so the flying card that each flight hides again shows on the next one.
 */
class CardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.card_view, this, true)
        setBackgroundResource(R.drawable.card_background)
    }

    var card: Card? = null
        set(value) {
            field = value
            // Only a card makes the view visible; setting null leaves visibility alone, so a
            // hidden flying card stays hidden until it gets its next card.
            if (value != null) visibility = VISIBLE
            cardImageView.setImageResource(
                when (value) {
                    // Resource 0 clears the image, so an empty slot shows only its background.
                    null -> 0
                    is Card.SuitedCard -> R.drawable.card_front
                    Card.GoodJoker -> R.drawable.ic_good_joker
                    Card.BadJoker -> R.drawable.ic_bad_joker
                }
            )
            // Jokers and empty slots get no rank label and no suit icon.
            cardNumberTextView.text = (value as? Card.SuitedCard)?.number?.label() ?: ""
            cardSuitImageView.setImageResource((value as? Card.SuitedCard)?.suit?.resId() ?: 0)
        }

    // Takes only suited cards, so callers holding a SuitedCard need no widening.
    fun setCard(card: Card.SuitedCard?) {
        this.card = card
    }

    fun setHighlight(highlight: Boolean) {
        isSelected = highlight
    }

    // This only ever sets the highlight; clearing it is up to setHighlight(false).
    fun highlightIfEmpty() {
        if (card == null) setHighlight(true)
    }

    fun highlightIfFilled() {
        if (card != null) setHighlight(true)
    }
}
