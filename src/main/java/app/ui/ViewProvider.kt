package app.ui

import android.view.View

/**
 * Provides a view that can be added to any android ViewGroup.
 */
interface ViewProvider {

    /** Returns a view that can be added to any android ViewGroup.*/
    val containerView: View
}
