package de.lanvivex.club.ui.screens.master

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.backstack.FragmentBackStackManager
import app.base.BaseActivity
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.period_select.PeriodSelectFragment
import deeplink.DeepLinkHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.Screen
import app.navigation.ScreenNavigator
import app.navigation.SpendingNavigator
import notifications.NotificationsCenterFragment
import overlay.Overlay
import tabs.TabsFragment
import app.dialog.CustomToast
import app.util.RequestError
import app.util.Success
import util.getActionBarHeight
import util.hideKeyboard

class MasterActivity : BaseActivity(), SpendingNavigator {

    // Clears the back stacks of every tab except the selected one
    override fun clearOtherTabs() {
        // Only tabs 1, 2, 3 and 5 are handled. Tab 4 is never popped, and when selectedTab is 0 or
        // 4 nothing is cleared.
        if (selectedTab == 1) {
            navigator?.popFragment(2)
            navigator?.popFragment(3)
            navigator?.popFragment(5)
        }
        if (selectedTab == 2) {
            navigator?.popFragment(1)
            navigator?.popFragment(3)
            navigator?.popFragment(5)
        }
        if (selectedTab == 3) {
            navigator?.popFragment(1)
            navigator?.popFragment(2)
            navigator?.popFragment(5)
        }
        if (selectedTab == 5) {
            navigator?.popFragment(1)
            navigator?.popFragment(2)
            navigator?.popFragment(3)
        }
    }

    override fun openPeriodSelect(periodFrom: String, periodTo: String) {
        openScreen(Screen.PeriodSelect, PeriodSelectFragment.createArgs(periodFrom, periodTo))
    }

    override fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
        val layoutParams = binding.fragmentContainer.layoutParams as CoordinatorLayout.LayoutParams?
        if (layoutParams != null) {
            // Space equal to the action bar height is reserved at the bottom of the container.
            // Nothing changes when it has no layout params.
            layoutParams.bottomMargin = getActionBarHeight()
        }
    }

    override fun openTalsaTec() {
        fragmentFactory.createFragment(Screen.TalsaTec).showFragment(false)
    }

    /**
     * Each call runs the full back logic, so an active overlay uses up one of the three presses
     * instead of a screen.
     */
    override fun popThreeScreens() {
        onBackPressed()
        onBackPressed()
        onBackPressed()
    }

    override fun onReminderUpdated() {
        onBackPressed()
        CustomToast(this)
            .build(
                getString(R.string.toast_new_reminder_was_updated_title),
                getString(R.string.toast_new_reminder_was_updated_message),
                R.drawable.ic_calendar_add_success
            ).show()
    }

    override fun returnToPreviousTab(reloadEntry: Boolean) {
        var entry = navigator?.getTopEntry()
        if (entry != null) {
            // An entry on tab 3 is handled separately. A TabsFragment is reopened on its inner tab
            // 1.
            if (entry.first != 3) {
                if (entry.second is TabsFragment) {
                    // The existing arguments are reused so their other keys survive, and a new
                    // Bundle is used when there are none.
                    val bundle = entry.second?.arguments ?: Bundle()
                    bundle.putInt("active_tab", 1)
                    entry.second?.arguments = bundle
                    showTabFragment(entry.first!!, entry.second!!)
                } else {
                    if (reloadEntry) {
                        entry = navigator?.getTopEntry()
                    }
                    showTabFragment(entry!!.first!!, entry.second!!)
                }
            } else {
                returnToThirdTab()
            }
        }
    }

    override fun openNotificationSettings() {
        // The per-app notification settings screen exists from API 26. Older versions open the
        // general settings instead.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, "channel_id")
        } else {
            Intent(Settings.ACTION_SETTINGS)
        }
        startActivity(intent)
    }

    override fun openNotifications() {
        fragmentFactory.createFragment(Screen.Notification).showFragment()
    }

    override fun openNotificationsCenter(section: Int, itemId: Int) {
        openScreen(Screen.NotificationsCenter, NotificationsCenterFragment.createArgs(section, itemId))
    }

    /**
     * Tab 1's stack is emptied first, so the back press lands on whatever entry the navigator
     * reports next.
     */
    override fun clearFirstTabAndGoBack() {
        navigator?.popFragment(1)
        onBackPressed()
    }

    private lateinit var fragmentFactory: ScreenNavigator

    private var navigator: FragmentBackStackManager? = null

    /**
     * Variable for current screen fragment
     */
    private var currentFragment: Fragment? = null

    private lateinit var deepLinkHandler: DeepLinkHandler

    /**
     * Variables for bottom navigation tab controllers
     */
    private var currentPage: Int = 0

    private var selectedTab: Int = 0

    private lateinit var connectivityReceiver: BroadcastReceiver
    private lateinit var uploadConnection: ServiceConnection

    private var filterSheet: Overlay? = null
    private var calendarSheet: Overlay? = null
    private var addPayTip: Overlay? = null
    private var carSheet: Overlay? = null
    private var moreTip: Overlay? = null
    private var reviewSheet: Overlay? = null
    private var addressSheet: Overlay? = null
    private var fourthPendingRequest: Overlay? = null
    private var fifthPendingRequest: Overlay? = null
    private var categorySortTutorial: Overlay? = null
    private var secondTutorial: Overlay? = null

    /**
     * Null means no tutorial step is pending.
     */
    private var pendingStep: Int? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back presses are handled in a fixed order: the keyboard is hidden, then at most one active
     * overlay is dismissed per press, then the current fragment may consume it, then the top tab
     * entry is shown. The system back runs only when the navigator has no entry or is null.
     */
    override fun onBackPressed() {
        hideKeyboard()

        // This order decides which overlay closes first when several are active at once. Moving a
        // block changes which one a single press dismisses.
        filterSheet?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        addPayTip?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        calendarSheet?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        carSheet?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        moreTip?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        addressSheet?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        reviewSheet?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        fourthPendingRequest?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        fifthPendingRequest?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        categorySortTutorial?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        secondTutorial?.let {
            if (it.isActive()) {
                it.dismiss()
                return
            }
        }

        if (currentFragment is OnBackPressedLsn) {
            if ((currentFragment as OnBackPressedLsn).handleBackPress()) {
                return
            }
        }
        val entry = navigator?.getTopEntry()
        if (entry != null) {
            showTabFragment(entry.first!!, entry.second!!)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterFullscreen()

        // The navigator must exist before any tab is selected or screen opened below.
        navigator = FragmentBackStackManager(this)
            .apply { create(savedInstanceState) }

        setContentView(R.layout.activity_master)

        binding.bottomNavigation.itemIconTintList = null

        locationHelper.setCallback { viewModel.selectCountry(it) }

        viewModel.statusLiveData.observe(this) { status ->
            if (status is Success<*>) {
                // The status data must be a non-null Boolean. Any other value makes this cast
                // throw. True goes to the home tab and false to adding a new car.
                if (status.data as Boolean) {
                    resetToHomeTab()
                } else {
                    fragmentFactory.createFragment(Screen.AddNewCar).showFragment(false)
                }

                // The account flags are fetched 500 ms after the screen for this status has been
                // opened.
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModel.fetchAccountFlags()
                }, 500)
            }
            if (status is RequestError) {
                fragmentFactory.createFragment(Screen.Welcome).showFragment(false)
            }
        }

        // Notification extras are handled on every launch, before the deep link check.
        handleNotificationIntent(intent)

        // A deep link skips the splash. Without a pending sync, the GDPR agreement is shown and
        // the link is not handled on this launch.
        if (deepLinkHandler.isDeepLink(intent)) {
            selectTab(R.id.bm_1, false)

            restoreSystemUi()

            if (!viewModel.hasPendingSync()) {
                openScreen(Screen.GdprAgreement)
            } else {
                deepLinkHandler.handleDeepLink()
            }
        } else if (savedInstanceState == null) {
            selectTab(R.id.bm_1, false)

            openScreen(Screen.Splash)

            // The splash stays for at least 600 ms. lifecycleScope cancels this block if the
            // activity is destroyed first.
            lifecycleScope.launch {
                delay(600)

                refreshData()

                if (!viewModel.hasPendingSync()) {
                    openScreen(Screen.GdprAgreement, null, false)
                } else {
                    if (viewModel.isOfflineMode()) {
                        viewModel.fetchStatus()
                    } else {
                        fragmentFactory.createFragment(Screen.Onboarding).showFragment(false)
                    }
                }
            }
        }

        setupObservers()

        // Listen for reminder expired broadcasts
        ContextCompat.registerReceiver(this, connectivityReceiver, IntentFilter("REMINDER EXPIRED"), ContextCompat.RECEIVER_NOT_EXPORTED)

        binding.bottomNavigationContainer.setOnApplyWindowInsetsListener { view, insets ->
            return@setOnApplyWindowInsetsListener applyWindowInsets(view, insets)
        }

        viewModel.loadUser()
    }

    override fun onDestroy() {
        navigator = null
        // This pairs with the registration in onCreate. A second unregister would throw.
        unregisterReceiver(connectivityReceiver)
        // unbindService throws if the service is not bound. When it throws, stopService is skipped
        // as well.
        try {
            unbindService(uploadConnection)
            stopService(Intent(this, UploadService::class.java))
        } catch (ignore: Exception) {

        }
        super.onDestroy()
    }

    /**
     * Unlike onCreate, no tab is selected and no pending-sync check runs before the deep link
     * here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)

        if (deepLinkHandler.isDeepLink(intent)) {
            deepLinkHandler.handleDeepLink()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // If the fragment consumes the press, false is returned and super is not called.
            if (currentFragment is OnBackPressedLsn) {
                if ((currentFragment as OnBackPressedLsn).handleBackPress()) {
                    return false
                }
            }
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Request code 1 is handled here only and is not passed to super.
        if (requestCode == 1) {
            if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                locationHelper.start()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        navigator?.restore(savedInstanceState)

        // A missing key reads as 0, which maps to tab 1, so a state saved before any tab was
        // selected restores the first tab.
        selectedTab = if (savedInstanceState.getInt(CUR_TAB_POSITION) == 0) 1 else savedInstanceState.getInt(CUR_TAB_POSITION)

        val curStep = savedInstanceState.getString(STEP)
        // A named screen is rebuilt only on tab 1. Other tabs drop their stack, show their root
        // fragment and restore the pending tutorial step.
        if (selectedTab == 1 && fragmentFactory.isLegalScreenName(curStep)) {
            val screen = fragmentFactory.parseScreen(curStep)
            currentFragment = if (screen != null)
                fragmentFactory.createFragment(screen)
            else fragmentFactory.fragmentForTab(selectedTab)
        } else {
            navigator?.popFragment(selectedTab)
            currentFragment = fragmentFactory.fragmentForTab(selectedTab)

            // A stored -1 means no pending step and becomes null again.
            pendingStep = if (savedInstanceState.getInt(CUR_TUTORIAL_STEP) != -1) {
                savedInstanceState.getInt(CUR_TUTORIAL_STEP)
            } else {
                null
            }
        }

        restoreSystemUi()

        if (fragmentFactory.isBackStackable(currentFragment!!)) {
            setLightStatusBar()
        } else {
            setDefaultStatusBar()
        }

        if (fragmentFactory.isBackNavigable(currentFragment!!)) {
            selectTab(selectedTab, false)
        } else {
            closeSpendingsList()
        }

        displayFragment(currentFragment!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // STEP is written only when a current screen exists. Without it, curStep is null on
        // restore.
        fragmentFactory.getCurrentScreen()?.let {
            outState.putString(STEP, it.name)
        }

        outState.putInt(CUR_TAB_POSITION, selectedTab)
        // A Bundle int cannot hold null, so -1 stands for no pending step. onRestoreInstanceState
        // reverses this.
        outState.putInt(CUR_TUTORIAL_STEP, pendingStep ?: -1)

        navigator?.save(outState)

        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Keys for saved instance state
         */
        private const val CUR_TAB_POSITION = "cur_tab_pos"
        private const val CUR_TUTORIAL_STEP = "cur_tutorial_step"
        private const val STEP = "cur_step"
    }
}
