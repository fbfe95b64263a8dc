/*
 * Calls toggleKeyboard on the fragment's activity; does nothing when the fragment has no activity.
 */
package de.lanvivex.club.ui.screens.oil_spending

import app.util.toggleKeyboard

internal class HideKeyboardRunnable(private val fragment: TalsaTecFragment) : Runnable {
    override fun run() {
        fragment.activity?.toggleKeyboard()
    }
}
