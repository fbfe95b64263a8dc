/*
 * Scrolls relative to the current position by targetPx - referencePx. For example, 800 and 500
 * move 300 px down, and a negative difference moves up.
 */
package de.lanvivex.club.ui.screens.master

import androidx.core.widget.NestedScrollView

internal class ScrollToRelativeAction(private val view: NestedScrollView, private val targetPx: Int, private val referencePx: Int) : () -> Unit {
    override fun invoke() {
        view.smoothScrollBy(0, targetPx - referencePx)
    }
}
