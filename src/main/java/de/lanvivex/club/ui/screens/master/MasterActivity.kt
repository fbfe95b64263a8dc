package de.lanvivex.club.ui.screens.master

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import addnewcar.AddNewCarFragment
import app.backstack.FragmentBackStackManager
import app.base.BaseActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.ActivityMasterBinding
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import deeplink.DeepLinkHandler
import analytics.events.BottomBarTabEvent
import app.navigation.SpendingNavigator
import navigation.TabFragmentFactory
import app.tutorial.ActionTooltip
import tutorial.TutorialHost

class MasterActivity : BaseActivity(), SpendingNavigator {
    private var navigator: FragmentBackStackManager? = null
    private var currentFragment: Fragment? = null
    private var filterSheet: TutorialHost? = null
    private var calendarSheet: TutorialHost? = null
    private var addPayTip: TutorialHost? = null
    private var carSheet: TutorialHost? = null
    private var moreTip: TutorialHost? = null
    private var reviewSheet: TutorialHost? = null
    private var addressSheet: TutorialHost? = null
    private var fourthPendingRequest: TutorialHost? = null
    private var fifthPendingRequest: TutorialHost? = null
    private var categorySortTutorial: TutorialHost? = null
    private var secondTutorial: TutorialHost? = null
    private var pendingTab: Int? = null

    override val viewModel: MasterVM by viewModels { viewModelFactory }

    /**
     * Tabs are numbered 1 to 5. toTabIndex yields -1 for an unknown menu id.
     */
    private var selectedTab = 1
    private var pendingData = ""
    private val fragmentFactory = TabFragmentFactory()
    private val deepLinkHandler = DeepLinkHandler(this)

    // System UI visibility saved before entering fullscreen
    private var currentPage = -1

    private val binding: ActivityMasterBinding by viewBinding(ActivityMasterBinding::bind, R.id.master_root_cl)

    // Queues one tooltip for each of the five bottom bar tabs
    private fun startTutorial(second: TutorialHost?) {
        // The bottom bar's first child holds the item views. Children 0 to 4 match tabs 1 to 5.
        // Only this first tooltip carries next and skip labels.
        second?.show(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(0),
                title = getString(R.string.tip_title_home_bottom_bar),
                text = getString(R.string.tip_home_bottom_bar),
                positive = getString(R.string.tip_tutorial_next_button),
                negative = getString(R.string.tip_tutorial_skip_button)
            )
        )

        second?.show(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(1),
                title = getString(R.string.tip_title_statistics_bottom_bar),
                text = getString(R.string.tip_statistics_bottom_bar)
            )
        )
        second?.show(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(2),
                title = getString(R.string.tip_title_addpay_bottom_bar),
                text = getString(R.string.tip_addpay_bottom_bar)
            )
        )

        second?.show(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(3),
                title = getString(R.string.tip_title_manuals_bottom_bar),
                text = getString(R.string.tip_manuals_bottom_bar)
            )
        )

        second?.show(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(4),
                title = getString(R.string.tip_title_more_bottom_bar),
                text = getString(R.string.tip_more_bottom_bar)
            )
        )
    }

    private fun showTabFragment(tab: Int, target: Fragment) {
        if (tab != selectedTab) {
            selectedTab = tab
            selectTab(tab, false)
        }
        showFragment(target)
    }

    private fun showCurrentFragment() {
        // Throws if no fragment has been shown yet. Returns early when the selected tab already
        // shows its own fragment class.
        val fragment = currentFragment!!
        if (isSameFragmentClass(fragment, selectedTab)) return

        navigator?.removeFragment(selectedTab)
        val target = navigator?.getFragment(selectedTab)
        if (target == null) return
        // Tab 2's fragment always gets a new argument bundle. The period keys are only written
        // when either value is non-null, and a null one is stored as a null string.
        if (selectedTab == 2) {
            val period = Bundle()
            if (viewModel.deepLinkTarget != null || viewModel.sessionToken != null) {
                period.putString("period_start", viewModel.deepLinkTarget)
                period.putString("period_end", viewModel.sessionToken)
            }
            target.arguments = period
        }
        showTabFragment(selectedTab, target)
    }

    private fun handleNavigationItem(item: MenuItem): Boolean {
        // The outgoing fragment is pushed onto the old tab's stack, so this must run before
        // selectedTab is reassigned.
        currentFragment?.let { current ->
            navigator?.push(selectedTab, current)
        }
        selectedTab = toTabIndex(item.itemId)
        var target = navigator?.getFragment(selectedTab)

        // Tab 1 never resumes on a stacked AddNewCarFragment. It gets a fresh fragment from the
        // factory instead.
        if (selectedTab == 1 && target is AddNewCarFragment) {
            target = fragmentFactory.fragmentForTab(selectedTab)
        }

        val fragment = target ?: fragmentFactory.fragmentForTab(selectedTab)
        showFragment(fragment)
        // Tab indexes are sent 0-based. The previous page is read from pageIndex before
        // setPageIndex overwrites it. For example, going from tab 2 to tab 4 tracks (3, 1).
        analytics.track(BottomBarTabEvent(selectedTab - 1, viewModel.pageIndex - 1))
        viewModel.setPageIndex(selectedTab)
        return true
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            networkScope?.value = true
        }
    }

    private var onServiceBound: (UploadService.UploadBinder?) -> Unit = {}
    private var uploadBinder: UploadService.UploadBinder? = null

    private fun applyStatusBarColor(color: Int) {
        // statusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // This replaces all earlier visibility flags and lets content draw under the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = color
    }

    private val uploadConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // The cast only holds when the service runs in this process. Otherwise it throws
            // ClassCastException.
            uploadBinder = binder as UploadService.UploadBinder
            onServiceBound(uploadBinder)
        }
        override fun onServiceDisconnected(name: ComponentName) {
            // onServiceBound is not called here, so holders of the old binder are not told it is
            // gone.
            uploadBinder = null
        }
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    private val itemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            handleNavigationItem(item)
        }

    /**
     * Tapping the active tab again goes to onMenuItemClicked. Nothing is pushed and selectedTab
     * stays as it is.
     */
    private val itemReselectedListener =
        BottomNavigationView.OnNavigationItemReselectedListener { item ->
            onMenuItemClicked(item)
        }

    // ── Bottom bar id ↔ tab index conversion ─────────────────────────────────

    private fun toMenuId(tab: Int): Int = when (tab) {
        1 -> R.id.bm_1
        2 -> R.id.bm_2
        3 -> R.id.bm_3
        4 -> R.id.bm_4
        5 -> R.id.bm_5
        else -> -1
    }

    private fun toTabIndex(itemId: Int): Int = when (itemId) {
        R.id.bm_1 -> 1
        R.id.bm_2 -> 2
        R.id.bm_3 -> 3
        R.id.bm_4 -> 4
        R.id.bm_5 -> 5
        else      -> -1
    }

    // ── Miscellaneous ─────────────────────────────────────────────────────────

    // Forwards a push notification of this app that has a title and a body to the view model
    private fun handleNotificationIntent(intent: Intent?): Boolean {
        intent ?: return false

        val extras = intent.extras
        // Only extras whose collapse_key equals this package are handled. Both title and body must
        // be non-empty, and a missing type becomes "".
        if (extras != null && extras.getString("collapse_key") == packageName) {
            val title = extras.getString("title")
            if (!title.isNullOrEmpty()) {
                val text = extras.getString("body")
                if (!text.isNullOrEmpty()) {
                    val title = extras.getString("title")
                    val body = extras.getString("body")
                    viewModel.submitFeedback(
                        title, body,
                        extras.getString("type") ?: ""
                    )
                }
            }
        }

        // Every path returns false, including after a notification was forwarded.
        return false
    }

    private fun enterFullscreen() {
        // This must be read before the assignment below replaces the visibility flags.
        currentPage = window.decorView.systemUiVisibility
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            // With sticky immersive mode, a swipe shows the bars briefly and they hide again.
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Builds a throwaway fragment from the factory only to compare its class.
     */
    private fun isSameFragmentClass(fragment: Fragment, tab: Int): Boolean =
        fragment.javaClass == fragmentFactory.fragmentForTab(tab).javaClass

    companion object
}
