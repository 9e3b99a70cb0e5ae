package lib.log

import timber.log.Timber

/**
 * Hands errors to Timber, so they reach every planted tree.
 */
object ErrorLog {
    /**
     * Nothing is written until at least one tree is planted.
     */
    fun log(error: Throwable) = Timber.e(error)
}
