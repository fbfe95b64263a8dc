package tracking

/**
 * The host activity's callbacks: opens the tracking tools settings. MasterActivity implements it
 * through SpendingNavigator.
 */
interface TrackingInitListener {
    fun openTrackingSettings()

    fun showTrackingSettings()
}
