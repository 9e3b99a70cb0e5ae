package com.solranor.tictacpoker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import com.solranor.game.Card
import com.solranor.game.Deck
import com.solranor.tictacpoker.R
import kotlinx.android.synthetic.main.choose_card_view.view.*

/**
 * Picks the card a good joker stands for: the number seek bar gives the rank (Ace 0 to King 12),
 * the suit seek bar the suit index, and the chosen card is shown above them.
 */
class ChooseCardView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.choose_card_view, this, true)
        val showCard = object : SeekBar.OnSeekBarChangeListener {
            // Every change of either bar, by the user or from code, redraws the chosen card.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = showChosenCard()
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        numberSeekBar.setOnSeekBarChangeListener(showCard)
        suitSeekBar.setOnSeekBarChangeListener(showCard)
        // Shows the card for the bars' starting positions before either bar moves.
        showChosenCard()
    }

    // The full deck lists each suit in index order, and within a suit the ranks by value.
    val chosenCard: Card.SuitedCard
        get() = Deck.createFullDeck()[suitSeekBar.progress * 13 + numberSeekBar.progress]

    // Setting progress fires the listener, so the shown card is already up to date when endAction
    // runs.
    fun chooseCard(number: Int, suitIndex: Int, endAction: () -> Unit) {
        numberSeekBar.progress = number
        suitSeekBar.progress = suitIndex
        endAction()
    }

    private fun showChosenCard() {
        // The index is suit times 13 plus rank, for example suit 2 and rank 11 give 2 * 13 + 11 =
        // 37.
        val card = chosenCard
        numberTextView.text = card.number.label()
        suitImageView.setImageResource(card.suit.resId())
    }
}
