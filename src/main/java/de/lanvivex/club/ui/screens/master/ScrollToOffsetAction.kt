/*
 * Smoothly scrolls a scroll view to the absolute vertical offset offsetPx, with x fixed at 0.
 */
package de.lanvivex.club.ui.screens.master

import android.widget.ScrollView

internal class ScrollToOffsetAction(private val view: ScrollView, private val offsetPx: Int) : () -> Unit {
    override fun invoke() {
        view.smoothScrollTo(0, offsetPx)
    }
}
