/*
 * Reacts to the next layout of the view it is attached to. It then hands the fragment's listener
 * the scroll view, a ScrollOffsetComputer and a FocusEditTextAction.
 */
package de.lanvivex.club.ui.screens.oil_spending

import android.view.View

class ScrollOnLayoutListener(private val fragment: TalsaTecFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself first means each registration triggers one scroll, even if layout
        // changes keep firing.
        view.removeOnLayoutChangeListener(this)
        
        // With no listener, nothing happens beyond the removal.
        fragment.listener?.apply {
            val scrollView = fragment.binding.talsatecSv
            val scrollOffsetComputer = ScrollOffsetComputer(fragment)
            val focusAction = FocusEditTextAction(fragment)
            scrollAndFocus(scrollView, scrollOffsetComputer, focusAction)
        }
    }
}
