/*
 * Smoothly scrolls a nested scroll view vertically, with x held at 0.
 */
package de.lanvivex.club.ui.screens.master

import androidx.core.widget.NestedScrollView
import app.util.getScreenHeight

internal class ScrollToAdjustedAction(private val view: NestedScrollView, private val activity: MasterActivity, private val offsetPx: Int) : () -> Unit {
    override fun invoke() {
        // With a screen height of 2000 and offsetPx 300, the target is 2000 - (2000 - 300) = 300.
        view.smoothScrollTo(0, activity.getScreenHeight() - (activity.getScreenHeight() - offsetPx))
    }
}
