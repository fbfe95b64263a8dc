package settings

/**
 * The host of the settings screen: each item opens its screen or does its action.
 */
interface SettingsLsn {
    fun openNotifications()

    fun openChangePassword()

    fun rateApp()

    fun openUnits()

    /**
     * The tracking settings.
     */
    fun openDelegate()

    fun openAbout()

    fun openPrivacyPolicy()

    fun openRegister()

    fun onLogoutSuccess()
}
