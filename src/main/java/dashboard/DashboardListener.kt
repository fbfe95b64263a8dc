package dashboard

import androidx.lifecycle.MutableLiveData

/**
 * The host activity's callbacks: opens the dashboard. MasterActivity implements it through
 * SpendingNavigator.
 */
interface DashboardListener {
    fun showMainDashboard()

    fun onDashboardClick()

    fun navigateToDashboard()

    fun goToDashboard()

    fun getDashboardData(): MutableLiveData<Any?>

    fun getDashboardState(): MutableLiveData<Any?>

    fun onCarSettingsOpen()

    fun onMainTabRequested()

    fun onBackToMainTab()

    fun onFullscreenRequested()

    fun showBottomNavigation()
}
