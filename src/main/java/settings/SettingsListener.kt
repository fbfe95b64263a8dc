package settings

/**
 * Host callbacks of MasterActivity that SpendingNavigator gathers under this interface.
 */
interface SettingsListener {
    fun onProfileRequested()

    fun openRateApp()

    fun openZenraNo()

    fun stopLocationUpdates()

    fun openEditProfile()

    fun openMeasurements()
}
