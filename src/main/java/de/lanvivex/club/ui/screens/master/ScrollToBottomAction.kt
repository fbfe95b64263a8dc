/*
 * Smoothly scrolls to a y equal to the view's bottom edge in its parent.
 */
package de.lanvivex.club.ui.screens.master

import android.widget.ScrollView

internal class ScrollToBottomAction(private val view: ScrollView) : () -> Unit {
    override fun invoke() {
        view.smoothScrollTo(0, view.bottom)
    }
}
