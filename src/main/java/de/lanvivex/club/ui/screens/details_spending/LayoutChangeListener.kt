package de.lanvivex.club.ui.screens.details_spending

import android.view.View

/**
 * OnLayoutChangeListener that removes itself after the first layout and passes the scroll view to the details listener.
 */
class LayoutChangeListener(private val fragment: DetailsSpendingFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first limits showHints to one call, even if layout passes repeat.
        view.removeOnLayoutChangeListener(this)
        // When detailsListener is null, no hints are shown.
        fragment.detailsListener?.showHints(
            fragment.binding.detailSpendingSv,
            LocationComputer(fragment),
            FocusEditTextAction(fragment)
        )
    }
}
