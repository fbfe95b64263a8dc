/*
 * Declares the sign-in, welcome and password-recovery navigation that the host must supply; none
 * of the fourteen members has a default body.
 */
package auth

/**
 * Host callbacks of MasterActivity that SpendingNavigator gathers under this interface.
 */
interface AuthNavigator {
    fun openDashboard()

    fun showWelcome(isAddCar: Boolean)

    fun onRestorePassword()

    fun onAuthStatistics()

    /**
     * Token and names may be null, so implementers must handle their absence.
     */
    fun onWelcomeRequested(token: String?, firstName: String?, lastName: String?)

    fun onAuthRequired(isSummaryPurchase: Boolean)

    fun openRestorePasswordScreen()

    fun openAuthFromSettings()

    fun showAuthScreen()

    fun openAuthFromMore()

    fun openNewPassword(token: String, email: String)

    fun openVerifyCode(email: String)

    fun openAuthMain()

    fun openSettingsAuth()
}
