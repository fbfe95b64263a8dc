package de.lanvivex.club.ui.screens.auth

import app.model.User

/**
 * The host of the sign-in screen.
 */
interface AuthLsn {
    /**
     * Signed in or registered; the guest's data is merged and the user's cars are stored.
     */
    fun onAuthSuccess(user: User)

    fun openRestorePasswordScreen()

    fun openPrivacyPolicy()
}
