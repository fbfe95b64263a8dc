package util

import android.view.View

/**
 * Shows the view again at full opacity and in its laid-out place, undoing what a scroll or fade
 * animation may have left on it.
 */
fun View.resetViewState() {
    visibility = View.VISIBLE
    alpha = 1f
    translationX = 0f
    translationY = 0f
}
