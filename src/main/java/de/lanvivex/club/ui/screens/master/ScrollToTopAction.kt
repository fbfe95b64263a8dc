/*
 * Smoothly scrolls the scroll view back to its top-left origin.
 */
package de.lanvivex.club.ui.screens.master

import android.widget.ScrollView

internal class ScrollToTopAction(private val view: ScrollView) : () -> Unit {
    override fun invoke() {
        view.smoothScrollTo(0, 0)
    }
}
