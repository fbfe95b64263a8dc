/*
 * Declares the tab, back-stack and reset navigation calls; only openScreen has default arguments.
 */
package basic

import android.os.Bundle
import app.navigation.Screen

/**
 * The host activity's callbacks: resets the navigation to its start. MasterActivity implements it
 * through SpendingNavigator.
 */
interface SwitchToBasicNavigator {
    fun openSixthTab()

    fun showSixthTab()

    fun onNavigationReset()

    fun resetNavigation()

    fun onBackToRoot()

    fun resetTabs()

    fun resetToMainTab()

    fun resetToHomeTab()

    fun reloadCurrentTab()

    /**
     * Without the last two arguments, the screen opens with no arguments and with its transition
     * animated; implementers cannot change these defaults.
     */
    fun openScreen(fragmentMap: Screen, arg: Bundle? = null, animated: Boolean = true)

    fun clearOtherTabs()

    fun popThreeScreens()

    fun returnToPreviousTab(reloadEntry: Boolean)

    fun clearFirstTabAndGoBack()

    fun reattachCurrentFragment()

    fun resetAllTabs()

    fun navigateBack()

    fun popFirstTabAndGoBack()

    fun popFragments()

    fun clearAllTabs()

    fun onBackPressedScreen()
}
