/*
 * Picks a computer move by depth-limited minimax over board copies. findBestMove starts searchBest
 * with the mover as both scorer and current player. Each level applies every candidate move to a
 * fresh copy, skips illegal ones and recurses with whoever the copy says moves next. Leaves score
 * the original player's point lead, which that player maximises and the other player minimises.
 */
package com.solranor.game

class AiSearch {

    companion object Searcher {
        internal fun findBestMove(player: Player, board: Board, depth: Int): Move? = searchBest(
            player = player,
            current = player,
            board = board,
            depth = depth
        ).first

        /**
         * The visible hand is read from its end, so the searcher tries the last listed cards first.
         */
        private fun sortedCards(board: Board): List<Card?> = board.visibleCards.reversed()
        private fun hasGoodJoker(board: Board): Boolean = sortedCards(board).contains(Card.GoodJoker)
        private fun canUseBadJoker(board: Board, player: Player): Boolean =
            sortedCards(board).contains(Card.BadJoker) &&
                    board.opponentSideOf(player).countCards() != 0

        private fun searchBest(
            player: Player,
            current: Player?,
            board: Board,
            depth: Int
        ): Pair<Move?, Int> {
            // A leaf carries no move and the point lead of player, e.g. 14 to 9 points scores 5.
            if (depth == 0 || board.isFinished() || current == null) {
                return null to board.pointLead(player)
            }
            var bestMove: Move? = null
            // The comparisons below are strict, so among equal scores the first move tried is
            // kept; if no move is legal, this start value is what gets returned.
            var bestScore = if (player == current) Int.MIN_VALUE else Int.MAX_VALUE
            val cards = sortedCards(board)

            fun evaluateMove(move: Move) {
                val boardCopy = board.copy()
                if (boardCopy.isLegal(move)) {
                    // false keeps updateStatus on the copy from starting an automatic computer
                    // move.
                    boardCopy.makeMove(move, false)
                    // The next level uses the turn stored in the copy, so a player who keeps the
                    // turn is maximised or minimised again.
                    val newCurrent = boardCopy.currentPlayer()
                    val score = searchBest(
                        player = player,
                        current = newCurrent,
                        board = boardCopy,
                        depth = depth - 1
                    ).second
                    if ((player == current && score > bestScore) ||
                        (player != current && score < bestScore)) {
                        bestScore = score
                        bestMove = move
                    }
                }
            }

            when {
                // Only one kind of move is tried per level: a visible good joker rules out all
                // others and gives 9 cells times every card of Deck.createFullDeck.
                hasGoodJoker(board) -> {
                    for (i in listOf(0, 1, 2)) for (j in listOf(0, 1, 2))
                        for (possibleReplacement in Deck.createFullDeck())
                            evaluateMove(
                                Move.UseGoodJoker(
                                    player = current,
                                    card = possibleReplacement,
                                    sidePositionRow = i,
                                    sidePositionColumn = j
                                )
                            )
                }
                // This gives 81 tries, from each opponent cell to each own cell; isLegal keeps
                // those that go from a filled cell to an empty one.
                canUseBadJoker(board, current) -> {
                    for (i in listOf(0, 1, 2)) for (j in listOf(0, 1, 2))
                        for (k in listOf(0, 1, 2)) for (l in listOf(0, 1, 2))
                            evaluateMove(
                                Move.UseBadJoker(
                                    player = current,
                                    sidePositionRow = k,
                                    sidePositionColumn = l,
                                    fromSidePositionRow = i,
                                    fromSidePositionColumn = j
                                )
                            )
                }
                else -> {
                    // Each suited card goes on each of the 9 cells, with rows outer and columns
                    // inner.
                    for (card in cards) for (i in listOf(0, 1, 2)) for (j in listOf(0, 1, 2))
                        when (card) {
                            is Card.SuitedCard -> evaluateMove(
                                Move.SimpleMove(
                                    player = current,
                                    card = card,
                                    sidePositionRow = i,
                                    sidePositionColumn = j
                                )
                            )
                            else -> {}
                        }
                }
            }
            return (bestMove to bestScore)
        }
    }
}
