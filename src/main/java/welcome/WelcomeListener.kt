package welcome

import app.model.User

/**
 * The host of the welcome screen.
 */
interface WelcomeListener {
    /**
     * The view is shown.
     */
    fun onViewReady()

    /**
     * Continue as a guest.
     */
    fun onGuestContinue()

    /**
     * Sign in or register.
     */
    fun navigateHome()

    /**
     * The shop's user signed in and has cars, none of them main.
     */
    fun onUserLoaded(user: User)

    /**
     * The shop's user signed in; the user has no cars, or one of them is main.
     */
    fun onNoCarsFound()
}
