package de.lanvivex.club.ui.screens.master

/**
 * A screen that handles the back press itself. Each returns true when it has consumed the press.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean = false
    fun handleBack(): Boolean = false
}
