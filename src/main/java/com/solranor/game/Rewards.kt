/*
 * Scores a 3x3 grid of cards by checking its three rows, three columns and two diagonals, and each
 * line yields at most one reward. A line with all three cards runs through a fixed order of tests,
 * and the first match wins. A line with exactly two cards can only score a pair. The collected
 * rewards are wrapped in Rewards, whose totalPoints adds up their points.
 */
package com.solranor.game

import com.solranor.game.Card.SuitedCard
import com.solranor.game.Reward.RoyalSequenceSameSuit
import com.solranor.game.Reward.SameSuit
import com.solranor.game.Reward.SequenceSameSuit
import com.solranor.game.Reward.Straight
import com.solranor.game.Reward.ThreeOfAKind
import com.solranor.game.Reward.TripleSameSuit

data class Rewards(
    val rewards: List<Reward>,
) {

    /**
     * Sums every line's points; for example, a Straight (700) and a Pair (250) give 950, and an
     * empty list gives 0.
     */
    val totalPoints: Int get() = rewards.sumOf { it.points }

    companion object RewardEvaluator {

        /**
         * Expects an array of at least 3x3, indexed [row][column], and a smaller array throws. The
         * centre cell lies on four lines (its row, its column and both diagonals), so one card can
         * count toward up to four rewards.
         */
        fun evaluate(cards: Array<Array<SuitedCard?>>): Rewards {
            val rows = mutableListOf<Reward>()
            evaluateLine(
                left = cards[0][0],
                middle = cards[0][1],
                right = cards[0][2]
            )?.let { rows.add(it) }
            evaluateLine(
                left = cards[1][0],
                middle = cards[1][1],
                right = cards[1][2]
            )?.let { rows.add(it) }
            evaluateLine(
                left = cards[2][0],
                middle = cards[2][1],
                right = cards[2][2]
            )?.let { rows.add(it) }

            // Columns keep the column index fixed while the row runs from 0 to 2.
            val columns = mutableListOf<Reward>()
            evaluateLine(
                left = cards[0][0],
                middle = cards[1][0],
                right = cards[2][0]
            )?.let { columns.add(it) }
            evaluateLine(
                left = cards[0][1],
                middle = cards[1][1],
                right = cards[2][1]
            )?.let { columns.add(it) }
            evaluateLine(
                left = cards[0][2],
                middle = cards[1][2],
                right = cards[2][2]
            )?.let { columns.add(it) }

            // The main diagonal runs from top-left to bottom-right, and the second is read from
            // bottom-left up to top-right.
            val diagonal = mutableListOf<Reward>()
            evaluateLine(
                left = cards[0][0],
                middle = cards[1][1],
                right = cards[2][2]
            )?.let { diagonal.add(it) }
            evaluateLine(
                left = cards[2][0],
                middle = cards[1][1],
                right = cards[0][2]
            )?.let { diagonal.add(it) }

            // Rows come first, then columns, then diagonals; lines that score nothing add no
            // entry, so the list holds 0 to 8 rewards.
            return Rewards(rewards = rows + columns + diagonal)
        }

        /**
         * Returns null when the line scores nothing or has fewer than two cards.
         */
        private fun evaluateLine(
            left: SuitedCard?,
            middle: SuitedCard?,
            right: SuitedCard?
        ): Reward? = if (left != null && middle != null && right != null) {
            // Order matters here: the royal test must come before the same-suit sequence, because
            // isSequence also accepts the royal run, and the same-suit triple must come before
            // ThreeOfAKind.
            when {
                isRoyalSequenceSameSuit(left, middle, right) -> {
                    RoyalSequenceSameSuit(suit = left.suit)
                }
                isSequenceSameSuit(left, middle, right) -> {
                    SequenceSameSuit(suit = left.suit)
                }
                isTriple(left, middle, right) -> {
                    TripleSameSuit(suit = left.suit)
                }
                allSameNumber(left, middle, right) -> {
                    ThreeOfAKind
                }
                isSequence(left, middle, right) -> {
                    Straight
                }
                // Pairs are tried left-middle, then left-right, then middle-right; for example, 4,
                // 9, 4 in mixed suits fails the first test and matches the second, giving Pair.
                evaluatePair(left, middle) != null -> {
                    evaluatePair(left, middle)
                }
                evaluatePair(left, right) != null -> {
                    evaluatePair(left, right)
                }
                evaluatePair(middle, right) != null -> {
                    evaluatePair(middle, right)
                }
                // This is reached only when the line has no run and no pair, so three cards of one
                // suit with unrelated ranks score 400.
                allSameSuit(left, middle, right) -> {
                    SameSuit(suit = left.suit)
                }
                else -> null
            }
        } else if (left != null && middle != null) {
            evaluatePair(left, middle)
        } else if (left != null && right != null) {
            evaluatePair(left, right)
        } else if (middle != null && right != null) {
            evaluatePair(middle, right)
        } else null

        /**
         * A same-suit pair is tested first so that it wins over a plain pair.
         */
        private fun evaluatePair(c1: SuitedCard, c2: SuitedCard): Reward? = when {
            isSameSuitPair(c1, c2) -> {
                Reward.PairSameSuit(c1.suit)
            }
            haveSameNumber(c1, c2) -> {
                Reward.Pair
            }
            else -> null
        }

        private fun isSameSuitPair(c1: SuitedCard, c2: SuitedCard) = haveSameSuit(c1, c2) && haveSameNumber(c1, c2)

        private fun isTriple(c1: SuitedCard, c2: SuitedCard, c3: SuitedCard) = allSameSuit(c1, c2, c3) && allSameNumber(c1, c2, c3)

        private fun isSequenceSameSuit(c1: SuitedCard, c2: SuitedCard, c3: SuitedCard) = allSameSuit(c1, c2, c3) && isSequence(c1, c2, c3)

        private fun isRoyalSequenceSameSuit(c1: SuitedCard, c2: SuitedCard, c3: SuitedCard) = allSameSuit(c1, c2, c3) && isRoyalSequence(c1, c2, c3)

        /**
         * Sorting makes the result independent of card order; it can only be true when Rank gives
         * Ace the lowest value of the three.
         */
        private fun isRoyalSequence(c1: SuitedCard, c2: SuitedCard, c3: SuitedCard): Boolean {
            val rankValues = mutableListOf(c1.number.value, c2.number.value, c3.number.value)
            rankValues.sort()
            return rankValues[0] == Rank.Ace.value && rankValues[1] == Rank.Queen.value && rankValues[2] == Rank.King.value
        }

        // Three consecutive ranks, or the royal run of Ace, Queen and King
        private fun isSequence(c1: SuitedCard, c2: SuitedCard, c3: SuitedCard): Boolean {
            // For example, values 7, 5, 6 sort to 5, 6, 7 with gaps of 1 and 1, so this is true;
            // 5, 5, 6 has a gap of 0 and fails.
            val rankValues = mutableListOf(c1.number.value, c2.number.value, c3.number.value)
            rankValues.sort()
            return (rankValues[1] - rankValues[0] == 1 && rankValues[2] - rankValues[1] == 1) || isRoyalSequence(c1, c2, c3)
        }

        private fun haveSameSuit(c1: SuitedCard, c2: SuitedCard) = c1.suit == c2.suit

        /**
         * Comparing both cards to c1 is enough because equality is transitive.
         */
        private fun allSameSuit(c1: SuitedCard, c2: SuitedCard, c3: SuitedCard) = haveSameSuit(c1, c2) && haveSameSuit(c1, c3)

        private fun haveSameNumber(c1: SuitedCard, c2: SuitedCard) = c1.number == c2.number

        private fun allSameNumber(c1: SuitedCard, c2: SuitedCard, c3: SuitedCard) = c1.number == c2.number && c1.number == c3.number
    }
}
