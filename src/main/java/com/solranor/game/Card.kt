/*
 * Defines the cards in play: suited cards with a rank and suit, and two joker singletons. Equality
 * by rank and suit lets hand lookups such as indexOf and contains match equal suited cards that
 * are different objects.
 */
package com.solranor.game

sealed class Card {
    class SuitedCard(val number: Rank, val suit: Suit) : Card() {
        override fun toString() = "${number.label()} ${suit.javaClass.simpleName}"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuitedCard) return false

            if (number != other.number) return false
            if (suit != other.suit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = number.hashCode()
            result = 31 * result + suit.hashCode()
            return result
        }
    }
    object GoodJoker : Card() {
        override fun toString() = "Good Joker"
    }
    object BadJoker : Card() {
        override fun toString() = "Bad Joker"
    }
}
