/*
 * Holds a deck as an ordered list of cards and builds the standard 52-card list that a deck can
 * start from. The factory writes out every suited card by hand, so the order is fixed and the same
 * on every call; nothing here randomizes it.
 */
package com.solranor.game

/**
 * As a data class, two decks are equal exactly when their lists hold equal cards in the same
 * order.
 */
data class Deck(val cards: List<Card>) {
    companion object {
        /**
         * Returns 52 cards grouped by suit in the order Clubs, Diamonds, Hearts, Spades, with each
         * suit running from Ace to King. A card's index is therefore its suit's position times 13
         * plus its Rank.value: Queen of Hearts is 2 × 13 + 11 = 37, Clubs fill 0–12 and Spades
         * fill 39–51. Each call builds a new list. The result is a list, not a Deck.
         */
        fun createFullDeck(): List<Card.SuitedCard> =
            mutableListOf(
                Card.SuitedCard(Rank.Ace, Suit.Clubs),
                Card.SuitedCard(Rank.Two, Suit.Clubs),
                Card.SuitedCard(Rank.Three, Suit.Clubs),
                Card.SuitedCard(Rank.Four, Suit.Clubs),
                Card.SuitedCard(Rank.Five, Suit.Clubs),
                Card.SuitedCard(Rank.Six, Suit.Clubs),
                Card.SuitedCard(Rank.Seven, Suit.Clubs),
                Card.SuitedCard(Rank.Eight, Suit.Clubs),
                Card.SuitedCard(Rank.Nine, Suit.Clubs),
                Card.SuitedCard(Rank.Ten, Suit.Clubs),
                Card.SuitedCard(Rank.Jack, Suit.Clubs),
                Card.SuitedCard(Rank.Queen, Suit.Clubs),
                Card.SuitedCard(Rank.King, Suit.Clubs),

                Card.SuitedCard(Rank.Ace, Suit.Diamonds),
                Card.SuitedCard(Rank.Two, Suit.Diamonds),
                Card.SuitedCard(Rank.Three, Suit.Diamonds),
                Card.SuitedCard(Rank.Four, Suit.Diamonds),
                Card.SuitedCard(Rank.Five, Suit.Diamonds),
                Card.SuitedCard(Rank.Six, Suit.Diamonds),
                Card.SuitedCard(Rank.Seven, Suit.Diamonds),
                Card.SuitedCard(Rank.Eight, Suit.Diamonds),
                Card.SuitedCard(Rank.Nine, Suit.Diamonds),
                Card.SuitedCard(Rank.Ten, Suit.Diamonds),
                Card.SuitedCard(Rank.Jack, Suit.Diamonds),
                Card.SuitedCard(Rank.Queen, Suit.Diamonds),
                Card.SuitedCard(Rank.King, Suit.Diamonds),

                Card.SuitedCard(Rank.Ace, Suit.Hearts),
                Card.SuitedCard(Rank.Two, Suit.Hearts),
                Card.SuitedCard(Rank.Three, Suit.Hearts),
                Card.SuitedCard(Rank.Four, Suit.Hearts),
                Card.SuitedCard(Rank.Five, Suit.Hearts),
                Card.SuitedCard(Rank.Six, Suit.Hearts),
                Card.SuitedCard(Rank.Seven, Suit.Hearts),
                Card.SuitedCard(Rank.Eight, Suit.Hearts),
                Card.SuitedCard(Rank.Nine, Suit.Hearts),
                Card.SuitedCard(Rank.Ten, Suit.Hearts),
                Card.SuitedCard(Rank.Jack, Suit.Hearts),
                Card.SuitedCard(Rank.Queen, Suit.Hearts),
                Card.SuitedCard(Rank.King, Suit.Hearts),

                Card.SuitedCard(Rank.Ace, Suit.Spades),
                Card.SuitedCard(Rank.Two, Suit.Spades),
                Card.SuitedCard(Rank.Three, Suit.Spades),
                Card.SuitedCard(Rank.Four, Suit.Spades),
                Card.SuitedCard(Rank.Five, Suit.Spades),
                Card.SuitedCard(Rank.Six, Suit.Spades),
                Card.SuitedCard(Rank.Seven, Suit.Spades),
                Card.SuitedCard(Rank.Eight, Suit.Spades),
                Card.SuitedCard(Rank.Nine, Suit.Spades),
                Card.SuitedCard(Rank.Ten, Suit.Spades),
                Card.SuitedCard(Rank.Jack, Suit.Spades),
                Card.SuitedCard(Rank.Queen, Suit.Spades),
                Card.SuitedCard(Rank.King, Suit.Spades)
            )
    }
}
