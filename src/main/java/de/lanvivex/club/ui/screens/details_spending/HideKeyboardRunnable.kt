package de.lanvivex.club.ui.screens.details_spending

import app.util.toggleKeyboard

/**
 * Calls toggleKeyboard on the fragment's activity, if it is attached.
 */
internal class HideKeyboardRunnable(private val fragment: DetailsSpendingFragment) : Runnable {
    override fun run() {
        // If the activity has detached before the delayed post runs, nothing happens.
        fragment.activity?.toggleKeyboard()
    }
}
