/*
 * Runs every screen of the app inside one activity: a bottom bar with five tabs, one back stack
 * per tab kept by FragmentBackStackManager, and a single fragment holder that ScreenNavigator
 * fills. Screens reach the activity through the many listener interfaces it implements. Each
 * handler builds a fragment with createFragment and passes it to replaceFragment, or writes a
 * picked value into the arguments of the back stack's top entry and shows that entry again on its
 * tab. Tutorials are TutorialBuilder sequences drawn over tutorialLayoutTv, and they resume from
 * the step kept in pendingStep or pendingTab. onBackPressed closes an active tutorial before it
 * navigates. The tab, the screen name and the tutorial step go into the saved state and are read
 * back on re-creation.
 */
package de.lanvivex.club.ui.screens.master

import de.lanvivex.club.App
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
import app.binding.ActivityMasterBinding
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import deeplink.DeepLinkHandler
import analytics.events.BottomBarTabEvent
import app.navigation.SpendingNavigator
import app.tutorial.ActionTooltip
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.WindowInsets
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.aldevia.AldeViaFragment
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingFragment
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingFragment
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecFragment
import de.lanvivex.club.ui.screens.other_spending.DalnoTixFragment
import norrovik.NorroVikFragment
import app.dialog.CustomToast
import app.dialog.DialogFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.DetailSpending
import app.model.GasSpending
import app.model.ManualYoutube
import app.model.TalsaTec
import app.model.DalnoTix
import app.navigation.Screen
import app.navigation.ScreenNavigator
import app.navigation.getCurrentScreen
import app.photos.CarPhotoFragment
import app.reminderview.ViewReminderFragment
import app.util.ObservableBooleanHolder
import app.util.ObservableFlag
import app.util.ObservablePairHolder
import app.util.getActionBarHeight
import app.util.hideKeyboard
import youtube.manuals.ManualVideoFragment
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.util.component1
import androidx.core.util.component2
import app.binding.FragmentStatisticsBinding
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.auth.AuthFragment
import editcar.EditCarFragment
import mivofen.MivoFenFragment
import app.generic.RecommendationGenericsFragment
import app.model.RecommendationKind
import model.PhotoDate
import app.model.User
import app.photos.DetailSpendingFragment
import app.photos.TalsaTecFragment as OilSpendingPhotosFragment
import spending.selector.SpendingSelectorFragment
import statistics.StatisticFragment
import app.tutorial.TutorialBuilder
import androidx.core.widget.NestedScrollView
import com.calrovex.tutorials.TutorialStep
import kotlin.math.max
import app.talsatec.TalsaTecInfoFragment
import app.util.getScreenWidth
import analytics.events.WelcomeTutorialNextEvent
import analytics.events.WelcomeTutorialSkipEvent
import analytics.events.WelcomeTutorialStartEvent
import android.widget.ScrollView
import app.carscreen.MainFragment
import app.binding.CarDashboardBinding
import de.lanvivex.club.ui.screens.add_reminder.AddReminderFragment
import app.util.ViewUtils
import app.binding.AddNewCarBinding
import analytics.events.WelcomeTutorialViewEvent
import app.manualrequest.ManualRequestFragment
import app.model.ManualPdf
import more.screen.MoreFragment
import ralnedex.RalneDexFragment
import app.photos.PhotoDetailFragment
import de.lanvivex.club.ui.screens.manuals.ManualsFragment
import app.cropper.CropImageFragment
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularFragment
import app.debugmenu.DebugMenuFragment
import app.garage.GarageFragment
import app.torrorix.TorroRixFragment
import ui.manualsgroup.ManualsGroupFragment
import app.model.Poll
import dalnotix.DalnoTixInfoFragment
import poll.PollFragment
import app.ralnelix.RestorePasswordFragment
import analytics.events.DashboardTutorialNextEvent
import analytics.events.DashboardTutorialSkipEvent
import analytics.events.DashboardTutorialStartEvent
import analytics.events.DashboardTutorialViewEvent
import app.photos.PhotosFragment
import app.model.Car
import app.model.Reminder
import app.model.File
import nortetor.NorteTorFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import app.util.ApiResponse
import app.model.NotificationData
import app.binding.FragmentManualsGroupBinding
import app.binding.FragmentStatisticBinding
import app.binding.FragmentAddNewCarBinding
import app.binding.FragmentMainBinding
import app.binding.ManualsBinding2
import de.lanvivex.club.ui.screens.forum.ForumFragment
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import de.lanvivex.club.ui.screens.period_select.PeriodSelectFragment
import kotlinx.coroutines.delay
import notifications.NotificationsCenterFragment
import tabs.TabsFragment
import app.util.RequestError
import app.util.Success
import garage.addcar.AddCarToGarageFragment
import carinfo.CarInfoFragment
import newpassword.NewPasswordFragment
import app.photos.GasSpendingFragment as GasSpendingPhotosFragment
import garage.addcar.AddCarToGarageLsn
import addnewcar.AddNewCarListener
import de.lanvivex.club.ui.screens.add_reminder.AddReminderLsn
import de.lanvivex.club.ui.screens.car_info.CarInfoLsn
import app.deleteprofile.ConfirmationHost
import app.cropper.CropImageListener
import dalnotix.DalnoTixInfoLsn
import de.lanvivex.club.ui.screens.other_spending.DalnoTixLsn
import app.deleteprofile.DeleteHost
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingLsn
import app.dravefen.DraveFenListener
import de.lanvivex.club.ui.screens.edit_car.EditCarLsn
import de.lanvivex.club.ui.screens.edit_profile.EditProfileLsn
import app.garage.GarageLsn
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingLsn
import de.lanvivex.club.gdpr.presentation.gdpr_agreement.GdprAgreementLsn
import de.lanvivex.club.ui.screens.main.MainLsn
import app.manualrequest.ManualRequestLsn
import ui.manualsgroup.ManualsGroupLsn
import de.lanvivex.club.ui.screens.manuals.ManualsLsn
import de.lanvivex.club.ui.screens.measurements.MeasurementsLsn
import mivofen.MivoFenLsn
import more.screen.MoreLsn
import newpassword.NewPasswordLsn
import de.lanvivex.club.ui.screens.details_spending_info.NorroVikLsn
import nortetor.NorteTorLsn
import de.lanvivex.club.ui.screens.notification.NotificationLsn
import listener.PeriodSelectListener
import de.lanvivex.club.ui.screens.photos.PhotosLsn
import profile.ProfileLsn
import de.lanvivex.club.ui.screens.app_rate.RateAppLsn
import app.recommendations.RecommendationsLsn
import app.reminders.ui.RemindersListListener
import app.ralnelix.RestorePasswordLsn
import settings.SettingsLsn
import app.spending.history.SpendingHistoryListener
import statistics.StatisticLsn
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularLsn
import app.talsatec.TalsaTecInfoLsn
import de.lanvivex.club.ui.screens.gas_spending_info.TorroRixLsn
import de.lanvivex.club.gdpr.presentation.tracking_setting.TrackingSettingsLsn
import de.lanvivex.club.ui.screens.verify_code.VerifyCodeLsn
import app.reminderview.ViewReminderLsn
import de.lanvivex.club.ui.screens.youtube.YoutubeLsn
import de.lanvivex.club.ui.screens.auth.AuthLsn
import app.aldevia.AldeViaLsn
import notifications.NotificationsCenterLsn
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecLsn

/**
 * Each interface after SpendingNavigator belongs to one screen, so a fragment sees only its own
 * callbacks, while all of them land on the same navigation helpers further down (replaceFragment,
 * showTabFragment, showFragmentDefault, openScreen).
 */
class MasterActivity : BaseActivity(), SpendingNavigator,
    AddCarToGarageLsn, AddNewCarListener, AddReminderLsn, CarInfoLsn, ConfirmationHost,
    CropImageListener, DalnoTixInfoLsn, DalnoTixLsn, DeleteHost, DetailsSpendingLsn,
    DraveFenListener, EditCarLsn, EditProfileLsn, GarageLsn, GasSpendingLsn,
    GdprAgreementLsn, MainLsn, ManualRequestLsn, ManualsGroupLsn, ManualsLsn, MeasurementsLsn,
    MivoFenLsn, MoreLsn, NewPasswordLsn, NorroVikLsn, NorteTorLsn, NotificationLsn,
    PeriodSelectListener, PhotosLsn, ProfileLsn, RateAppLsn, RecommendationsLsn,
    RemindersListListener, RestorePasswordLsn, SettingsLsn, SpendingHistoryListener, StatisticLsn,
    StatisticParticularLsn, TalsaTecInfoLsn, TorroRixLsn, TrackingSettingsLsn, VerifyCodeLsn,
    ViewReminderLsn, YoutubeLsn, AuthLsn, AldeViaLsn, NotificationsCenterLsn, TalsaTecLsn {
    /**
     * Nullable because onDestroy clears it; every use goes through ?., so a navigation call that
     * arrives after destruction does nothing instead of throwing.
     */
    private var navigator: FragmentBackStackManager? = null
    /**
     * Variable for current screen fragment
     */
    private var currentFragment: Fragment? = null
    /**
     * One field per tutorial, kept after it is built so onBackPressed and clearTutorial can
     * dismiss whichever is on screen. filterSheet is the add-car tutorial, calendarSheet and
     * addPayTip are the two dashboard ones, carSheet belongs to NorteTorFragment, moreTip to the
     * parts form, reviewSheet to the DalnoTix form and addressSheet to the oil form.
     */
    private var filterSheet: TutorialBuilder? = null
    private var calendarSheet: TutorialBuilder? = null
    private var addPayTip: TutorialBuilder? = null
    private var carSheet: TutorialBuilder? = null
    private var moreTip: TutorialBuilder? = null
    private var reviewSheet: TutorialBuilder? = null
    private var addressSheet: TutorialBuilder? = null
    private var fourthPendingRequest: TutorialBuilder? = null
    /**
     * Holds the builder that is running so the skip callback and the resume below can reach it.
     * Skip and finish set it back to null.
     */
    private var fifthPendingRequest: TutorialBuilder? = null
    /**
     * Built in bindFragmentBinding for ManualsGroupFragment.
     */
    private var categorySortTutorial: TutorialBuilder? = null
    /**
     * Built in showTutorialSteps for ManualsFragment; the two manuals steps end up here.
     */
    private var secondTutorial: TutorialBuilder? = null
    /**
     * setupObservers reads the first three of these: while one is active, the session sign-in
     * dialog is postponed until that tooltip is clicked or dismissed.
     */
    private var dashboardTooltip: TutorialBuilder? = null
    private var profileTooltip: TutorialBuilder? = null
    private var pendingAddTooltip: TutorialBuilder? = null
    private var remindersTooltip: TutorialBuilder? = null
    private var expensesTooltip: TutorialBuilder? = null
    private var carsTooltip: TutorialBuilder? = null
    /**
     * Resume step for the oil-form tutorial and the first dashboard tutorial. It follows the same
     * 1-based rule as pendingStep, and it is cleared by their skip and finish callbacks and by
     * clearTutorialSteps. Unlike pendingStep it is not written to the saved state.
     */
    private var pendingTab: Int? = null

    /**
     * The 1-based tutorial step last reached; one slot is shared by all the tutorials. Each "next"
     * stores the index after the one just passed (index + 1), and skip or finish clear it, so a
     * repeated call resumes at that step instead of restarting at the first one. Null means no
     * tutorial step is pending and the next run starts from the first step.
     */
    private var pendingStep: Int? = null
    private var currentTag: String? = null
    private var currentPosition = 0

    /**
     * The property would otherwise compile to a getViewModel() method and clash on the JVM with
     * the override below, so its getter gets another JVM name.
     */
    @get:JvmName("masterViewModel")
    val viewModel: MasterVM by viewModels { viewModelFactory }

    /**
     * Hands the same lazily created MasterVM to the supertype. The tutorial code below uses
     * getViewModel() and viewModel for the same instance.
     */
    override fun getViewModel() = viewModel

    /**
     * Selected tab, 1 to 5. It stays 0 until onCreate or onRestoreInstanceState sets it, and
     * toTabIndex gives -1 for an item id it does not know.
     */
    private var selectedTab = 0
    private var pendingData = ""
    /**
     * Builds the root fragment of each tab and the fragment of each Screen, runs the transactions
     * into fragment_holder_fl, and classifies fragments: isBackNavigable decides the bottom bar
     * and isBackStackable the status bar style.
     */
    private val fragmentFactory: ScreenNavigator = ScreenNavigator()
    /**
     * Built with the activity itself. onCreate and onNewIntent ask it whether an intent is a deep
     * link and let it handle one; refreshScreen clears a link that is still pending.
     */
    private val deepLinkHandler = DeepLinkHandler(this)

    // System UI visibility saved before entering fullscreen
    private var currentPage = 0

    /**
     * Looks its views up under master_root_cl, which exists only once setContentView in onCreate
     * has run, so nothing may touch binding earlier.
     */
    private val binding: ActivityMasterBinding by viewBinding(ActivityMasterBinding::bind, R.id.master_root_cl)

    // Queues one tooltip for each of the five bottom bar tabs
    private fun startTutorial(second: TutorialBuilder?) {
        // The bottom bar's first child holds one view per menu item in menu order, so child i is
        // the item of tab i + 1. Only this first step sets the next and skip texts. With a null
        // builder all five calls are skipped.
        second?.addStep(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(0),
                title = getString(R.string.tip_title_home_bottom_bar),
                message = getString(R.string.tip_home_bottom_bar),
                nextText = getString(R.string.tip_tutorial_next_button),
                skipText = getString(R.string.tip_tutorial_skip_button)
            )
        )

        // The steps for tabs 2 to 5 give only a title and message; their button texts come from
        // ActionTooltip's defaults.
        second?.addStep(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(1),
                title = getString(R.string.tip_title_statistics_bottom_bar),
                message = getString(R.string.tip_statistics_bottom_bar)
            )
        )
        second?.addStep(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(2),
                title = getString(R.string.tip_title_addpay_bottom_bar),
                message = getString(R.string.tip_addpay_bottom_bar)
            )
        )

        second?.addStep(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(3),
                title = getString(R.string.tip_title_manuals_bottom_bar),
                message = getString(R.string.tip_manuals_bottom_bar)
            )
        )

        second?.addStep(
            ActionTooltip(
                (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(4),
                title = getString(R.string.tip_title_more_bottom_bar),
                message = getString(R.string.tip_more_bottom_bar)
            )
        )
    }

    /**
     * Shows an existing fragment as the screen of the given tab. The bar is switched only when the
     * tab differs, and with track false, so handleNavigationItem does not run and push the current
     * screen a second time.
     */
    private fun showTabFragment(tab: Int, target: Fragment) {
        // For example, a picker opened from tab 3 while tab 2 is selected brings its form back on
        // tab 3 and moves the bar's selection to it.
        if (tab != selectedTab) {
            selectedTab = tab
            selectTab(tab, false)
        }
        showFragment(target)
    }

    /**
     * Runs when the user taps the tab that is already selected, and takes that tab back to its
     * root screen unless the root is already showing.
     */
    private fun showCurrentFragment() {
        // The !! requires that some screen has been shown; a reselect before any screen would
        // throw here.
        val fragment = currentFragment!!
        // The class is compared with a freshly built root of the tab, so a second tap on tab 4
        // while tab 4's root is showing changes nothing.
        if (isSameFragmentClass(fragment, selectedTab)) return

        // The tab's stored fragments are dropped before the tab's fragment is asked for again;
        // with no fragment left nothing is shown.
        navigator?.removeFragment(selectedTab)
        val target = navigator?.getFragment(selectedTab)
        if (target == null) return
        // Tab 2 receives the period that trackEvent stored: deepLinkTarget becomes period_start
        // and sessionToken period_end. When both are null the empty bundle still replaces the
        // fragment's previous arguments.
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

    /**
     * Runs when the user taps another tab of the bar. The screen being left is pushed onto the old
     * tab's stack before selectedTab changes, so coming back to that tab shows it again.
     */
    private fun handleNavigationItem(item: MenuItem): Boolean {
        currentFragment?.let { current ->
            navigator?.push(selectedTab, current)
        }
        // An unknown menu id would give -1 here.
        selectedTab = toTabIndex(item.itemId)
        var target = navigator?.getFragment(selectedTab)

        // On tab 1 an add-car form left in the stack is replaced by the tab's normal root.
        if (selectedTab == 1 && target is AddNewCarFragment) {
            target = fragmentFactory.fragmentForTab(selectedTab)
        }

        // A tab with nothing stored yet starts at the root that fragmentFactory builds for it.
        val fragment = target ?: fragmentFactory.fragmentForTab(selectedTab)
        showFragment(fragment)
        // Both tab numbers are sent 0-based: moving from tab 2 to tab 4 logs BottomBarTabEvent(3,
        // 1).
        analytics.track(BottomBarTabEvent(selectedTab - 1, viewModel.pageIndex - 1))
        // pageIndex keeps the tab just opened, which becomes the "from" value of the next event;
        // returning true lets the bar show the item as selected.
        viewModel.pageIndex = selectedTab
        return true
    }

    /**
     * Registered in onCreate for the "REMINDER EXPIRED" action without export, and unregistered in
     * onDestroy.
     */
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // networkScope is the same holder that getReminderFlag returns, so each broadcast
            // gives the reminders list the signal that onReminderAdded also sends.
            networkScope?.value = true
        }
    }

    /**
     * Set by bindUploadService only while no binder is held, and called once the connection comes
     * up.
     */
    private var onServiceBinded: ((UploadService.UploadBinder) -> Unit)? = null
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; bindUploadService
     * starts a new bind only while it is null.
     */
    private var uploadBinder: UploadService.UploadBinder? = null

    /**
     * Lets the window paint the status bar itself in the given color and lays content out beneath
     * it. The visibility assignment replaces every earlier flag, including those set by
     * enterFullscreen.
     */
    private fun applyStatusBarColor(color: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // setLightStatusBar overwrites this value again right after.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = color
    }

    /**
     * Passed to bindService in bindUploadService and to unbindService in onDestroy.
     */
    private val uploadConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of another type leaves uploadBinder null and the callback is not called.
            val binder = service as? UploadService.UploadBinder ?: return
            uploadBinder = binder
            onServiceBinded?.invoke(binder)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // onServiceBinded is not called here, so holders of the old binder are not told it is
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
     * Both listeners are kept in fields, because selectTab(tab, false) detaches them and then
     * reattaches these same instances.
     */
    private val itemReselectedListener =
        BottomNavigationView.OnNavigationItemReselectedListener { item ->
            onMenuItemClicked(item)
        }

    // ── Bottom bar id ↔ tab index conversion ─────────────────────────────────

    private fun toMenuId(tab: Int): Int = when (tab) {
        // Tabs 1 to 5 map to bm_1 to bm_5; any other index gives -1, which is no item of the menu.
        1 -> R.id.bm_1
        2 -> R.id.bm_2
        3 -> R.id.bm_3
        4 -> R.id.bm_4
        5 -> R.id.bm_5
        else -> -1
    }

    /**
     * The inverse of toMenuId, used on every tap in handleNavigationItem.
     */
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
        // No intent, so nothing is forwarded.
        intent ?: return false

        val extras = intent.extras
        // Only extras whose collapse_key equals this app's package name are treated as its own
        // notifications; other intents pass through untouched.
        if (extras != null && extras.getString("collapse_key") == packageName) {
            val title = extras.getString("title")
            // Both title and body have to be non-empty before anything reaches the view model; a
            // missing type is sent as an empty string.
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

        // Both callers, onCreate and onNewIntent, ignore the result.
        return false
    }

    /**
     * The current visibility goes into currentPage before it is overwritten, so restoreSystemUi
     * can bring it back. Sticky immersive mode hides the status and navigation bars, and a swipe
     * shows them only for a moment.
     */
    private fun enterFullscreen() {
        currentPage = window.decorView.systemUiVisibility
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * A new root fragment is built only to read its class; the instance is then discarded.
     */
    private fun isSameFragmentClass(fragment: Fragment, tab: Int): Boolean =
        fragment.javaClass == fragmentFactory.fragmentForTab(tab).javaClass

	/**
	 * Connects MasterVM's sign-in, update, pending-item and tooltip streams to dialogs and
	 * refreshes. onCreate calls it once, after the first screen has been chosen.
	 */
	private fun setupObservers() {
		// The flag is kept in refreshFlag so that the reminder tooltip observer further down can
		// set it again.
		setRefreshFlag(ObservableFlag { viewModel.onRefreshRequested() })
		// A true value means the session needs a signed-in user; false tells the view model that
		// the session is fine.
		viewModel.observeSessionSignIn(ObservableFlag { signInRequired ->
			if (signInRequired) {
				// An open tooltip postpones the sign-in prompt until it is handled
				if (dashboardTooltip?.isActive() == true) {
					// Click and dismiss both open the dialog, so closing the tooltip either way
					// leads to the prompt.
					dashboardTooltip?.setOnClickAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					dashboardTooltip?.setOnDismissAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					// return@ObservableFlag leaves only this lambda, so later tooltips are not
					// checked and the dialog does not appear now.
					return@ObservableFlag
				}
				if (profileTooltip?.isActive() == true) {
					profileTooltip?.setOnClickAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					profileTooltip?.setOnDismissAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					return@ObservableFlag
				}
				if (pendingAddTooltip?.isActive() == true) {
					pendingAddTooltip?.setOnClickAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					pendingAddTooltip?.setOnDismissAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					return@ObservableFlag
				}
				// With no tooltip active the dialog appears at once, and the view model records
				// that it has been shown.
				showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
				viewModel.setSessionDialogShown(true)
			} else {
				viewModel.onSessionValid()
			}
		})
		// Accepting the reminders prompt leads to navigateHome, which opens the auth screen. The
		// last argument, onBackPressed, runs right after the dialog appears, because
		// showAuthDialog calls it without waiting for an answer.
		viewModel.observeRemindersSignIn(ObservableFlag { signInRequired ->
			if (signInRequired) {
				showAuthDialog(
					getString(R.string.create_an_account),
					getString(R.string.reminders_sign_in_message),
					{ navigateHome() },
					{ onBackPressed() }
				)
				viewModel.setRemindersDialogShown(true)
			}
		})
		// The first value asks for the dialog and the second marks the request as handled; both
		// may be true together.
		viewModel.observeExpenseSignIn(ObservablePairHolder { it: Pair<Boolean, Boolean> ->
			if (it.first) {
				showAuthDialog(getString(R.string.create_an_account), getString(R.string.expense_sign_in))
			}
			if (it.second) {
				viewModel.onExpenseSignInHandled()
			}
		})
		// Any update leads to a full refresh; the value itself is not read.
		viewModel.getUpdates().observe(this) {
			viewModel.refresh()
		}
		// An empty list is skipped, so handlePendingItems only sees at least one item.
		viewModel.getPendingItems().observe(this) {
			if (it.isNotEmpty()) {
				viewModel.handlePendingItems(it)
			}
		}
		// A true value shows a long custom toast about reminders and then sends true through the
		// refresh flag registered at the top of this method.
		viewModel.getReminderTooltip().observe(this) {
			if (it) {
				val message: String = getString(R.string.check_remind_tooltip_text)
				// CustomToast.show returns the Toast, whose duration is changed before show is
				// called on it.
				val toast: Toast = CustomToast(this).show(
					getString(R.string.check_remind_tooltip_title),
					message,
					R.drawable.ic_reminder_calendar
				)
				toast.duration = Toast.LENGTH_LONG
				toast.show()
				// getRefreshFlag is null only if setupObservers had not run the setRefreshFlag
				// call above.
				getRefreshFlag()?.setValue(true)
			}
		}
		lifecycleScope.launch {
			val list = ArrayList<Any?>()
			viewModel.getItemsFlow().collectLatest {
				list.add(it)
			}
		}
	}

	// Gives the fragment holder a bottom margin when the system reports no bottom inset
	private fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
		// Reads currentFragment at the moment the insets arrive, so the margin follows whichever
		// screen is showing then.
		val targetFragment: Fragment? = currentFragment
		if (targetFragment != null) {
			// Applies only to screens that show the bottom bar (isBackNavigable) and only while
			// the orientation is not forced to landscape.
			if (fragmentFactory.isBackNavigable(targetFragment) && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				// With no stable and no system bottom inset the fragment holder keeps a bottom
				// margin equal to the action bar height; with any bottom inset the margin is 0.
				if (insets.stableInsetBottom <= 0 && insets.systemWindowInsetBottom <= 0) {
					val params = binding.fragmentHolder.layoutParams as CoordinatorLayout.LayoutParams?
					params?.bottomMargin = getActionBarHeight()
				} else {
					val params = binding.fragmentHolder.layoutParams as CoordinatorLayout.LayoutParams?
					params?.bottomMargin = 0
				}
			}
		}
		WindowInsetsCompat.Builder()
			.setSystemWindowInsets(
				Insets.of(
					insets.systemWindowInsetLeft,
					insets.systemWindowInsetTop,
					insets.systemWindowInsetRight,
					0
				)
			)
		// The system window insets are consumed here, so the container's children do not apply
		// them a second time.
		return insets.consumeSystemWindowInsets()
	}

	/**
	 * The reselected item is not read; showCurrentFragment works from selectedTab.
	 */
	private fun onMenuItemClicked(item: MenuItem) {
		showCurrentFragment()
	}

	/**
	 * Every navigation path ends here. It does not touch the back stacks: callers either push
	 * first (replaceFragment) or show an entry taken from them.
	 */
	private fun showFragment(fragment: Fragment) {
		// The keyboard of the screen being left is closed before its view goes away.
		hideKeyboard()
		when {
			// In this class clearBackStack only shows the bottom bar and closeSpendingsList hides
			// it, so screens that are not back-navigable (splash, sign-in, consent) run without
			// the bar.
			fragmentFactory.isBackNavigable(fragment) -> clearBackStack()
			else -> closeSpendingsList()
		}
		when {
			// Back-stackable screens get a white status bar with dark icons; all others get a
			// transparent one (color 0).
			fragmentFactory.isBackStackable(fragment) -> setLightStatusBar()
			else -> setDefaultStatusBar()
		}
		val fragmentManager = supportFragmentManager
		// ScreenNavigator performs the transaction into fragment_holder_fl.
		fragmentFactory.replaceFragment(R.id.fragment_holder_fl, fragmentManager, fragment)
		// Recorded after the transaction, so the tutorial methods can test the type of the screen
		// now showing.
		currentFragment = fragment
	}

	/**
	 * Sets a white bar and then replaces all visibility flags with the light-status-bar flag
	 * alone, which also drops the layout flag set in applyStatusBarColor.
	 */
	private fun setLightStatusBar() {
		applyStatusBarColor(Color.WHITE)
		// setSystemUiVisibility replaces the value and does not add to it.
		window.decorView
			.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
	}

	/**
	 * A transparent bar; the layout-fullscreen flag set by applyStatusBarColor stays.
	 */
	private fun setDefaultStatusBar() {
		applyStatusBarColor(0)
	}

	/**
	 * The usual way to open a screen: the screen being left is pushed onto the selected tab's
	 * stack, so back returns to it.
	 */
	private fun replaceFragment(fragment: Fragment, allowBackStack: Boolean = true) {
		val previousFragment: Fragment? = currentFragment
		// With allowBackStack false (add-car, welcome, profile) the old screen is not kept and
		// back skips it. Nothing is pushed either when no screen has been shown yet.
		if (previousFragment != null && allowBackStack) {
			navigator?.push(selectedTab, previousFragment)
		}
		showFragment(fragment)
	}

	/**
	 * Shows the two-button registration dialog. Cancel does nothing, while register calls
	 * acceptRegistration and then onAccept.
	 */
	internal fun showAuthDialog(
		title: String,
		message: String,
		onAccept: () -> Unit = {},
		onAlternateAccess: () -> Unit = {}
	) {
		// Both labels are read before the dialog is built.
		val cancelLabel: String = getString(R.string.cancel)
		val registerLabel: String = getString(R.string.register)
		// DialogFactory builds the dialog and show() displays it; the two lambdas are the cancel
		// and register actions.
		DialogFactory.createTwoButtonDialog(
			this,
			title,
			message,
			R.drawable.ic_registration,
			cancelLabel,
			registerLabel,
			{},
			{
				viewModel.acceptRegistration()
				onAccept()
			}
		).show()
		// Runs as soon as the dialog is shown, before the user answers, and so does
		// onAlternateAccess on the next line.
		viewModel.promptRegistration(true)
		onAlternateAccess()
	}

	/**
	 * Undoes enterFullscreen: both window flags are cleared and the visibility saved in
	 * currentPage is written back.
	 */
	private fun restoreSystemUi() {
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
		window.decorView
			.setSystemUiVisibility(currentPage)
	}

	/**
	 * openScreen with a fragment goes through createFragment and replaceFragment, so the screen
	 * being left is pushed and back returns to it.
	 */
	override fun showReminder(reminderId: Long) {
		openScreen(Screen.ViewReminder, ViewReminderFragment.newInstance(reminderId))
	}

	override fun editDalnoTix(dalnoTix: DalnoTix) {
		openScreen(
			Screen.DalnoTix,
			DalnoTixFragment.newInstance(dalnoTix, DalnoTixFragment.ScreenMode.MODE_EDIT_OTHER_SPENDING)
		)
	}

	/**
	 * The reminder form closes first, then the list is told to reload through networkScope, and a
	 * success toast appears.
	 */
	override fun onReminderAdded() {
		onBackPressed()
		// Gives the same signal as the REMINDER EXPIRED broadcast received in
		// connectivityReceiver.
		getReminderFlag()?.setValue(true)
		CustomToast(this).show(
			getString(R.string.toast_new_reminder_was_added_title),
			getString(R.string.toast_new_reminder_was_added_message),
			R.drawable.ic_calendar_add_success
		).show()
	}

	override fun selectFragment(carId: Long, car: Car) {
		openScreen(Screen.NorroVik, NorroVikFragment.newInstance(carId, car))
	}

	/**
	 * asFiles keeps only the app.model.File items of the list; a null list stays null.
	 */
	override fun openCarPhotos(photos: List<Any?>?, car: Car?, spendingId: Int, shopId: Int) {
		replaceFragment(
			fragmentFactory.createFragment(
				Screen.CarPhotos,
				CarPhotoFragment.createArguments(photos.asFiles(), car, spendingId, shopId)
			)
		)
	}

	override fun setCarFieldOption(car: Car?, spendingId: Int, shopId: Int) {
		replaceFragment(
			fragmentFactory.createFragment(
				Screen.AldeVia,
				AldeViaFragment.newInstance(car, spendingId, shopId)
			)
		)
	}

	/**
	 * Clears the stacks of tabs 1 to 4; tab 5's stack is left as it is.
	 */
	override fun popFragments() {
		navigator?.clearStack(1)
		navigator?.clearStack(2)
		navigator?.clearStack(3)
		navigator?.clearStack(4)
	}

	override fun openDetailSpending(detailSpending: DetailSpending) {
		openScreen(
			Screen.DetailsSpending,
			DetailsSpendingFragment.newInstance(detailSpending, DetailsSpendingFragment.ScreenMode.MODE_EDIT_DETAIL_SPENDING)
		)
	}

	/**
	 * With addToStack false the video replaces the current screen, and back does not return to
	 * that screen.
	 */
	override fun openVideo(yt: ManualYoutube, title: String, car: Car?, addToStack: Boolean) {
		replaceFragment(fragmentFactory.createFragment(Screen.Youtube, ManualVideoFragment.newInstance(yt, title, car)), addToStack)
	}

	override fun showGasSpending(gasSpending: GasSpending) {
		openScreen(
			Screen.GasSpending,
			GasSpendingFragment.newInstance(gasSpending, GasSpendingFragment.ScreenMode.MODE_REPEAT_GAS_SPENDING)
		)
	}

	/**
	 * A picker result. The top back stack entry, a pair of tab and fragment, is the form that
	 * opened the picker.
	 */
	override fun updateOilType(title: String, typeAlias: String) {
		// Nothing happens when no entry is stored.
		navigator?.getTopEntry()?.let {
			val args: Bundle = it.second?.arguments ?: Bundle()
			args.putString("oil_type", title)
			args.putString("oil_type_alias", typeAlias)
			it.second?.arguments = args
			// The form is shown again on its own tab and replaces the picker. The !! require that
			// the entry holds both a tab and a fragment.
			showTabFragment(it.first!!, it.second!!)
		}
	}

	override fun showTalsaTec(talsaTec: TalsaTec) {
		openScreen(
			Screen.TalsaTec,
			TalsaTecFragment.newInstance(talsaTec, TalsaTecFragment.TalsaTecMode.MODE_REPEAT_OIL_SPENDING)
		)
	}

    /**
     * Обработчик выбора фотографий траты.
     * Если текущий фрагмент вкладки — фрагмент прочей траты, сохраняет список фотографий в его аргументы,
     * после чего заново показывает текущий фрагмент вкладки.
     * @param images список выбранных фотографий
     */
    override fun onTalsaTecPhotosSelected(
        images: List<*>?,
        dateStamp: PhotoDate?
    ) {
        // Reads navigator.getCurrent() and destructures it into tab and fragment, the same way the
        // fuel, oil and other-category pickers below do.
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            if (fragment is DalnoTixFragment) {
                // The cast requires images to be an ArrayList of Parcelable; other fragments keep
                // their arguments and are only shown again.
                args.putParcelableArrayList("spendings_photos", images as ArrayList<out Parcelable>)
            }
            fragment?.arguments = args // Передаем обновленные аргументы
            // Goes through showTabFragment, so the bar moves to the fragment's tab if it differs.
            showFragment(currentTab!!, fragment!!)
        }
    }

    /**
     * Writes the picked fuel under fuel_type and shows the form below the picker again.
     */
    override fun onFuelTypeSelected(fuelType: SpendingCategoryItem) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            args.putParcelable("fuel_type", fuelType)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun onOilSpecificationSelected(title: String) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            args.putString("oil_specification", title)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun openEditCar(car: Car) {
        openScreen(Screen.EditCar, EditCarFragment.newInstance(car))
    }

    /**
     * Resets both tutorial resume slots before the stacks of all five tabs are cleared, so the
     * next tutorial starts at its first step.
     */
    override fun clearAllTabs() {
        // Tutorials already on screen are not dismissed here.
        clearTutorialSteps()
        navigator?.clearTab(1)
        navigator?.clearTab(2)
        navigator?.clearTab(3)
        navigator?.clearTab(4)
        navigator?.clearTab(5)
    }

    override fun openReminders() {
        openScreen(Screen.Reminders)
    }

    /**
     * Switches the bar to tab 3, which navigates like a tap.
     */
    override fun openGarageTab() {
        switchTab(3)
    }

    override fun openDraveFen() {
        openScreen(Screen.DraveFen)
    }

    override fun openDetailSpendingPhotos(
        photos: List<Any?>?,
        spendingInfo: DetailSpending?,
        offsetHeight: Int,
        offsetWidth: Int
    ) {
        // Wraps the photos as app files for the viewer; the offsets are passed on unchanged.
        val args = DetailSpendingFragment.createArguments(photos.asFiles(), spendingInfo, offsetHeight, offsetWidth)
        replaceFragment(fragmentFactory.createFragment(Screen.DetailSpendingPhotos, args))
    }

    override fun openOilPhotos(
        photos: List<Any?>?,
        spendingInfo: TalsaTec?,
        offsetTop: Int,
        offsetBottom: Int
    ) {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.TalsaTecPhotos,
                OilSpendingPhotosFragment.createArguments(photos.asFiles(), spendingInfo, offsetTop, offsetBottom)
            )
        )
    }

    override fun openMeasurements() {
        replaceFragment(fragmentFactory.createFragment(Screen.Measurements))
    }

    override fun openSpendingsSelector(
        listType: SpendingSelectorFragment.ListType,
        annotation: Long?,
        offsetTopDp: Boolean
    ) {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.SpendingSelector,
                SpendingSelectorFragment.newInstance(listType, annotation, offsetTopDp)
            )
        )
    }

    override fun onOtherCategorySelected(otherType: SpendingCategoryItem) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            args.putParcelable("other_category", otherType)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    /**
     * Writes the car and active_tab 1 into the form below the selector.
     */
    override fun onCarSelectedForSelector(car: Car?) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments
            args?.putParcelable("selector_car", car)
            args?.putInt("active_tab", 1)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun onBackPressedScreen() {
        onBackPressed()
    }

    /**
     * Items that are not Parcelable are dropped before the list goes into the bundle.
     */
    override fun openGenerics(
        generics: List<*>,
        recommendationTitle: String,
        offsetBottom: Boolean,
        kindRecommendation: RecommendationKind,
        car: Car?
    ) {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.Generics,
                RecommendationGenericsFragment.createArguments(recommendationTitle, generics.filterIsInstance<Parcelable>(), offsetBottom, kindRecommendation, car)
            )
        )
    }

    override fun openAuthMain() {
        val args = AuthFragment.createArguments(
            startScreenTag = "MainScreen"
        )
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.Auth,
                args
            )
        )
    }

    /**
     * Tab 1's stack is cleared and the add-car form opens without a push, so back does not return
     * to the old tab 1 screens.
     */
    override fun onAddCarRequested() {
        // Only tab 1's stored entries go; the other tabs keep theirs.
        navigator?.clearTab(1)
        replaceFragment(fragmentFactory.createFragment(Screen.AddNewCar, null), false)
    }

    override fun onUserProfileShown(user: User) {
        replaceFragment(
            fragmentFactory.createFragment(Screen.MivoFen, MivoFenFragment.newInstance(user)),
            false
        )
    }

    override fun openSettingsAuth() {
        val args = AuthFragment.createArguments(
            startScreenTag = "SettingsFragment"
        )
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.Auth,
                args
            )
        )
    }

    /**
     * Builds the statistics tutorial only while a StatisticFragment is showing. On any other
     * screen nothing happens, and afterTutorialAction is not called either.
     */
    override fun openStatisticsTutorial(
        fragmentBinding: FragmentStatisticsBinding,
        isNeedStartTutorial: Boolean,
        viewHeight: Int,
        viewWidth: Int,
        afterTutorialAction: () -> Unit,
        getMenuIconParams: () -> Triple<Int, Int, Int>
    ) {
        // Функциональность выбора видов статистики
        val currentTabFragment = currentFragment
        // Reading currentFragment into a local val lets the smart cast and the check use the same
        // value.
        if (currentTabFragment is StatisticFragment) {
            // Any tutorial still on screen is dismissed before the new one is built.
            clearTutorial()
            val segmentContainer = fragmentBinding.segmentLayout.segmentContainer
            val objectRadius = resources.getDimension(R.dimen.radius_36dp)
            val objectMargin = resources.getDimension(R.dimen.margin_0_325x)
            val titleText = getString(R.string.tip_statistics_segment_control_title)
            val hintText = getString(R.string.tip_statistics_segment_control_description)
            val nextText = getString(R.string.tip_tutorial_next_button)
            val skipText = getString(R.string.tip_tutorial_skip_button)
            val tipPos = TutorialStep.CardPosition.POS_BOTTOM
            val titleColor = ContextCompat.getColor(this, R.color.colorAccent)
            // The first tip highlights the segment control, with its card below it.
            val tip = TutorialStep(
                segmentContainer,
                objectRadius,
                objectMargin,
                titleText,
                hintText,
                skipText,
                nextText,
                titleColor,
                tipPos
            )
            // Функциональность выбора категорий
            val selectionTipMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
            // The category highlight spans the screen width minus a 0.75x margin on each side: on
            // a 1080 px screen with a 24 px margin it is 1032 px wide.
            val selectionOffsetX =
                getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
            val selectionRadius = resources.getDimension(R.dimen.radius_15dp)
            val selectionMargin = resources.getDimension(R.dimen.margin_0_325x)
            val selectionTitleText = getString(R.string.tip_statistics_detail_category_title)
            val selectionHintText = getString(R.string.tip_statistics_detail_category_description)
            // When the tutorial ends on this tip its button reads start; otherwise it reads next,
            // because the calendar tip follows.
            val selectionNextText = if (isNeedStartTutorial) {
                getString(R.string.tip_tutorial_start_button)
            } else {
                getString(R.string.tip_tutorial_next_button)
            }
            val selectionSkipText = getString(R.string.tip_tutorial_skip_button)
            val selectionTitleColor = ContextCompat.getColor(this, R.color.colorAccent)

            // This constructor form takes explicit position and size values instead of a view;
            // viewHeight and viewWidth come from the fragment.
            val selectTip = TutorialStep(
                selectionTipMargin,
                viewHeight,
                viewWidth,
                selectionOffsetX,
                selectionRadius,
                selectionMargin,
                selectionTitleText,
                selectionHintText,
                selectionSkipText,
                selectionNextText,
                selectionTitleColor,
                tipPos
            )
            // Start mode: the two statistics tips, unless that tutorial has already been shown, in
            // which case the fragment continues at once.
            if (isNeedStartTutorial) {
                // Skipping or finishing marks the statistics tutorial as shown, so it is built
                // only once.
                if (!getViewModel().isStatisticsTutorialShown()) {
                    fifthPendingRequest = TutorialBuilder(binding.tutorialLayoutTv)
                        .onSkip {
                            pendingStep = null
                            getViewModel().setStatisticsTutorialShown(true)
                            // Skip selects the first segment again, because leaving step 0 had
                            // selected the second segment.
                            fragmentBinding.segmentLayout.firstSegment.performClick()
                            fifthPendingRequest = null
                            afterTutorialAction()
                        }.onFinish { _, _ ->
                            pendingStep = null
                            getViewModel().setStatisticsTutorialShown(true)
                            fifthPendingRequest = null
                            afterTutorialAction()
                        }.onStep { _, index ->
                            pendingStep = index + 1
                            // Leaving step 0 switches to the second segment, so the category list
                            // that step 1 points at is on screen.
                            if (index == 0) {
                                fragmentBinding.segmentLayout.secondSegment.performClick()
                            }
                        }
                        .addStep(tip)
                        .addStep(selectTip)
                } else {
                    afterTutorialAction()
                }
            } else {
                // Calendar mode: three tips (segment, category, calendar) while the statistics
                // tutorial has not been shown, otherwise the calendar tip alone. Skipping or
                // finishing marks both tutorials as shown.
                if (!getViewModel().isCalendarTutorialShown()) {
                    // Подсказки сегментов добавляются, только если обучение статистике ещё не показано
                    var introTipsAdded = false
                    fifthPendingRequest = TutorialBuilder(binding.tutorialLayoutTv)
                        .onSkip {
                            pendingStep = null
                            getViewModel().setCalendarTutorialShown(true)
                            getViewModel().setStatisticsTutorialShown(true)
                            fragmentBinding.segmentLayout.firstSegment.performClick()
                            fifthPendingRequest = null
                            afterTutorialAction()
                        }.onFinish { _, _ ->
                            pendingStep = null
                            getViewModel().setCalendarTutorialShown(true)
                            getViewModel().setStatisticsTutorialShown(true)
                            fifthPendingRequest = null
                            afterTutorialAction()
                        }.onStep { _, index ->
                            pendingStep = index + 1
                            // introTipsAdded is read only when a step is passed, after the code
                            // below has set it, so index 0 means the segment tip only when those
                            // tips were added.
                            if (index == 0 && introTipsAdded) {
                                fragmentBinding.segmentLayout.secondSegment.performClick()
                            }
                        }
                    // The statistics tips go first so that the calendar tip ends the sequence.
                    if (!getViewModel().isStatisticsTutorialShown()) {
                        introTipsAdded = true
                        fifthPendingRequest?.addStep(tip)
                        fifthPendingRequest?.addStep(selectTip)
                    }
                    // getMenuIconParams gives the calendar icon's placement as a Triple; its third
                    // value is passed twice.
                    val (offsetTop, offsetHeight, offsetY) = getMenuIconParams()
                    fifthPendingRequest?.addStep(
                        TutorialStep(
                            offsetTop,
                            offsetHeight,
                            offsetY,
                            offsetY,
                            resources.getDimension(R.dimen.radius_13dp),
                            resources.getDimension(R.dimen.margin_0_325x),
                            getString(R.string.tip_statistics_calendar_title),
                            getString(R.string.tip_statistics_calendar_description),
                            getString(R.string.tip_tutorial_skip_button),
                            getString(R.string.tip_tutorial_start_button),
                            cardPosition = tipPos
                        )
                    )
                } else {
                    afterTutorialAction()
                }

            }
            // Resumes at the saved step, for example 2 after step 1 was passed, or starts from the
            // first step. When fifthPendingRequest is null neither call has any effect.
            pendingStep?.let { step ->
                fifthPendingRequest?.startAt(step)
            } ?: run {
                fifthPendingRequest?.show()
            }
        }
    }

	 /**
	  * Continues the launch on tab 1: the tutorial state is reset and tab 1's stack is popped. On
	  * any other tab the call acts as back.
	  */
	 override fun refreshScreen(){
		if (selectedTab == 1) {
			// Clears the view model's tutorial state before tab 1 is rebuilt.
			viewModel.resetTutorial()
			navigator?.popFragment(1)
			// A deep link that is still pending is only cleared, and no screen is opened here.
			if (deepLinkHandler.hasPendingLink())
				deepLinkHandler.clearPendingLink()
			else if(viewModel.isOfflineMode())
				// In offline mode the status is fetched, and statusLiveData in onCreate then opens
				// the home tab or the add-car form. Otherwise onboarding opens without a push.
				viewModel.fetchStatus()
			else showFragment(Screen.Onboarding, null, false)
		} else onBackPressed()
	}

	 override fun openDalnoTix(dalnoTix: DalnoTix) {
		showFragment(Screen.DalnoTix,
			DalnoTixFragment.createArguments(
				dalnoTix,
				DalnoTixFragment.ScreenMode.MODE_REPEAT_OTHER_SPENDING
			)
		)
	}

	 override fun editDetailSpending(detailSpending: DetailSpending){
		showFragment(Screen.DetailsSpending,
			DetailsSpendingFragment.createArguments(
				detailSpending,
				DetailsSpendingFragment.ScreenMode.MODE_REPEAT_DETAIL_SPENDING
			)
		)
	}

	 /**
	  * The period picker's answer: start, end and whether the period was cleared go into the top
	  * entry, which is shown again on its tab.
	  */
	 override fun updatePeriod(mPeriodStart: String?, mPeriodEnd: String?, mIsDeselectPeriod: Boolean) {
		navigator?.getTopEntry()?.let {
			val mArguments: Bundle = it.second?.arguments ?: Bundle()
			mArguments.also {
				it.putString("period_start", mPeriodStart)
				it.putString("period_end", mPeriodEnd)
				// onPeriodCleared passes true here and onPeriodChanged passes false.
				it.putBoolean("is_deselect_period", mIsDeselectPeriod)
			}
			it.second?.arguments = mArguments
			// The !! require that the top entry holds both a tab and a fragment.
			showBackStackFragment(it.first!!, it.second!!)
		}
	}

	 override fun openDashboard() {
		replaceFragment(
			fragmentFactory.createFragment(
				Screen.Auth, AuthFragment.FACTORY.createArguments(source = "Dashboard")
			)
		)
	}

	 override fun showWelcome(isAddCar: Boolean) = replaceFragment(
		fragmentFactory.createFragment(
			Screen.Auth, AuthFragment.FACTORY.createArguments(source = "WelcomeFragment")
		)
	)

	 /**
	  * In the add-new-car flow a toast appears and tab 1's stack is popped before the form closes;
	  * in both cases the form closes through onBackPressed.
	  */
	 override fun onCarAdded(isAddNewCarFlow: Boolean) {
		if (isAddNewCarFlow) {
			CustomToast(this).create(
				getString(R.string.car_added_toast_title),
				getString(R.string.car_added_toast_message),
				R.drawable.ic_car_added
			).show()
			// Runs before onBackPressed, so the back press works on the stacks as they are after
			// this pop.
			navigator?.popFragment(1)
		}
		onBackPressed()
	}

	 /**
	  * The 2-argument version; openCarDetails(car) below belongs to a different listener and opens
	  * the garage instead.
	  */
	 override fun openCarDetails(carId: Long, car: Car) {
		showFragment(
			Screen.TalsaTecInfo,
			TalsaTecInfoFragment.createArguments(carId, car)
		)
	}

	 /**
	  * Category picker result. When it came from a form, the pair goes back into that form;
	  * otherwise a new parts form opens with the pair already filled in.
	  */
	 override fun selectSubcategory(
		category: SpendingCategoryItem,
		subcategory: SpendingCategoryItem,
		isCategorySelected: Boolean
	) {
		// The new form replaces the picker without a push, so back does not reopen the picker.
		if (isCategorySelected) {
			navigator?.getTopEntry()?.let {
				val mArguments: Bundle = it.second?.arguments ?: Bundle()
				mArguments.also {
					it.putParcelable("detail_category", category)
					it.putParcelable("detail_subcategory", subcategory)
				}
				it.second?.arguments = mArguments
				showBackStackFragment(it.first!!, it.second!!)
			}
		} else replaceFragment(fragmentFactory.createFragment(
			Screen.DetailsSpending,
				DetailsSpendingFragment.createCategoryArguments(category, subcategory)
			),
			false
		)
	}

	 override fun setSelectedCar(car: Car?) {
		navigator?.getTopEntry()?.let {
			val mArguments: Bundle = it.second?.arguments ?: Bundle()
			mArguments.also {
				it.putParcelable("selected_car", car)
			}
			it.second?.arguments = mArguments
			showBackStackFragment(it.first!!, it.second!!)
		}
	}

	 /**
	  * Tutorial of the parts form in three steps. getYCoordinatesForStep(n) returns the pair for
	  * step n, whose index 0 becomes spotY and index 1 spotX.
	  */
	 override fun showTutorial(
		scrollView: NestedScrollView,
		getYCoordinatesForStep: (Int) -> IntArray,
		actionAfterTutorial: () -> Unit,
	) {
		// The preloader stays up only when the parts form itself is showing.
		if (currentFragment !is DetailsSpendingFragment) hidePreloader()
		// Built only while notifications are not muted; otherwise the form continues at once.
		if (!viewModel.isNotificationsMuted()) {
			moreTip = TutorialBuilder(binding.tutorialLayoutTv)
				.onSkip {
					// Skip and finish both clear the resume step, set the analytics flag and
					// scroll to the top before handing control back.
					setTutorialStep(null)
					viewModel.setAnalyticsOptIn(true)
					scrollView.smoothScrollTo(0, 0)
					actionAfterTutorial()
				}
				.onFinish { _, _ ->
					setTutorialStep(null)
					viewModel.setAnalyticsOptIn(true)
					scrollView.smoothScrollTo(0, 0)
					actionAfterTutorial()
				}
				.onStep { _, step -> setTutorialStep(step + 1) }
			// The coordinates are read before any step is shown, while the scroll view is still at
			// its current position.
			val firstCoordinates = getYCoordinatesForStep(1)
			val firstStep = TutorialStep(
				margin = resources.getDimensionPixelSize(R.dimen.margin_0_75x),
				spotY = firstCoordinates[0],
				spotX = firstCoordinates[1],
				width = (getScreenWidth() - (resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2)),
				radius = resources.getDimension(R.dimen.radius_15dp),
				padding = resources.getDimension(R.dimen.margin_0_325x),
				cardPosition = TutorialStep.CardPosition.POS_BOTTOM,
				title = getString(R.string.tips_add_detail_date_and_mileage_inputfields_title),
				description = getString(R.string.tips_add_detail_date_and_mileage_inputfields_description),
				leftButtonText = getString(R.string.tip_tutorial_skip_button),
				rightButtonText = getString(R.string.tip_tutorial_next_button),
				titleColor = ContextCompat.getColor(this, R.color.colorAccent)
			)
			val secondCoordinates = getYCoordinatesForStep(2)
			val secondStep = TutorialStep(
				margin = resources.getDimensionPixelSize(R.dimen.margin_0_75x),
				// shifted by the scrollable range of the content when the first spot lies beyond it
				spotY = firstCoordinates[0].let {
					// Example: content 2000 px inside a 1200 px view gives scrollDelta 800. A
					// first spot at y 900 lies beyond it, so spotY becomes secondCoordinates[0] -
					// 800; a first spot at 500 stays 500.
					val screenHeight = scrollView.getChildAt(0).height
					val scrollViewHeight = scrollView.height
					// max keeps the range at 0 when the content is shorter than the view.
					val scrollDelta = max(0, screenHeight - scrollViewHeight)
					if (it > scrollDelta)
					secondCoordinates[0] - (screenHeight - scrollViewHeight)
					else it },
				spotX = secondCoordinates[1],
				width = (getScreenWidth() - (resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2)),
				radius = resources.getDimension(R.dimen.radius_15dp),
				padding = resources.getDimension(R.dimen.margin_0_325x),
				cardPosition = TutorialStep.CardPosition.POS_BOTTOM,
				title = getString(R.string.tips_add_detail_category_and_subcategory_inputfields_title),
				description = getString(R.string.tips_add_detail_category_and_subcategory_inputfields_description),
				leftButtonText = getString(R.string.tip_tutorial_skip_button),
				rightButtonText = getString(R.string.tip_tutorial_next_button),
				titleColor = ContextCompat.getColor(this, R.color.colorAccent),
				action = ScrollToRelativeAction(
					scrollView,
					secondCoordinates[0],
					firstCoordinates[0]
				)
			)
			val thirdCoordinates = getYCoordinatesForStep(3)
			// spotY subtracts the content that extends below the scroll view's bottom, adds the
			// bottom bar height and subtracts index 1. Example: y 1800, content 2000, bottom 1300,
			// bar 150 and index 1 value 100 give 1800 - 700 + 150 - 100 = 1150.
			val thirdStep = TutorialStep(
				margin = resources.getDimensionPixelSize(R.dimen.margin_0_75x),
				spotY = thirdCoordinates[0]
						- (scrollView.getChildAt(0).height - scrollView.bottom)
						+ binding.bottomNavigation.height - thirdCoordinates[1],
				spotX = thirdCoordinates[1],
				width = (getScreenWidth() - (resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2)),
				radius = resources.getDimension(R.dimen.radius_15dp),
				padding = resources.getDimension(R.dimen.margin_0_325x),
				cardPosition = TutorialStep.CardPosition.POS_TOP,
				title = getString(R.string.tips_add_detail_add_purchase_info_title),
				description = getString(R.string.tips_add_detail_add_purchase_info_description),
				leftButtonText = getString(R.string.tip_tutorial_skip_button),
				rightButtonText = getString(R.string.tip_tutorial_start_button),
				titleColor = ContextCompat.getColor(this, R.color.colorAccent),
				action = ScrollToAdjustedAction(
					scrollView,
					this,
					thirdCoordinates[0]
				)
			)
			// The steps are appended in order, and onStep numbers them from 0.
			moreTip?.addStep(firstStep)?.addStep(secondStep)?.addStep(thirdStep)
			// With a saved step the tutorial resumes there; otherwise it starts from the first
			// step.
			pendingStep?.let { moreTip?.startAt(it) } ?: moreTip?.show()
		} else actionAfterTutorial()
	}

    /**
     * Shows the oil-spending tutorial only while an TalsaTecFragment is current. Otherwise it
     * returns without calling actionAfterTutorial.
     */
    override fun showTalsaTecTutorial(
        scrollView: ScrollView,
        getYCoordinatesForStep: (step: Int) -> IntArray,
        actionAfterTutorial: () -> Unit,
    ) {
        // The preloader is hidden only when this tutorial applies.
        if (currentFragment is TalsaTecFragment) {
            hidePreloader()

            // Built only for users who are not verified; verified users go straight to
            // actionAfterTutorial.
            if (!getViewModel().isVerifiedUser()) {
                // Start Oil Tutorial
                addressSheet = TutorialBuilder(binding.tutorialLayoutTv)
                    .onSkip {
                        pendingTab = null
                        getViewModel().setSmsEnabled(true)

                        scrollView.smoothScrollTo(0, 0)

                        actionAfterTutorial()
                    }
                    .onFinish { _, currentStep ->
                        pendingTab = null
                        getViewModel().setSmsEnabled(true)

                        scrollView.smoothScrollTo(0, 0)

                        actionAfterTutorial()
                    }
                    .onStep { _, currentStep ->
                        // Tab numbering starts with '1'
                        pendingTab = currentStep + 1
                    }

                // Scrollable range of the content inside the scroll view
                val scrollFullHeight = max(0, scrollView.getChildAt(0).height - scrollView.height)
                // Index 0 of each pair is used as the step's y and index 1 as the y where the
                // touch is taken.
                val step1 = getYCoordinatesForStep(1)
                val step1x = step1[0]
                val step1y = step1[1]
                val step1Step = TutorialStep(
                    xPosition = resources.getDimensionPixelSize(R.dimen.margin_0_75x), //px
                    yPosition = step1x,
                    yPositionTouch = step1y,
                    width = getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2, //px
                    height = resources.getDimension(R.dimen.radius_15dp),
                    margin = resources.getDimension(R.dimen.margin_0_325x),
                    title = getString(R.string.tips_add_oil_change_type_oil_buttons_title),
                    description = getString(R.string.tips_add_oil_change_type_oil_buttons_description),
                    skipButtonText = getString(R.string.tip_tutorial_skip_button),
                    buttonText = getString(R.string.tip_tutorial_next_button),
                    tutorialColor = ContextCompat.getColor(this, R.color.colorAccent)
                )

                val step2 = getYCoordinatesForStep(2)
                val step2x = step2[0]
                val step2y = step2[1]
                // Steps 2 and 3 choose their y by where step 1 lies. Example: content 2000 px,
                // view 1200 px, range 800; step 1 at 900 is beyond it, so a step 2 y of 1500
                // becomes 1500 - 800 = 700. Otherwise the bottom-based formula of the parts form's
                // third step applies.
                val step2Step = TutorialStep(
                    xPosition = resources.getDimensionPixelSize(R.dimen.margin_0_75x), //px
                    yPosition = if(step1x > scrollFullHeight)
                        step2x - (scrollView.getChildAt(0).height - scrollView.height)
                    else
                        step2x - (scrollView.getChildAt(0).height - scrollView.bottom) + binding.bottomNavigation.height - step2y
                    ,
                    yPositionTouch = step2y,
                    width =  getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2, //px
                    height = resources.getDimension(R.dimen.radius_15dp),
                    margin = resources.getDimension(R.dimen.margin_0_325x),
                    onStep = ScrollToOffsetActionC(scrollView, step2x),
                    title = getString(R.string.tips_add_oil_category_and_subcategory_inputfields_title),
                    description = getString(R.string.tips_add_oil_category_and_subcategory_inputfields_description),
                    skipButtonText = getString(R.string.tip_tutorial_skip_button),
                    buttonText = getString(R.string.tip_tutorial_next_button),
                    tutorialColor = ContextCompat.getColor(this, R.color.colorAccent),
                    cardPosition = TutorialStep.CardPosition.POS_BOTTOM
                )

                val step3 = getYCoordinatesForStep(3)
                val step3x = step3[0]
                val step3y = step3[1]
                // Same rule as step 2, with this step's own coordinates, and the card above the
                // target.
                val step3Step = TutorialStep(
                    xPosition = resources.getDimensionPixelSize(R.dimen.margin_0_75x), //px
                    yPosition = if(step1x > scrollFullHeight)
                        step3x - (scrollView.getChildAt(0).height - scrollView.height)
                    else
                        step3x - (scrollView.getChildAt(0).height - scrollView.bottom) + binding.bottomNavigation.height - step3y
                    ,
                    yPositionTouch = step3y,
                    onStep = ScrollToOffsetActionB(scrollView, step3x),
                    width =  getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2, //px
                    height = resources.getDimension(R.dimen.radius_15dp),
                    margin = resources.getDimension(R.dimen.margin_0_325x),
                    title = getString(R.string.tips_add_oil_add_more_information_button_title),
                    description = getString(R.string.tips_add_oil_add_more_information_button_description),
                    skipButtonText = getString(R.string.tip_tutorial_skip_button),
                    buttonText = getString(R.string.tip_tutorial_start_button),
                    tutorialColor = ContextCompat.getColor(this, R.color.colorAccent),
                    cardPosition = TutorialStep.CardPosition.POS_TOP
                )

                // The three steps are added in order; a null builder skips them.
                addressSheet
                    ?.addStep(step1Step)
                    ?.addStep(step2Step)
                    ?.addStep(step3Step)

                // If an earlier run left a pending step, the tutorial resumes there; otherwise
                // it starts from the first step.
                val tabToJumpTo = pendingTab
                // startAt is used only when a step was saved and the builder exists.
                if (tabToJumpTo != null && addressSheet != null) {
                    addressSheet?.startAt(tabToJumpTo)
                } else {
                    addressSheet?.show()
                }
            } else {
                actionAfterTutorial()
            }
        }
    }

    /**
     * Tutorial for new users on the dashboard: only on a MainFragment and only when premium,
     * location and auto-sync are all off. Otherwise the screen continues at once.
     */
    override fun startTutorial(fragmentBinding: CarDashboardBinding, actionAfterTutorial: () -> Unit) {
        if (currentFragment is MainFragment) {
            hidePreloader()

            // All three must be false; one true value is enough to skip the tutorial.
            if (!getViewModel().isPremiumUser() &&
                !getViewModel().isLocationEnabled() &&
                !getViewModel().isAutoSyncEnabled()
            ) {
                // Skip logs WelcomeTutorialStartEvent and finish logs WelcomeTutorialSkipEvent.
                // Both enable the bottom bar items and set the email flag before the screen
                // continues.
                calendarSheet = TutorialBuilder(binding.tutorialLayoutTv).onSkip {
                    pendingTab = null
                    // The label carries the builder's currentIndex at the moment of skipping.
                    getAnalytics().track(WelcomeTutorialStartEvent("tutorial_" + calendarSheet?.currentIndex))
                    ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                    getViewModel().setEmailEnabled(true)
                    actionAfterTutorial()
                }.onFinish { tab, step ->
                    pendingTab = null
                    // The finished step is logged 1-based, so finishing on index 2 logs
                    // tutorial_3.
                    getAnalytics().track(WelcomeTutorialSkipEvent("tutorial_" + (step + 1)))
                    ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                    getViewModel().setEmailEnabled(true)
                    actionAfterTutorial()
                }.onStep { _, currentStep ->
                    // Tab numbering starts with '1'
                    pendingTab = currentStep + 1
                    // The label is the 1-based step just reached: leaving index 0 logs tutorial_1.
                    getAnalytics().track(WelcomeTutorialNextEvent("tutorial_" + pendingTab))
                }

                // The mileage button is highlighted with a corner radius of 25, and its button
                // reads start because it is the last step.
                val step1Step = TutorialStep(
                    fragmentBinding.addMileageButton,
                    cornerRadius = 25f,
                    margin = resources.getDimension(R.dimen.margin_0_1875x),
                    title = getString(R.string.tip_title_button_no_mileage),
                    description = getString(R.string.tip_button_no_mileage),
                    skipButtonText = getString(R.string.tip_tutorial_skip_button),
                    buttonText = getString(R.string.tip_tutorial_start_button),
                    tutorialColor = ContextCompat.getColor(this, R.color.colorAccent)
                )

                // The condition at the top already required auto-sync to be off, so the bottom bar
                // steps come before the mileage step.
                if (!getViewModel().isAutoSyncEnabled()) {
                    calendarSheet?.let { setupTutorial(it) }
                }

                // Added after the bar steps, so it is the last step of the sequence.
                calendarSheet?.addStep(step1Step)

                val tabToJumpTo = pendingTab
                if (tabToJumpTo != null && calendarSheet != null) {
                    calendarSheet?.startAt(tabToJumpTo)
                } else {
                    calendarSheet?.show()
                }
            } else {
                actionAfterTutorial()
            }
        }
    }

    /**
     * Edits an existing reminder; the new-reminder path is openAddReminder.
     */
    override fun openReminder(reminder: Reminder) {
        showFragment(Screen.AddRemind, AddReminderFragment.createArgs(reminder))
    }

    /**
     * Left entirely to the supertype.
     */
    override fun showCarDetails(id: Long?) {
        super.showCarDetails(id)
    }

    /**
     * Scrolls [scrollView] to [offset] when its tutorial step is shown.
     */
    open class ScrollToOffsetActionB(val scrollView: ScrollView, val offset: Int): (Sequence<IntArray>) -> Unit {
        override fun invoke(points: Sequence<IntArray>) {
            // The sequence of points is not read; scrollTo jumps without animation.
            scrollView.scrollTo(0, offset)
        }
    }

    /**
     * Scrolls [scrollView] to [stepYOverallCoordinate] when its tutorial step is shown.
     */
    open class ScrollToOffsetActionC(val scrollView: ScrollView, val stepYOverallCoordinate: Int): (Sequence<IntArray>) -> Unit {
        override fun invoke(points: Sequence<IntArray>) {
            // Same jump as ScrollToOffsetActionB, used for step 2 of the oil tutorial.
            scrollView.scrollTo(0, stepYOverallCoordinate)
        }
    }

    /**
     * Tutorial of the More screen in three steps, built only on a MoreFragment while
     * isMoreTutorialShown is false.
     */
    override fun startMoreTutorial(
        scrollView: ScrollView,
        getYCoordinatesForStep: (Int) -> IntArray,
        actionAfterTutorial: () -> Unit
    ) {
        if (currentFragment is MoreFragment) {
            hidePreloader()
            // Skip and finish both set the flag, so the tutorial is built only until it has been
            // closed once.
            if (!viewModel.isMoreTutorialShown) {
                fourthPendingRequest = TutorialBuilder(binding.tutorialLayoutTv)
                    .onSkip {
                        pendingStep = null
                        viewModel.isMoreTutorialShown = true
                        actionAfterTutorial.invoke()
                    }
                    .onFinish { _, _ ->
                        pendingStep = null
                        viewModel.isMoreTutorialShown = true
                        actionAfterTutorial.invoke()
                    }
                    .onStep { _, stepIndex ->
                        pendingStep = stepIndex + 1
                    }

                // max keeps the range at 0 when the content fits inside the view.
                val maxScrollY = max(0, scrollView.getChildAt(0).height - scrollView.height)

                val coordinatesStepOne = getYCoordinatesForStep(1)
                val stepOneY = coordinatesStepOne[0]
                val stepOneHeight = coordinatesStepOne[1]
                val stepOneMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
                val stepOneWidth = getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val stepOneRadius = resources.getDimension(R.dimen.radius_15dp)
                val stepOnePadding = resources.getDimension(R.dimen.margin_0_325x)
                val cardPos = TutorialStep.CardPosition.POS_BOTTOM
                val stepOneTitle = getString(R.string.tip_more_recommendations_title)
                val stepOneDescription = getString(R.string.tip_more_recommendations_description)
                val skipButtonText = getString(R.string.tip_tutorial_skip_button)
                val nextButtonText = getString(R.string.tip_tutorial_next_button)
                val stepOneColor = ContextCompat.getColor(this, R.color.colorAccent)
                // Step 1 is placed at its raw coordinates with the card below it.
                val step1 = TutorialStep(
                    stepOneMargin, stepOneY, stepOneHeight, stepOneWidth, stepOneRadius, stepOnePadding,
                    stepOneTitle, stepOneDescription, skipButtonText, nextButtonText, stepOneColor, cardPos
                )

                val coordinatesStepTwo = getYCoordinatesForStep(2)
                val stepTwoY = coordinatesStepTwo[0]
                val stepTwoHeight = coordinatesStepTwo[1]
                // The card position depends on whether the target lies beyond the scrollable range
                val stepTwoCardY = if (stepTwoY > maxScrollY) {
                    // Example: content 2400 px in a 1600 px view gives maxScrollY 800; stepTwoY
                    // 1000 lies beyond it, so the card y is 1000 - 800 = 200.
                    stepTwoY - (scrollView.getChildAt(0).height - scrollView.height)
                } else {
                    // Otherwise the y is shifted by the content below the view's bottom and lifted
                    // by the target height: 600 - (2400 - 1700) - 120 = -220.
                    stepTwoY - (scrollView.getChildAt(0).height - scrollView.bottom) - stepTwoHeight
                }
                val stepTwoMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
                val stepTwoWidth = getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val stepTwoRadius = resources.getDimension(R.dimen.radius_15dp)
                val stepTwoPadding = resources.getDimension(R.dimen.margin_0_325x)
                val stepTwoTitle = getString(R.string.tip_more_parts_online_title)
                val stepTwoDescription = getString(R.string.tip_more_parts_online_description)
                val stepTwoColor = ContextCompat.getColor(this, R.color.colorAccent)
                // When this step is shown the view scrolls to the raw y of the target, which
                // brings it into view.
                val stepTwoAction = ScrollToOffsetAction(scrollView, stepTwoY)
                val step2 = TutorialStep(
                    stepTwoMargin, stepTwoCardY, stepTwoHeight, stepTwoWidth, stepTwoRadius, stepTwoPadding,
                    stepTwoTitle, stepTwoDescription,
                    buttonColor = stepTwoColor,
                    position = cardPos,
                    action = stepTwoAction
                )

                val coordinatesStepThree = getYCoordinatesForStep(3)
                val stepThreeY = coordinatesStepThree[0]
                val stepThreeHeight = coordinatesStepThree[1]
                val stepThreeMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
                val stepThreeWidth = getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val stepThreeRadius = resources.getDimension(R.dimen.radius_15dp)
                val stepThreePadding = resources.getDimension(R.dimen.margin_0_325x)
                val stepThreeTitle = getString(R.string.tip_more_reminders_title)
                val stepThreeDescription = getString(R.string.tip_more_reminders_description)
                val startButtonText = getString(R.string.tip_tutorial_start_button)
                val stepThreeColor = ContextCompat.getColor(this, R.color.colorAccent)
                // The last step scrolls back to the top, where the fragment starts again.
                val stepThreeAction = ScrollToTopAction(scrollView)
                val step3 = TutorialStep(
                    stepThreeMargin, stepThreeY, stepThreeHeight, stepThreeWidth, stepThreeRadius, stepThreePadding,
                    stepThreeTitle, stepThreeDescription,
                    nextButtonText = startButtonText,
                    buttonColor = stepThreeColor,
                    position = cardPos,
                    action = stepThreeAction
                )

                // The three steps are added in their order; a null builder skips them.
                fourthPendingRequest?.addStep(step1)?.addStep(step2)?.addStep(step3)

                // With a saved step the tutorial resumes there; otherwise it starts from the first
                // step.
                pendingStep?.let {
                    fourthPendingRequest?.startAt(it)
                } ?: fourthPendingRequest?.show()
            } else {
                actionAfterTutorial.invoke()
            }
        }
    }

    /**
     * Tutorial on the add-car form: the five bottom bar steps, then the add-new-car button. It
     * runs only with auto-sync, location and premium all off.
     */
    override fun startAddCarTutorial(fragmentBinding: AddNewCarBinding, actionAfterTutorial: () -> Unit) {
        if (currentFragment is AddNewCarFragment) {
            hidePreloader()

            // Otherwise the form continues at once.
            if (!viewModel.isAutoSyncEnabled() &&
                !viewModel.isLocationEnabled() &&
                !viewModel.isPremiumUser()
            ) {

                val tutorialSequence = TutorialBuilder(binding.tutorialLayoutTv)
                    .onSkip {
                        pendingStep = null
                        // Skip reads the index from filterSheet, which is set to this same builder
                        // below.
                        val sequence = filterSheet
                        analytics.track(WelcomeTutorialStartEvent("tutorial_${sequence?.currentIndex}"))
                        ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                        viewModel.setLocked(true)
                        actionAfterTutorial.invoke()
                    }
                    .onFinish { _, stepIndex ->
                        pendingStep = null
                        ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                        viewModel.setLocked(true)
                        analytics.track(WelcomeTutorialSkipEvent("tutorial_${stepIndex + 1}"))
                        actionAfterTutorial.invoke()
                    }
                    .onStep { _, stepIndex ->
                        pendingStep = stepIndex + 1
                        // Logged after pendingStep has been updated, so the label carries the
                        // 1-based step.
                        analytics.track(WelcomeTutorialNextEvent("tutorial_$pendingStep"))
                    }.onStart {
                        // Logged once when the tutorial starts.
                        analytics.track(WelcomeTutorialViewEvent())
                    }

                // filterSheet points to this builder from here on, so skip, onBackPressed and
                // clearTutorial can reach it.
                filterSheet = tutorialSequence
                // The bottom bar steps are queued before the button step, so they come first.
                startTutorial(tutorialSequence)

                val cardView = fragmentBinding.addNewCarB
                val cardStrokeScaledSize =
                    resources.getDimension(R.dimen.margin_0_1875x)
                val cardTitle = getString(R.string.tip_title_button_addnewcar)
                val cardDescription = getString(R.string.tip_button_addnewcar)
                val cardAgreeButtonText =
                    getString(R.string.tip_tutorial_start_button)
                val cardButtonColor = ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )

                // The button is highlighted with corner radius 25, and its button reads start.
                val newCarStep = TutorialStep(
                    cardView,
                    25f,
                    cardStrokeScaledSize,
                    cardTitle,
                    cardDescription,
                    nextButtonText = cardAgreeButtonText,
                    buttonColor = cardButtonColor
                )
                // Tapping the highlighted button closes the tutorial and presses the real button,
                // so the user goes straight into adding a car.
                newCarStep.onTouchAction = {
                    filterSheet?.dismiss()
                    fragmentBinding.addNewCarB.performClick()
                }

                filterSheet?.addStep(newCarStep)

                // With a saved step the tutorial resumes there; otherwise it starts from the first
                // step.
                pendingStep?.let {
                    filterSheet?.startAt(it)
                } ?: filterSheet?.show()
            } else {
                actionAfterTutorial.invoke()
            }
        }
    }

    /**
     * The PDF and its range go into RalneDexFragment's arguments, and the current screen is
     * pushed.
     */
    override fun exportPdf(pdf: ManualPdf, subId: Long?, fromTimestamp: Long, toTimestamp: Long) {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.Pdf,
                RalneDexFragment.createArgs(pdf, subId, fromTimestamp, toTimestamp)
            )
        )
    }

    /**
     * Wraps the photos as app files for PhotoDetailFragment, with the start values unchanged.
     */
    override fun openReminderPhotos(photos: List<Any?>?, reminder: Reminder?, startPos: Int, startRadius: Int) {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.ReminderPhoto,
                PhotoDetailFragment.createArgs(photos.asFiles(), reminder, startPos, startRadius)
            )
        )
    }

    override fun openManualRequest(id: Long?, car: Car?) {
        openScreen(Screen.ManualRequest, ManualRequestFragment.createArgs(id, car))
    }

    /**
     * Marks in the view model that a car is being added, then opens the form without a push.
     */
    override fun openAddNewCar() {
        viewModel.isAddingNewCar = true
        replaceFragment(fragmentFactory.createFragment(Screen.AddNewCar), false)
    }

    /**
     * One step with neither skip button nor counter, built only while no sync is running. Unlike
     * the other tutorials it takes no completion callback.
     */
    override fun startDalnoTixTutorial(scrollView: ScrollView, getYCoordinatesForStep: (Int) -> IntArray) {
        if (currentFragment is DalnoTixFragment) {
            hidePreloader()
            // Nothing happens when a sync is in progress.
            if (!viewModel.isSyncInProgress()) {
                val coordinatesStepOne = getYCoordinatesForStep(1)
                val offsetX = coordinatesStepOne[0]
                val targetY = coordinatesStepOne[1]

                // Skip and finish both set the marketing flag and scroll the form back to its top.
                val tutorialSequence = TutorialBuilder(binding.tutorialLayoutTv)
                    .withSkip(false)
                    .withCounter(false)
                    .onSkip {
                        pendingStep = null
                        viewModel.setMarketingEnabled(true)
                        scrollView.smoothScrollTo(0, 0)
                    }
                    .onFinish { _, _ ->
                        pendingStep = null
                        viewModel.setMarketingEnabled(true)
                        scrollView.smoothScrollTo(0, 0)
                    }
                    .onStep { _, stepIndex ->
                        pendingStep = stepIndex + 1
                    }

                val cardMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
                // Same shift as the parts form's third step: y 1500, content 1800, bottom 1400,
                // bar 140 and index 1 value 80 give 1500 - 400 + 140 - 80 = 1160.
                val cardOffsetY = offsetX - (scrollView.getChildAt(0).height - scrollView.bottom) + binding.bottomNavigation.height - targetY
                val cardWidth = getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val cardRadius = resources.getDimension(R.dimen.radius_15dp)
                val cardPadding = resources.getDimension(R.dimen.margin_0_325x)
                val cardPos = TutorialStep.CardPosition.POS_TOP
                val cardTitle = getString(R.string.tips_add_other_add_more_information_button_title)
                val cardDescription = getString(R.string.tips_add_other_add_more_information_button_description)
                val cardAgreeButtonText = getString(R.string.tip_tutorial_start_button)
                val cardButtonColor = ContextCompat.getColor(this, R.color.colorAccent)
                // When this step is shown the form scrolls to its bottom, where the highlighted
                // button lies.
                val cardAction = ScrollToBottomAction(scrollView)

                val step1 = TutorialStep(
                    cardMargin, cardOffsetY, targetY, cardWidth, cardRadius, cardPadding, cardTitle, cardDescription,
                    nextButtonText = cardAgreeButtonText,
                    buttonColor = cardButtonColor,
                    position = cardPos,
                    action = cardAction
                )

                // addStep returns the builder itself, so reviewSheet holds the whole sequence.
                reviewSheet = tutorialSequence.addStep(step1)

                // With a saved step the tutorial resumes there; otherwise it starts from the first
                // step.
                pendingStep?.let {
                    reviewSheet?.startAt(it)
                } ?: reviewSheet?.show()
            }
        }
    }

	// Only an TalsaTecFragment on top gets the photos and is opened expanded. Any other top
	// fragment is shown again with its arguments unchanged. The list must be an ArrayList for the
	// cast to succeed.
	override fun onPhotosSelected(photos: List<Parcelable>?) {
		navigator?.topEntry()?.also{
			val args = it.second?.arguments ?: Bundle()
			if( it.second is TalsaTecFragment ) {
				args.putParcelableArrayList("spending_photos", photos as ArrayList<out Parcelable>)
				args.putBoolean("isExpanded", true)
			}
			it.second?.arguments = args
			// The entry is shown again on its tab even when nothing was written, which replaces
			// the photo viewer.
			showFragment(it.first!!, it.second!!)
		}
	}
	/**
	 * The debug menu is opened with a push, so back returns to the screen that opened it.
	 */
	override fun onCarSettingsOpen() = replaceFragment(DebugMenuFragment.newInstance())
	/**
	 * Only a MainFragment on top gets active_tab 1, but any top fragment is shown again.
	 */
	override fun onMainTabRequested() {
		navigator?.topEntry()?.also {
			if (it.second is MainFragment) {
				val args = it.second?.arguments ?: Bundle()
				args.putInt("active_tab", 1)
				it.second?.arguments = args
			}
			showFragment(it.first!!, it.second!!)
		}
	}
	/**
	 * Same steps as onMainTabRequested, for the other listener that asks for it.
	 */
	override fun onBackToMainTab() {
		navigator?.topEntry()?.also {
			if (it.second is MainFragment) {
				val args = it.second?.arguments ?: Bundle()
				args.putInt("active_tab", 1)
				it.second?.arguments = args
			}
			showFragment(it.first!!, it.second!!)
		}
	}

	/**
	 * Opens PollFragment with the poll and the name of the screen that offered it.
	 */
	override fun onPollOpened(screen: String, poll: Poll) = showFragmentDefault(Screen.Poll, PollFragment.newInstance( poll, screen))
	override fun onDalnoTixRequested() = showFragmentDefault(Screen.DalnoTix)
	override fun onOtherStatistics(car: Car, category: String?, company: String?, isPrimary: Boolean) = showFragmentDefault(Screen.StatisticOther, StatisticParticularFragment.newInstance( car, category, company, isPrimary))
	override fun onDetailStatistics(car: Car, category: String?, company: String?, isPrimary: Boolean) = showFragmentDefault(Screen.StatisticDetail, StatisticParticularFragment.newInstance( car, category, company, isPrimary))
	override fun onDalnoTixInfo(carId: Long, car: Car) = showFragmentDefault(Screen.DalnoTixInfo, DalnoTixInfoFragment.newInstance(carId, car))
	/**
	 * Writes the picked subcategory into the top entry and shows it again on its tab.
	 */
	override fun onSubcategoryDetails(subcategory: SpendingCategoryItem) {
		navigator?.topEntry()?.also{
			val args = it.second?.arguments ?: Bundle()
			args.putParcelable("detail_subcategory", subcategory)
			it.second?.arguments = args
			showFragment(it.first!!, it.second!!)
		}
	}
	override fun onAldeViaResult(car: Car?) {
		// The car is written under two keys: selector_car, the key onCarSelectedForSelector also
		// writes, and selected_car.
		navigator?.topEntry()?.also{
			val args = it.second?.arguments ?: Bundle()
			args.putParcelable("selector_car", car)
			// The add-car form reads the chosen car under this name.
			args.putParcelable("selected_car", car)
			it.second?.arguments = args
			showFragment(it.first!!, it.second!!)
		}
	}
	/**
	 * Opens the restore-password screen with a push.
	 */
	override fun onRestorePassword() = replaceFragment( fragmentFactory.createFragment( Screen.RestorePassword, RestorePasswordFragment.newInstance(2) ))

	override fun onBrandRequested() = openBrandSelector()
	override fun onMainRequested() = showFragmentDefault(Screen.Recommendations)
	/**
	 * The toast is shown before the form closes; permissions are checked again after the back
	 * step.
	 */
	override fun onExpenseAdded() {
		CustomToast(this).build(
				getString(R.string.toast_new_waste_was_added_title),
				getString(R.string.toast_new_waste_was_added_message),
				R.drawable.ic_spending_added).show()
		onBackPressed()
		getViewModel().checkPermissions()
	}

	override fun onAuthStatistics() = replaceFragment( fragmentFactory.createFragment( Screen.Auth, AuthFragment.FACTORY.createArguments(launchSource = "Statistics")))
	/**
	 * The profile is opened with a push, so back returns to the screen that opened it.
	 */
	override fun onProfileRequested() = replaceFragment( fragmentFactory.createFragment( Screen.Profile, null ), true)

	override fun onTorroRix(carId: Long, car: Car) = showFragmentDefault(Screen.TorroRix, TorroRixFragment.newInstance(carId, car))
	/**
	 * Goes back once, then pops the stacks of tabs 1, 3, 4 and 5; tab 2 keeps its stack.
	 */
	override fun onBackToRoot() {
		onBackPressed()
		navigator?.popFragment(1)
		navigator?.popFragment(3)
		navigator?.popFragment(4)
		navigator?.popFragment(5)
	}

	/**
	 * The manuals list is opened as its main category screen, with a push.
	 */
	override fun onManualsRequested() {
		replaceFragment(
			fragmentFactory
			.createFragment( Screen.ManualsGroup,
					ManualsGroupFragment
							.newInstance(
									isMainCategoryScreen = true
							)
			))
	}

	/**
	 * Opens the garage on the given screen type, for the given car.
	 */
	override fun onGarageOpen(car: Car?, tab: Int) = showFragmentDefault(Screen.Garage, GarageFragment.createBundle(tab, car))
	/**
	 * The three values go into the Welcome screen's bundle, and the current screen is not pushed.
	 */
	override fun onWelcomeRequested(token: String?, firstName: String?, lastName: String?) = replaceFragment(fragmentFactory.createFragment(Screen.Welcome, Bundle()
			.apply {
				putString("token_shop_user_argument", token)
				putString("firstname_shop_user_argument", firstName)
				putString("lastname_shop_user_argument", lastName)
			}), false)
	/**
	 * Hides the bottom bar and removes the container's bottom margin; onFullscreenExited calls
	 * showBottomNavigation to bring the bar back.
	 */
	override fun onFullscreenRequested() {
		val bottomNavigation = activityBinding.bottomNavigation
		bottomNavigation.visibility = View.GONE
		val layoutParams = activityBinding.container.layoutParams as CoordinatorLayout.LayoutParams?
		layoutParams?.bottomMargin = 0
	}
	/**
	 * Closes the form, checks permissions again, then shows the success toast.
	 */
	override fun onUpdateSuccess() {
		onBackPressed()
		getViewModel().checkPermissions()
		CustomToast(this).build(
				getString(R.string.toast_update_successfull_title),
				getString(R.string.toast_update_successfull_message),
				R.drawable.ic_spending_added
											).show()
	}
	override fun onNotificationCenter() = showFragmentDefault(Screen.Auth, AuthFragment.FACTORY.createArguments(launchSource = "NotificationCenter"))
	/**
	 * Writes the car under selected_car into the top entry and shows it again on its tab.
	 */
	override fun onSelectedCar(car: Car?) {
		navigator?.topEntry()?.also{
			val args = it.second?.arguments ?: Bundle()
			args.putParcelable("selected_car", car)
			it.second?.arguments = args
			showFragment(it.first!!, it.second!!)
		}
	}

	override fun openImageCropper(imageUri: String) = replaceFragment(fragmentFactory.createFragment(Screen.ImageCropper, CropImageFragment.newInstance(imageUri)))

	/**
	 * Manuals tutorial in two steps, built only on a ManualsFragment while isTutorialShown is
	 * false. firstStepView carries the view together with the corner radius of its highlight.
	 */
	override fun showTutorialSteps(firstStepView: Pair<View, Float>, secondStepView: View, afterTutorialAction: () -> Unit)
	{
		// On any other screen nothing happens, and afterTutorialAction is not called.
		currentFragment?.also{ frag -> if( frag is ManualsFragment){
			hidePreloader()
			// Skip and finish both set the flag, so the tutorial is built only until it has been
			// closed once.
			if( !getViewModel().isTutorialShown() ) {
				val tutorialView = activityBinding.tutorialLayoutTv
				val builder = TutorialBuilder(tutorialView)
					.onSkip {
						pendingStep = null
						getViewModel().setTutorialShown(true)
						afterTutorialAction()
					}
					.onFinish { _, _ ->
						pendingStep = null
						getViewModel().setTutorialShown(true)
						afterTutorialAction()
					}
					.onStep { _, index -> pendingStep = index + 1 }
				// addStep returns the builder, so builderFirst and secondTutorial are the same
				// sequence.
				val builderFirst = builder.addStep(
							TutorialStep(
								firstStepView.first,
								firstStepView.second,
								resources.getDimension(R.dimen.margin_0_325x),
								getString(R.string.tip_instructions_select_car_button_title),
								getString(R.string.tip_instructions_select_car_button_description),
								getString(R.string.tip_tutorial_skip_button),
								getString(R.string.tip_tutorial_next_button),
								ContextCompat.getColor(this, R.color.colorAccent),
								TutorialStep.CardPosition.POS_BOTTOM
							)
						)
				val paramFluCorner = resources.getDimension(R.dimen.radius_12dp)
				// Step 2's button reads start because it ends the sequence.
				secondTutorial = builderFirst.addStep(
					TutorialStep(
						secondStepView,
						paramFluCorner,
						resources.getDimension(R.dimen.margin_0_325x),
						getString(R.string.tip_instructions_category_button_title),
						getString(R.string.tip_instructions_category_button_description),
						getString(R.string.tip_tutorial_skip_button),
						getString(R.string.tip_tutorial_start_button),
						cardPosition = TutorialStep.CardPosition.POS_BOTTOM
					)
				)
				// Resume at the step reached before, otherwise start from the beginning
				pendingStep?.let { step ->
					secondTutorial?.startAt(step)?.let { return }
				}
				// Reached when there is no saved step or no tour; the tour then starts
				// from its first step.
				secondTutorial?.show()
			}else{
				afterTutorialAction()
			}
		}}
	}

    /**
     * Writes the picked viscosity under oil_viscosity and shows the form again on its tab.
     */
    override fun onOilViscosityChanged(title: String) {
        navigator?.getTopEntry()?.let {
            val bundle = it.second?.arguments ?: Bundle()
            bundle.putString("oil_viscosity", title)
            it.second?.arguments = bundle
            showTabFragment(it.first!!, it.second!!)
        }
    }

    override fun onPeriodSelected(period: SpendingCategoryItem) {
        navigator?.getTopEntry()?.let {
            val bundle = it.second?.arguments ?: Bundle()
            bundle.putParcelable("selected_period", period)
            it.second?.arguments = bundle
            showTabFragment(it.first!!, it.second!!)
        }
    }

    /**
     * Only an AddReminderFragment on top receives the photos; the list must be an ArrayList for
     * the cast.
     */
    override fun onReminderPhotosChanged(photos: List<Parcelable>?, reminder: Reminder?) {
        navigator?.getTopEntry()?.let {
            val bundle = it.second?.arguments ?: Bundle()
            if(it.second is AddReminderFragment) {
                bundle.putParcelableArrayList("reminder_photos", photos as ArrayList<out Parcelable>)
            }
            it.second?.arguments = bundle
            showTabFragment(it.first!!, it.second!!)
        }
    }

    /**
     * Second dashboard tutorial, built on a MainFragment while location is off: the bar steps for
     * users without auto-sync and premium, then the garage button, the odometer button and the two
     * bottom sheet tabs.
     */
    override fun onTutorialStart(
        fragmentBinding: CarDashboardBinding,
        actionAfterTutorial: () -> Unit
    ) {
        if(currentFragment is MainFragment) {
            hidePreloader()
            // With location on, the dashboard continues at once.
            if(!getViewModel().isLocationEnabled()) {
                addPayTip = TutorialBuilder(binding.tutorialLayoutTv)
                    .onSkip {
                        pendingStep = null
                        getAnalytics().logEvent(DashboardTutorialStartEvent("tutorial_${addPayTip?.currentIndex}"))
                        ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                        getViewModel().setLocked(true)
                        // Skip and finish both select the first bottom sheet tab again, since the
                        // last step selected the second one.
                        fragmentBinding.bottomSheetTabs.getTabAt(0)?.select()
                        actionAfterTutorial.invoke()
                    }
                    .onFinish { _, position ->
                        pendingStep = null
                        fragmentBinding.bottomSheetTabs.getTabAt(0)?.select()
                        ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                        getViewModel().setLocked(true)
                        getAnalytics().logEvent(DashboardTutorialSkipEvent("tutorial_${position + 1}"))
                        actionAfterTutorial.invoke()
                    }
                    .onStep { _, position ->
                        val step = position + 1
                        // Positions are 0-based and steps 1-based. Position 2 saves step 3 and
                        // logs "tutorial_3", so a later onTutorialStart resumes there through
                        // startAt.
                        pendingStep = step
                        getAnalytics().logEvent(DashboardTutorialNextEvent("tutorial_$step"))
                    }
                    .onStart {
                        getAnalytics().logEvent(DashboardTutorialViewEvent())
                    }

                // Users with auto-sync or premium get no bottom bar steps and start at the garage
                // button.
                if(!getViewModel().isAutoSyncEnabled()
                    && !getViewModel().isPremiumUser()) {
                    startTutorial(addPayTip)
                }

                // The garage and odometer steps follow the bar steps; only the first one sets its
                // own button texts.
                addPayTip?.addStep(
                    TutorialStep(
                        view = fragmentBinding.openGarageButton,
                        radius = resources.getDimension(R.dimen.radius_13dp),
                        paddingHorizontal = resources.getDimension(R.dimen.margin_0_1875x),
                        title = getString(R.string.tip_title_main_open_garage),
                        message = getString(R.string.tip_main_open_garage),
                        buttonLeftText = getString(R.string.tip_tutorial_skip_button),
                        buttonRightText = getString(R.string.tip_tutorial_next_button),
                        buttonColor = ContextCompat.getColor(this, R.color.colorAccent),
                        position = TutorialStep.CardPosition.POS_BOTTOM
                    )
                )?.addStep(
                    TutorialStep(
                        view = fragmentBinding.addOdometerButton,
                        radius = resources.getDimension(R.dimen.radius_13dp),
                        paddingHorizontal = resources.getDimension(R.dimen.margin_0_1875x),
                        title = getString(R.string.tip_title_main_change_odometer_readings),
                        message = getString(R.string.tip_main_change_odometer_readings),
                        buttonColor = ContextCompat.getColor(this, R.color.colorAccent),
                        position = TutorialStep.CardPosition.POS_BOTTOM
                    )
                )

                // The tab steps set their bottom padding and side margins after construction,
                // through apply.
                val tabNext = TutorialStep(
                    view = fragmentBinding.bottomSheetTabs.getTabAt(0)?.view,
                    radius = 55f,
                    title = getString(R.string.tip_title_main_spending_history),
                    message = getString(R.string.tip_main_spending_history),
                    buttonColor = ContextCompat.getColor(this, R.color.colorAccent)
                ).apply {
                    paddingBottom = resources.getDimension(R.dimen.margin_0_25x)
                    marginLeft = resources.getDimension(R.dimen.margin_std)
                    marginRight = resources.getDimension(R.dimen.margin_std)
                }
                // The reminders tab step ends the sequence with a start button, and its action
                // selects that tab.
                val reminderNext = TutorialStep(
                    view = fragmentBinding.bottomSheetTabs.getTabAt(1)?.view,
                    radius = 55f,
                    title = getString(R.string.tip_title_main_my_reminder),
                    message = getString(R.string.tip_main_my_reminder),
                    buttonRightText = getString(R.string.tip_tutorial_start_button),
                    buttonColor = ContextCompat.getColor(this, R.color.colorAccent),
                    action = { fragmentBinding.bottomSheetTabs.getTabAt(1)?.select() }
                ).apply {
                    paddingBottom = resources.getDimension(R.dimen.margin_0_25x)
                    marginLeft = resources.getDimension(R.dimen.margin_std)
                    marginRight = resources.getDimension(R.dimen.margin_std)
                }
                addPayTip?.addStep(tabNext)
                addPayTip?.addStep(reminderNext)
                // Resume from the step reached before, if any
                val step = pendingStep
                // With a saved step the tutorial resumes there; otherwise it starts from the first
                // step.
                if (step != null) {
                    addPayTip?.startAt(step)
                } else {
                    addPayTip?.show()
                }
            } else {
                actionAfterTutorial.invoke()
            }
        }
    }

    /**
     * Opens a new fuel form with a push.
     */
    override fun openGasSpending() {
        showFragment(Screen.GasSpending)
    }

    /**
     * Removes the fragments of tabs 1 to 3; tabs 4 and 5 keep theirs.
     */
    override fun resetTabs() {
        navigator?.removeFragment(1)
        navigator?.removeFragment(2)
        navigator?.removeFragment(3)
    }

    override fun onSpendingPhotosChanged(
        photos: List<Parcelable>?,
        spending: DetailSpending?
    ) {
        navigator?.getTopEntry()?.let {
            val bundle = it.second?.arguments ?: Bundle()
            if(it.second is DetailsSpendingFragment) {
                bundle.putParcelableArrayList("spendings_photos", photos as ArrayList<out Parcelable>)
            }
            it.second?.arguments = bundle
            showTabFragment(it.first!!, it.second!!)
        }
    }

    /**
     * Starts UploadService as a foreground service and binds to it when no binder is held yet. It
     * returns the binder it currently holds, which is null on the first call because binding
     * completes later, in onServiceConnected.
     */
    override fun bindUploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder? {
        // A second call made before the connection replaces the stored callback, so only the
        // latest caller is handed the binder.
        if(this.uploadBinder == null) {
            this.onServiceBinded = onServiceBinded
            ContextCompat.startForegroundService(this, Intent(this, UploadService::class.java))
            this.bindService(Intent(this, UploadService::class.java), uploadConnection, Context.BIND_AUTO_CREATE)
        }
        // After a connection every call returns the binder at once and neither starts nor binds
        // again.
        return this.uploadBinder
    }

    /**
     * A summary purchase opens the auth screen with the NotificationCenter request code; anything
     * else opens the forum.
     */
    override fun onAuthRequired(isSummaryPurchase: Boolean) {
        if(isSummaryPurchase) {
            showFragment(
                Screen.Auth,
                AuthFragment.createArguments(
                    requestCode = "NotificationCenter"
                )
            )
        } else {
            onForumRequested()
        }
    }

    override fun openOilStatistic(car: Car, dateFrom: String?, dateTo: String?, isPrevious: Boolean) {
        showFragment(Screen.StatisticOil, StatisticParticularFragment.createArguments(car, dateFrom, dateTo, isPrevious))
    }

    override fun openRateApp() {
        showFragmentWithEffect(fragmentFactory.createFragment(Screen.RateApp))
    }

    override fun openDalnoTixPhotos(photos: List<Any?>?, spending: DalnoTix?, position: Int, mode: Int) {
        showFragmentWithEffect(
            fragmentFactory.createFragment(
                Screen.DalnoTixPhotos,
                PhotosFragment.createArguments(photos.asFiles(), spending, position, mode)
            )
        )
    }

    override fun onForumRequested() {
        showFragment(Screen.Forum)
    }

    override fun openManualsGroup(groupId: Long, modelId: Long, car: Car?, categoryTitle: String, position: Int) {
        showFragmentWithEffect(
            fragmentFactory.createFragment(
                Screen.ManualsGroup,
                ManualsGroupFragment.createArguments(groupId, modelId, categoryTitle, position, car = car)
            )
        )
    }

    /**
     * Switches to tab 1 through the bar, resets the view model and removes the fragments of all
     * five tabs.
     */
    override fun resetToMainTab() {
        if (selectedTab != 1) {
            // selectTab with tracking runs handleNavigationItem, so the switch navigates like a
            // tap.
            selectTab(1)
        }
        getViewModel().reset()
        navigator?.removeFragment(1)
        navigator?.removeFragment(2)
        navigator?.removeFragment(3)
        navigator?.removeFragment(4)
        navigator?.removeFragment(5)
    }

    override fun openZenraNo() {
        showFragmentWithEffect(fragmentFactory.createFragment(Screen.ZenraNo))
    }

    override fun openCarDetails(car: Car?) {
        openCarDetails(car, 0)
    }

    // Opens the car screen on page 3 at the given position
    fun openCarDetails(car: Car?, position: Int) {
        openCarScreen(car, 3, position)
    }

    /**
     * Highlights one point (x, y) on the NorteTorFragment with the card below it and no skip
     * button or counter.
     */
    override fun showSpendingOilTutorial(x: Int, y: Int, actionAfterTutorial: () -> Unit) {
        val activeFragment = currentFragment
        // Nothing runs unless NorteTorFragment is current. In that case actionAfterTutorial is
        // not invoked either.
        if (activeFragment is NorteTorFragment) {
            hidePreloader()
            // Built only while biometrics are off; otherwise the screen continues at once.
            if (!getViewModel().isBiometricEnabled()) {
                carSheet = TutorialBuilder(binding.tutorialLayoutTv)
                    .withCounter(false)
                    .withSkip(false)
                    .onSkip {
                        pendingStep = null
                        getViewModel().setVisible(true)
                        actionAfterTutorial.invoke()
                    }
                    .onFinish { _,_ ->
                        pendingStep = null
                        getViewModel().setVisible(true)
                        actionAfterTutorial.invoke()
                    }
                    .onStep {_, index ->
                        pendingStep = index + 1
                    }
                    .addStep(
                        TutorialStep(
                            offset = resources.getDimensionPixelSize(R.dimen.margin_0_75x),
                            pointX = x,
                            pointY = y,
                            pointPadding = resources.getDimension(R.dimen.margin_0_325x),
                            title = getString(R.string.tips_add_spending_oil_button_title),
                            description = getString(R.string.tips_add_spending_oil_button_description),
                            next = getString(R.string.tip_tutorial_start_button),
                            cardPos = TutorialStep.CardPosition.POS_BOTTOM,
                            backgroundColor = ContextCompat.getColor(this, R.color.colorAccent),
                            cardMaxWidth = (getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_0_75x)*2),
                            cardCornerRadius = resources.getDimension(R.dimen.radius_15dp)
                        ))
                // A tutorial rebuilt with pendingStep set resumes at that step instead of starting
                // again. onStep stores index + 1, so after step 0 is passed a rebuild opens at
                // step 1.
                pendingStep?.let { index ->
                    carSheet?.startAt(index)
                } ?: carSheet?.show()
            } else {
                actionAfterTutorial.invoke()
            }
        }
    }

    /**
     * Stores the values that showCurrentFragment later puts into tab 2's arguments: token becomes
     * period_end (sessionToken) and targetId becomes period_start (deepLinkTarget).
     */
    override fun trackEvent(token: String?, targetId: String?) {
        getViewModel().sessionToken = token
        getViewModel().deepLinkTarget = targetId
    }

    /**
     * Rebuilds the home tab: every stack is popped, tab 1 is selected, and a fresh root replaces
     * the screen without a push.
     */
    override fun resetToHomeTab() {
        navigator?.popFragment(1)
        navigator?.popFragment(2)
        navigator?.popFragment(3)
        navigator?.popFragment(4)
        navigator?.popFragment(5)
        // The tab switch runs handleNavigationItem, which pushes the screen being left after the
        // pops above.
        if (selectedTab != 1) {
            selectTab(1)
        }
        val fragment = fragmentFactory.fragmentForTab(1)
        // A new instance of tab 1's root is always shown, even when tab 1 was already selected.
        replaceFragment(fragment, false)
    }

    /**
     * Only an EditCarFragment on top receives the preview path; any top fragment is shown again.
     */
    override fun setSelectedCarPreview(path: String) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second
            val args: Bundle = (fragment?.arguments ?: Bundle())
            if (entry.second is EditCarFragment) {
                args.putString("selected_car_preview", path)
            }
            fragment?.arguments = args
            showFragment(entry.first!!, entry.second!!)
        }
    }

    override fun openForumUrl(url: String) {
        val fragment = fragmentFactory.createFragment(Screen.Forum, ForumFragment.FACTORY.newArguments(url))
        replaceFragment(fragment)
    }

    /**
     * Starts a load in the view model and returns its shared result LiveData, so the caller sees
     * whatever the latest loadScreen call produced.
     */
    override fun getScreenFragment(screen: String): LiveData<Result<CharSequence>> {
        getViewModel().loadScreen(screen)
        return getViewModel().resultLiveData as LiveData<Result<CharSequence>>
    }

    /**
     * Removes the stored fragments of the selected tab, then shows the tab's fragment again with
     * its arguments cleared.
     */
    override fun reloadCurrentTab() {
        navigator?.removeFragment(selectedTab)
        navigator?.getFragment(selectedTab)?.let { entry ->
            entry.arguments = null
            showFragment(selectedTab, entry)
        }
    }

    // When track is false the listeners are detached so the selection change does not navigate
    fun selectTab(tab: Int, track: Boolean = true) {
        // With tracking, setting selectedItemId fires the listener, which navigates as a tap
        // would.
        if (track) {
            binding.bottomNavigation.selectedItemId = toMenuId(tab)
        } else {
            // Without tracking the listeners are removed around the assignment and the same
            // instances are put back afterwards.
            binding.bottomNavigation.setOnNavigationItemSelectedListener(null)
            binding.bottomNavigation.setOnNavigationItemReselectedListener(null)
            binding.bottomNavigation.selectedItemId = toMenuId(tab)
            binding.bottomNavigation.setOnNavigationItemSelectedListener(itemSelectedListener)
            binding.bottomNavigation.setOnNavigationItemReselectedListener(itemReselectedListener)
        }
    }

    /**
     * animated is passed on as allowBackStack, so false opens the screen without a push.
     */
    override fun openScreen(fragmentMap: Screen, arg: Bundle?, animated: Boolean) {
        replaceFragment(fragmentFactory.createFragment(fragmentMap, arg), animated)
    }

    /**
     * Hands the chosen car back to the top entry, with back_from_garage true and the keys value
     * under view_all.
     */
    override fun returnCarFromGarage(car: Car?, keys: Boolean) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second

            val args: Bundle = (fragment?.arguments ?: Bundle())

            args.putParcelable("car", car)
            args.putBoolean("back_from_garage", true)
            args.putBoolean("view_all", keys)

            fragment?.arguments = args

            showFragment(entry.first!!, entry.second!!)
        }
    }

    override fun setBrandFilter(title: String) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second
            val args: Bundle = (fragment?.arguments ?: Bundle())

            args.putString("brand", title)

            fragment?.arguments = args

            showFragment(entry.first!!, entry.second!!)
        }
    }

    /**
     * Only a GasSpendingFragment on top receives the photos, together with isExpanded true; any
     * top fragment is shown again.
     */
    override fun setSpendingPhotos(photos: List<Parcelable>?) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second
            val args: Bundle = (fragment?.arguments ?: Bundle())

            if (entry.second is GasSpendingFragment) {
                args.putParcelableArrayList("spending_photos", photos as ArrayList<out Parcelable>)
                args.putBoolean("isExpanded", true)
            }

            fragment?.arguments = args

            showFragment(entry.first!!, entry.second!!)
        }
    }

    override fun resetNavigation() {
        restoreSystemUi()
    }

    /**
     * Sort tutorial of the manuals group in two steps, built only on a ManualsGroupFragment while
     * isSortTutorialShown is false.
     */
    override fun bindFragmentBinding(fragmentBinding: ManualsBinding2) {
        val activeFragment = currentFragment
        if (activeFragment is ManualsGroupFragment) {
            hidePreloader()
            // Skip and finish both call setNotifyLate(true).
            if (!getViewModel().isSortTutorialShown()) {
                categorySortTutorial = TutorialBuilder(binding.tutorialLayoutTv)
                    .onSkip {
                        pendingStep = null
                        getViewModel().setNotifyLate(true)
                    }
                    .onFinish { _,_ ->
                        pendingStep = null
                        getViewModel().setNotifyLate(true)
                    }
                    .onStep {_, index ->
                        pendingStep = index + 1
                    }
                    .addStep(
                        TutorialStep(
                            view = fragmentBinding.controlWrapper,
                            cardCornerRadius = resources.getDimension(R.dimen.radius_36dp),
                            pointPadding = resources.getDimension(R.dimen.margin_0_325x),
                            title = getString(R.string.tip_instructions_for_category_segment_control_title),
                            description = getString(R.string.tip_instructions_for_category_segment_control_description),
                            next = getString(R.string.tip_tutorial_next_button),
                            skip = getString(R.string.tip_tutorial_skip_button),
                            backgroundColor = ContextCompat.getColor(this, R.color.colorAccent),
                            cardPos = TutorialStep.CardPosition.POS_BOTTOM
                        ))
                    .addStep(TutorialStep(
                        view = fragmentBinding.sortButton,
                        cardCornerRadius = 25f,
                        pointPadding = resources.getDimension(R.dimen.margin_0_325x),
                        title = getString(R.string.tip_instructions_for_category_sort_button_title),
                        description = getString(R.string.tip_instructions_for_category_sort_button_description),
                        next = getString(R.string.tip_tutorial_start_button),
                        skip = getString(R.string.tip_tutorial_skip_button),
                        cardPos = TutorialStep.CardPosition.POS_BOTTOM
                    ))
                pendingStep?.let { index ->
                    categorySortTutorial?.startAt(index)
                } ?: categorySortTutorial?.show()
            }
        }
    }

    override fun setCarPhotos(photos: List<Parcelable>?, result: Car?) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second
            val args: Bundle = (fragment?.arguments ?: Bundle())

            if (entry.second is EditCarFragment) {
                args.putParcelableArrayList("photos", photos as ArrayList<out Parcelable>)
            }

            fragment?.arguments = args

            showFragment(entry.first!!, entry.second!!)
        }
    }

    /**
     * Goes back first, then hands the car to whatever entry is on top after that step.
     */
    override fun backToCarFromGarage(car: Car) {
        onBackPressed()
        returnCarFromGarage(car, false)
    }

    override fun openMenu() {
        openScreen(Screen.AddRemind)
    }

    // Clears the back stacks of every tab except the selected one
    override fun clearOtherTabs() {
        // Tab 4's stack is not popped here in any case, and while tab 4 is selected nothing is
        // popped at all.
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

    /**
     * Shows the bar again and gives the fragment container a bottom margin equal to the action bar
     * height.
     */
    override fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
        val layoutParams = binding.fragmentContainer.layoutParams as CoordinatorLayout.LayoutParams?
        if (layoutParams != null) {
            layoutParams.bottomMargin = getActionBarHeight()
        }
    }

    /**
     * The oil form is opened without a push.
     */
    override fun openTalsaTec() {
        fragmentFactory.createFragment(Screen.TalsaTec).showFragment(false)
    }

    /**
     * Three separate back steps, each of which may close a tutorial or be consumed by the screen
     * instead.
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

    /**
     * Returns after a flow: an entry on tab 3 restarts tab 3 from its root, a TabsFragment gets
     * active_tab 1, and any other entry is shown again.
     */
    override fun returnToPreviousTab(reloadEntry: Boolean) {
        var entry = navigator?.getTopEntry()
        if (entry != null) {
            // Only an existing entry is handled; with no entry nothing happens.
            if (entry.first != 3) {
                // A TabsFragment is sent back to its first inner tab before it is shown.
                if (entry.second is TabsFragment) {
                    val bundle = entry.second?.arguments ?: Bundle()
                    bundle.putInt("active_tab", 1)
                    entry.second?.arguments = bundle
                    showTabFragment(entry.first!!, entry.second!!)
                } else {
                    // With reloadEntry the top entry is read a second time before it is shown.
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
        // From API 26 it opens this app's notification settings in a new task with the channel id
        // extra; earlier versions open the general settings.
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

    override fun clearFirstTabAndGoBack() {
        navigator?.popFragment(1)
        onBackPressed()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back runs in a fixed order: close the keyboard, close the first active tutorial and stop,
     * let the current screen consume the press, show the top entry of the back stacks, and only
     * then use the platform's back.
     */
    override fun onBackPressed() {
        hideKeyboard()

        // While a tutorial is on screen a back press only closes it and navigates nowhere.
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

        // A screen implementing OnBackPressedLsn can consume the press by returning true.
        if (currentFragment is OnBackPressedLsn) {
            if ((currentFragment as OnBackPressedLsn).handleBackPress()) {
                return
            }
        }
        // The top entry is shown on its own tab, so back can move the bar's selection too.
        val entry = navigator?.getTopEntry()
        if (entry != null) {
            showTabFragment(entry.first!!, entry.second!!)
        } else {
            // With no stored entry at all the platform's default back runs.
            super.onBackPressed()
        }
    }

    /**
     * Sets up the window, the back stacks and the first screen, then the observers, the receiver
     * and the insets listener, and finally loads the user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen comes first; deep links restore the system UI right away.
        enterFullscreen()
        // A launch, not a re-creation: the guests' sign-in prompt comes after a few.
        if (savedInstanceState == null) App.get(this).appComponent.dataFacade().incrementLaunchCount()

        // The back stack manager is created from the saved state before the layout exists, so
        // onRestoreInstanceState finds it.
        navigator = FragmentBackStackManager(this)
            .apply { create(savedInstanceState) }

        setContentView(R.layout.activity_master)

        // A null tint keeps the icons' own colors instead of tinting them.
        binding.bottomNavigation.itemIconTintList = null

        // The country found by the location helper goes to the view model.
        locationHelper.setCountryCallback { viewModel.selectCountry(it) }

        // Success(true) leads to the home tab and Success(false) to the add-car form without a
        // push; both then fetch the account flags 500 ms later on the main thread. A RequestError
        // opens the welcome screen.
        viewModel.statusLiveData.observe(this) { status ->
            if (status is Success<*>) {
                // The cast requires the success data to be a Boolean.
                if (status.data as Boolean) {
                    resetToHomeTab()
                } else {
                    fragmentFactory.createFragment(Screen.AddNewCar).showFragment(false)
                }

                // Posted to the main looper, so the fetch runs after the navigation above has been
                // committed.
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModel.fetchAccountFlags()
                }, 500)
            }
            // The welcome screen is opened without a push.
            if (status is RequestError) {
                fragmentFactory.createFragment(Screen.Welcome).showFragment(false)
            }
        }

        handleNotificationIntent(intent)

        // A deep link opens tab 1 without navigating and shows the system UI. Without a pending
        // sync the GDPR screen comes first; otherwise the link is handled at once.
        if (deepLinkHandler.isDeepLink(intent)) {
            selectedTab = 1
            selectTab(1, false)

            restoreSystemUi()

            // The GDPR screen is opened with a push here.
            if (!viewModel.hasPendingSync()) {
                openScreen(Screen.GdprAgreement)
            } else {
                deepLinkHandler.handleDeepLink()
            }
        } else if (savedInstanceState == null) {
            // A fresh launch without a deep link starts on tab 1 with the splash screen. A
            // re-created activity skips this branch and leaves the screen to
            // onRestoreInstanceState.
            selectedTab = 1
            selectTab(1, false)

            openScreen(Screen.Splash)

            // The delay runs in lifecycleScope, so it is cancelled when the activity is destroyed
            // first.
            lifecycleScope.launch {
                // The splash stays visible for 600 ms before the launch goes on.
                delay(600)

                // Loads the reminders due today, which getPendingItems later delivers.
                refreshData()

                // Without a pending sync the GDPR screen opens without a push.
                if (!viewModel.hasPendingSync()) {
                    openScreen(Screen.GdprAgreement, null, false)
                } else {
                    // In offline mode the status is fetched, and statusLiveData chooses the next
                    // screen; otherwise onboarding opens without a push.
                    if (viewModel.isOfflineMode()) {
                        viewModel.fetchStatus()
                    } else {
                        fragmentFactory.createFragment(Screen.Onboarding).showFragment(false)
                    }
                }
            }
        }

        // Runs after the first screen has been chosen, on every creation including re-creation.
        setupObservers()

        // Listen for reminder expired broadcasts
        ContextCompat.registerReceiver(this, connectivityReceiver, IntentFilter("REMINDER EXPIRED"), ContextCompat.RECEIVER_NOT_EXPORTED)

        // Insets that reach the bottom bar container are passed to applyWindowInsets, which also
        // decides whether they are consumed.
        binding.bottomNavigationContainer.setOnApplyWindowInsetsListener { view, insets ->
            return@setOnApplyWindowInsetsListener applyWindowInsets(view, insets)
        }

        viewModel.loadUser()
    }

    /**
     * Clears the navigator, unregisters the receiver, then unbinds and stops the upload service.
     */
    override fun onDestroy() {
        // With navigator null, navigation calls arriving after this point do nothing.
        navigator = null
        unregisterReceiver(connectivityReceiver)
        // unbindService throws when bindUploadService never ran. The catch then also skips
        // stopService and lets destruction go on.
        try {
            unbindService(uploadConnection)
            stopService(Intent(this, UploadService::class.java))
        } catch (ignore: Exception) {

        }
        super.onDestroy()
    }

    /**
     * A new intent passes through the same notification handling as in onCreate, and a deep link
     * is handled at once.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)

        // Unlike onCreate, no tab is selected and the GDPR screen is not checked here.
        if (deepLinkHandler.isDeepLink(intent)) {
            deepLinkHandler.handleDeepLink()
        }
    }

    /**
     * The up arrow is handled like back, except that a screen which consumes it makes the method
     * return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items go straight to the supertype.
        if (item.itemId == android.R.id.home) {
            if (currentFragment is OnBackPressedLsn) {
                if ((currentFragment as OnBackPressedLsn).handleBackPress()) {
                    return false
                }
            }
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code 1 is handled here; any other code goes to the supertype.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // If any permission was denied, the country comes from locationHelper.reportSimCountry
            // instead.
            if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                locationHelper.reportSimCountry()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The back stacks come back from the same bundle that onSaveInstanceState wrote.
        navigator?.restore(savedInstanceState)

        // A saved 0 (no tab) becomes tab 1.
        selectedTab = if (savedInstanceState.getInt(CUR_TAB_POSITION) == 0) 1 else savedInstanceState.getInt(CUR_TAB_POSITION)

        val curStep = savedInstanceState.getString(STEP)
        // On tab 1 a saved screen name that ScreenNavigator accepts is built again; if parsing
        // yields no screen the tab root is used.
        if (selectedTab == 1 && fragmentFactory.isLegalScreenName(curStep)) {
            val screen = fragmentFactory.parseScreen(curStep)
            currentFragment = if (screen != null)
                fragmentFactory.createFragment(screen)
            else fragmentFactory.fragmentForTab(selectedTab)
        } else {
            // On other tabs, or without a valid name, popFragment runs for the tab and the tab
            // root is shown; only this branch restores the tutorial step.
            navigator?.popFragment(selectedTab)
            currentFragment = fragmentFactory.fragmentForTab(selectedTab)

            // -1 means no step was pending, so pendingStep stays null.
            pendingStep = if (savedInstanceState.getInt(CUR_TUTORIAL_STEP) != -1) {
                savedInstanceState.getInt(CUR_TUTORIAL_STEP)
            } else {
                null
            }
        }

        // Fullscreen from onCreate is undone before the restored screen is shown.
        restoreSystemUi()

        // Same status bar choice as in showFragment.
        if (fragmentFactory.isBackStackable(currentFragment!!)) {
            setLightStatusBar()
        } else {
            setDefaultStatusBar()
        }

        // A back-navigable screen gets its tab selected without navigating; any other screen hides
        // the bottom bar.
        if (fragmentFactory.isBackNavigable(currentFragment!!)) {
            selectTab(selectedTab, false)
        } else {
            closeSpendingsList()
        }

        // The restored screen is shown without pushing anything.
        displayFragment(currentFragment!!)
    }

    /**
     * Writes the screen name, the tab, the tutorial step (-1 for none) and the back stacks before
     * the supertype saves its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // No name is written when ScreenNavigator knows no current screen; onRestoreInstanceState
        // then shows the tab root.
        fragmentFactory.getCurrentScreen()?.let {
            outState.putString(STEP, it.name)
        }

        outState.putInt(CUR_TAB_POSITION, selectedTab)
        // A Bundle int cannot be null, so -1 stands for no pending step.
        outState.putInt(CUR_TUTORIAL_STEP, pendingStep ?: -1)

        // The navigator writes its per-tab stacks into the same bundle.
        navigator?.save(outState)

        super.onSaveInstanceState(outState)
    }

    override fun openRestorePasswordScreen(){
        showFragmentDefault(
            Screen.RestorePassword
        )
    }

    override fun openManuals() {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.ManualsGroup,
                ManualsGroupFragment.newInstance(
                    fromMenu = true
                )
            )
        )
    }

    override fun openPrivacyPolicy(){
        replaceFragment(
            fragmentFactory.createFragment(Screen.PrivacyPolicy)
        )
    }

    /**
     * Attaches the current fragment to the holder again without changing any stack.
     */
    override fun reattachCurrentFragment() {
        fragmentFactory.attachFragment(R.id.fragment_holder_fl, supportFragmentManager, currentFragment)
    }

    /**
     * After a car is added: back and a toast. Otherwise the home tab is rebuilt.
     */
    override fun finishAddCar(addCar: Boolean) {
        if (addCar) {
            onBackPressed()
            CustomToast(this).show(
                getString(R.string.car_added_toast_title),
                getString(R.string.car_added_toast_message),
                R.drawable.ic_car_added
            ).show()
        } else {
            resetToHomeTab()
        }
    }

    override fun openEditTalsaTec(talsaTec: TalsaTec) {
        showFragmentDefault(
            Screen.TalsaTec,
            TalsaTecFragment.newInstance(
                talsaTec,
                TalsaTecFragment.TalsaTecMode.MODE_EDIT_OIL_SPENDING
            )
        )
    }

    override fun openSpendingHistory() =
        showFragmentDefault(
            Screen.SpendingHistory
        )

    override fun openSettings() {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.Settings,
                null
            ),
            true
        )
    }

    override fun openGarage() {
        showFragmentDefault(
            Screen.Garage,
            GarageFragment.createBundle(1)
        )
    }

    override fun onCarUpdated() {
        onBackPressed()
        CustomToast(this).show(
            getString(R.string.toast_update_successfull_title),
            getString(R.string.toast_update_successfull_message),
            R.drawable.ic_car_added
        ).show()
    }

    /**
     * Switches to tab 1 if needed, rebuilds it with resetToHomeTab, then pops every stack once
     * more.
     */
    override fun resetAllTabs() {
        if (selectedTab != 1) {
            switchTab(1)
        }
        resetToHomeTab()
        // These pops come after the rebuild, so they also reach entries that the tab switch
        // pushed.
        navigator?.popFragment(1)
        navigator?.popFragment(2)
        navigator?.popFragment(3)
        navigator?.popFragment(4)
        navigator?.popFragment(5)
    }

    override fun showCar(car: Car?) {
        openCarTab(car, 1)
    }

    override fun stopLocationUpdates() {
        locationHelper.stop()
    }

    override fun navigateBack() = onBackPressed()

    override fun popFirstTabAndGoBack() {
        navigator?.popFragment(1)
        onBackPressed()
    }

    override fun closeScreen() = onBackPressed()

    override fun openGasStatistic(car: Car, typeName: String?, date: String?, closeWarning: Boolean) {
        showFragmentDefault(Screen.StatisticGas, StatisticParticularFragment.newInstance(car, typeName, date, closeWarning))
    }

    override fun openAuthFromSettings() {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.Auth,
                AuthFragment.FACTORY.createArguments(openedFrom = "SettingsFragment")
            )
        )
    }

    /**
     * Does nothing when the auth screen is already showing, so repeated sign-in requests do not
     * stack auth screens.
     */
    override fun showAuthScreen() {
        if (currentFragment !is AuthFragment) {
            hidePreloader()
            val arguments =
                AuthFragment.FACTORY.createArguments(isRoot = true)
            showFragmentDefault(Screen.Auth, arguments)
        }
    }

    override fun openAddCar(step: Int){
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.AddCarToGarage,
                AddCarToGarageFragment.newInstance(step)
            )
        )
    }

    override fun applySpendingPeriod(
        dateFrom: String?,
        dateTo: String?,
        isNull: Boolean
    ) {
        navigator?.getTopEntry()?.let {
            val arguments = (it.second?.arguments ?: Bundle())
                .apply {
                    putString("period_start", dateFrom)
                    putString("period_end", dateTo)
                    putBoolean("zero_spending_warn_closed", isNull)
                }
            it.second?.arguments = arguments
            showFragment(
                it.first!!,
                it.second!!
            )
        }
    }

    override fun openAuthFromMore() {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.Auth,
                AuthFragment.FACTORY.createArguments(openedFrom = "More")
            )
        )
    }

    override fun openEditProfile() { showFragmentDefault(Screen.EditProfile) }

    /**
     * Pops tab 1's stack before going back; the toast appears only when a car was added.
     */
    override fun finishAddCarFromGarage(addCar: Boolean) {
        navigator?.popFragment(1)
        onBackPressed()
        if (addCar) {
            CustomToast(this).show(
                getString(R.string.car_added_toast_title),
                getString(R.string.car_added_toast_message),
                R.drawable.ic_car_added
            ).show()
        }
    }

    override fun openNewPassword(
        token: String,
        email: String
    ) {
        // newArguments takes email before token, the reverse of this method's parameter order.
        replaceFragment(fragmentFactory.createFragment(Screen.NewPassword, NewPasswordFragment.newArguments(email, token)))
    }

    override fun openAddReminder(
        reminderType: Int,
        typeNew: SpendingCategoryItem?,
        itemCategoryTypeNew: SpendingCategoryItem?
    ) = showFragmentDefault(
        Screen.AddRemind,
        AddReminderFragment.newInstance(
            reminderType,
            typeNew,
            itemCategoryTypeNew
        )
    )

    override fun openCarInfo(car: Car?) {
        replaceFragment(
            fragmentFactory.createFragment(
                Screen.CarInfo,
                CarInfoFragment.newInstance(
                    car?.serverId
                )
            )
        )
    }

    override fun openGasSpendingPhotos(
        list: List<Any?>?,
        gasSpending: GasSpending?,
        timeZoneId: Int,
        localCarId: Int
    ) {
        replaceFragment(fragmentFactory.createFragment(Screen.GasSpendingPhotos, GasSpendingPhotosFragment.createArguments(list.asFiles(), gasSpending, timeZoneId, localCarId)))
    }

    /**
     * The email goes in the bundle, and .also(::replaceFragment) uses the default allowBackStack
     * true.
     */
    override fun openVerifyCode(email: String) {
        fragmentFactory.createFragment(
            Screen.VerifyCode,
            Bundle().apply { putString("email", email) }
        )
            .also(::replaceFragment)
    }

    override fun openEditGasSpending(gasSpending: GasSpending) {
        showFragmentDefault(Screen.GasSpending, GasSpendingFragment.newInstance(gasSpending,
            GasSpendingFragment.ScreenMode.MODE_EDIT_GAS_SPENDING))
    }

    // ── Members that the screens and the calls above use under these names ──────────────────

    override fun refreshContent() = reattachCurrentFragment()

    /** The upload-then-sync chain has finished: the current screen shows the synced data. */
    override fun onUploadSuccess() = refreshContent()

    /**
     * Another name for binding, used by code that refers to the activity's binding.
     */
    private val activityBinding: ActivityMasterBinding
        get() = binding

    /** Set by setupObservers: the view model asks for a refresh when it is set to true. */
    private var refreshFlag: ObservableFlag? = null

    /**
     * Called once by setupObservers.
     */
    private fun setRefreshFlag(flag: ObservableFlag) {
        refreshFlag = flag
    }

    private fun getRefreshFlag(): ObservableFlag? = refreshFlag

    /** The reminders list registers this holder (BaseScreenFragment.setReminders) to reload. */
    private fun getReminderFlag(): ObservableBooleanHolder? = networkScope

    /**
     * Setting the flag calls update with the value.
     */
    private fun ObservableFlag.setValue(flag: Boolean) = update(flag)

    private fun ObservableBooleanHolder.setValue(flag: Boolean) {
        value = flag
    }

    /** The splash is over: reminders due today are looked up (getPendingItems). */
    private fun refreshData() = viewModel.loadReminders()

    /**
     * Used by the parts-form tutorial; null clears the resume step.
     */
    private fun setTutorialStep(step: Int?) {
        pendingStep = step
    }

    /** The tutorial over the bottom bar goes first, then the steps of the screen. */
    private fun setupTutorial(builder: TutorialBuilder) = startTutorial(builder)

    /**
     * Forgets both resume slots; tutorials already on screen stay, since clearTutorial is what
     * dismisses them.
     */
    private fun clearTutorialSteps() {
        pendingStep = null
        pendingTab = null
    }

    /** Dismisses the tutorials that are on screen. */
    private fun clearTutorial() {
        // Covers every builder field except the tooltip fields.
        listOf(
            filterSheet, calendarSheet, addPayTip, carSheet, moreTip, reviewSheet, addressSheet,
            fourthPendingRequest, fifthPendingRequest, categorySortTutorial, secondTutorial
        ).forEach { if (it?.isActive() == true) it.dismiss() }
    }

    /** Selects a tab of the bottom bar, which opens that tab's screen. */
    private fun switchTab(tab: Int) = selectTab(tab)

    /**
     * Both this overload and showBackStackFragment show an existing fragment again on its tab,
     * without pushing.
     */
    private fun showFragment(tab: Int, fragment: Fragment) = showTabFragment(tab, fragment)

    private fun showBackStackFragment(tab: Int, fragment: Fragment) = showTabFragment(tab, fragment)

    /**
     * A plain push and show; no extra effect is applied.
     */
    private fun showFragmentWithEffect(fragment: Fragment) = replaceFragment(fragment)

    /**
     * Lets a fragment that was just built show itself, as in
     * createFragment(Screen.TalsaTec).showFragment(false).
     */
    private fun Fragment.showFragment(addToBack: Boolean = true) = replaceFragment(this, addToBack)

    /**
     * With no arguments the screen gets a null bundle; the screen being left is pushed.
     */
    private fun showFragmentDefault(screen: Screen, args: Bundle? = null) =
        replaceFragment(fragmentFactory.createFragment(screen, args))

    private fun showFragmentDefault(screen: Screen, fragment: Fragment) =
        replaceFragment(fragmentFactory.createFragment(screen, fragment))

    private fun openScreen(screen: Screen, fragment: Fragment) =
        replaceFragment(fragmentFactory.createFragment(screen, fragment))

    /** Shows a restored screen as it was, without touching the back stack. */
    private fun displayFragment(fragment: Fragment) {
        fragmentFactory.replaceFragment(R.id.fragment_holder_fl, supportFragmentManager, fragment)
        currentFragment = fragment
    }

    /** Tab 3 (adding a spending) always starts again from its first screen. */
    private fun returnToThirdTab() = showTabFragment(3, fragmentFactory.fragmentForTab(3))

    private fun openBrandSelector() = openOilBrandSelector()

    /** The photo screens take the app's photo files (app.model.File) of a list. */
    private fun List<Any?>?.asFiles(): MutableList<File>? = this?.filterIsInstance<File>()?.toMutableList()

    /** The garage, opened on one of its screens for [car]. */
    private fun openCarTab(car: Car?, screenType: Int) =
        showFragmentDefault(Screen.Garage, GarageFragment.createBundle(screenType, car))

    /**
     * Like openCarTab, with the garage's active tab in its bundle as well.
     */
    private fun openCarScreen(car: Car?, screenType: Int, activeTab: Int) =
        showFragmentDefault(Screen.Garage, GarageFragment.createBundle(screenType, car, activeTab = activeTab))

    // ── SpendingNavigator ───────────────────────────────────────────────────────────────────

    override fun showFragment(screen: Screen, args: Bundle?, addToBack: Boolean) =
        replaceFragment(fragmentFactory.createFragment(screen, args), addToBack)

    override fun openGasSpending(spending: GasSpending) = showGasSpending(spending)

    override fun openTalsaTec(spending: TalsaTec) = showTalsaTec(spending)

    override fun openTalsaTecPhotos(photos: List<Any?>?, talsaTec: TalsaTec?, position: Int, source: Int) =
        openOilPhotos(photos, talsaTec, position, source)

    /**
     * Opens the car info screen by id, with a push.
     */
    override fun openCarById(carId: Long) = showFragmentDefault(Screen.CarInfo, CarInfoFragment.newInstance(carId))

    override fun editCar(car: Car) = openEditCar(car)

    override fun goBack() = onBackPressed()

    override fun close() = onBackPressed()

    /** Screens that are not back-navigable (splash, sign-in, consent, ...) hide the bottom bar. */
    override fun closeSpendingsList() {
        binding.bottomNavigation.visibility = View.GONE
        (binding.fragmentContainer.layoutParams as CoordinatorLayout.LayoutParams?)?.bottomMargin = 0
    }

    /** The other screens show it again. */
    override fun clearBackStack() = showBottomNavigation()

    override fun showUserProfile(user: User) = showFragment(Screen.Profile)

    // The spending-info screens of a car: parts, other and fuel spendings.
    override fun selectCar(carId: Long, car: Car) = selectFragment(carId, car)

    override fun openCarSpendings(carId: Long, car: Car) = onDalnoTixInfo(carId, car)

    override fun openCarReport(carId: Long, car: Car) = onTorroRix(carId, car)

    override fun openSubcategoryCar(subcategoryId: Long?, car: Car?) = openManualRequest(subcategoryId, car)

    override fun openCarsList() = openGarage()

    /**
     * The type goes in the spendingId slot and shopId is 0.
     */
    override fun setCarField(car: Car?, type: Int) = setCarFieldOption(car, type, 0)

    override fun showPoll(screen: String, poll: Poll) = onPollOpened(screen, poll)

    override fun openMainDashboard() = resetToHomeTab()

    override fun openMainScreen() = resetToMainTab()

    override fun openCategoryDetails(spendingId: Long, manualId: Long, car: Car?, categoryTitle: String, limit: Int) =
        openManualsGroup(spendingId, manualId, car, categoryTitle, limit)

    /**
     * Same load as getScreenFragment, returning the result LiveData without a cast.
     */
    override fun getScreenData(screen: String): MutableLiveData<Any?> {
        viewModel.loadScreen(screen)
        return viewModel.resultLiveData
    }

    override fun hideLoading() = hidePreloader()

    /**
     * Tutorials live on tab 1.
     */
    override fun openTutorials() = openTab(1)

    override fun trackAction(category: String?, action: String?) = trackEvent(category, action)

    /**
     * The position is not passed on; only the tab is selected.
     */
    override fun showCategoryTab(tabIndex: Int, position: Int) = switchTab(tabIndex)

    override fun openStatistics() = switchTab(2)

    override fun openAddExpense() = switchTab(3)

    override fun openSpendingHelp() = openAddExpense()

    /** Tabs of the bottom bar, 1 to 5; other indices open nothing. */
    override fun openTab(index: Int) {
        // For example openTab(0) or openTab(6) does nothing.
        if (index in 1..5) switchTab(index)
    }

    override fun editTalsaTec(spending: TalsaTec) = openEditTalsaTec(spending)

    override fun editGasSpending(spending: GasSpending) = openEditGasSpending(spending)

    override fun openAddReminderFromSpending(type: Int, category: SpendingCategoryItem?, subcategory: SpendingCategoryItem?) =
        openAddReminder(type, category, subcategory)

    /** A car is deleted from its info screen. */
    override fun deleteCar(car: Car?) = openCarInfo(car)

    override fun finishFlow() = finishAddCar(false)

    // ── The screens' host interfaces ────────────────────────────────────────────────────────

    /** The poll that [screen] offers, as MasterVM loads it into its result LiveData. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> pollOf(screen: String): MutableLiveData<T> = MediatorLiveData<T>().apply {
        // The mediator forwards each non-null result as T with an unchecked cast. Its sources are
        // active only while the mediator has an observer, and every mediator sees the result of
        // any screen's load.
        addSource(viewModel.resultLiveData) { result -> if (result != null) value = result as T }
        viewModel.loadScreen(screen)
    }

    /**
     * The garage as the car selector of another screen; the screen type says which (GarageFragment:
     * 0 manuals, 3 recommendations, 4 and 8 expenses, 5 and 6 statistics, 7 reminders).
     */
    private fun chooseCarFor(screenType: Int, car: Car?) =
        showFragmentDefault(Screen.Garage, GarageFragment.createBundle(screenType, car))

    // Launch: consent, onboarding, welcome
    override fun onConsentApplied() = refreshScreen()

    /**
     * The privacy policy is opened with a push.
     */
    override fun onPrivacyLinkClick() = openPrivacyPolicy()

    /** Managing the preferences opens the tracking tools' settings. */
    override fun onClose() = openTrackingSettings()

    /**
     * Retrying attaches the current fragment again.
     */
    override fun onRetry() = reattachCurrentFragment()

    /** The tracking choice is saved: the launch goes on from tab 1, elsewhere the screen closes. */
    override fun onSaveStateChanged() = refreshScreen()

    /**
     * The onboarding is marked as shown before the welcome screen opens, so it is not offered
     * again.
     */
    override fun onUserDataReady(token: String?, firstName: String?, lastName: String?) {
        viewModel.setOnboardingShown(true)
        onWelcomeRequested(token, firstName, lastName)
    }

    override fun onViewReady() = hidePreloader()

    /** A guest or a signed-in user goes on to the add-car prompt or the main tabs (statusLiveData). */
    override fun onGuestContinue() = viewModel.fetchStatus()

    /**
     * A fetched status decides between the add-car form and the home tab.
     */
    override fun onNoCarsFound() = viewModel.fetchStatus()

    override fun onUserLoaded(user: User) = onUserProfileShown(user)

    /**
     * Opens the auth screen unless it is already showing.
     */
    override fun navigateHome() = showAuthScreen()

    override fun onAuthSuccess(user: User) = viewModel.fetchStatus()

    override fun onCodeVerified(token: String, email: String) = openNewPassword(token, email)

    override fun restoreSuccess(email: String) = openVerifyCode(email)

    /**
     * After a password change every tab starts over.
     */
    override fun onPasswordUpdated() = resetAllTabs()

    override fun onDeleteProfileClick() = openDeleteProfile()

    override fun onDeleteRequested() = openDeleteProfileConfirm()

    /** The profile is gone: the app starts over as on a fresh launch. */
    override fun onDeleteSuccess() = onLogoutSuccess()

    // Dashboard
    override fun notificationEvents(): MutableLiveData<ApiResponse<NotificationData>?>? = null

    /**
     * The notification's data is not passed on; the center opens at section 0, item 0.
     */
    override fun openNotification(notification: NotificationData) = openNotificationsCenter(0, 0)

    /**
     * This dashboard layout has no tutorial; the completion runs at once.
     */
    override fun showDashboardTutorial(binding: FragmentMainBinding, actionAfterTutorial: () -> Unit) =
        actionAfterTutorial()

    override fun showNoMillageTutorial(binding: FragmentMainBinding, actionAfterTutorial: () -> Unit) =
        actionAfterTutorial()

    override fun openMillageHistory() = openDraveFen()

    override fun openAddReminder() = openMenu()

    // The info screens of one spending: parts, oil, fuel and other.
    override fun openPartsExpense(id: Long, car: Car) = selectFragment(id, car)

    override fun openOilExpense(id: Long, car: Car) = openCarDetails(id, car)

    override fun openFuelExpense(id: Long, car: Car) = onTorroRix(id, car)

    override fun openOtherExpense(id: Long, car: Car) = onDalnoTixInfo(id, car)

    /**
     * A failed car load asks for the status again, which picks the next screen.
     */
    override fun onCarLoadError() = viewModel.fetchStatus()

    override fun openLogin() = showAuthScreen()

    // Cars and garage
    override fun openCarForm(car: Car?, showAll: Boolean) = setCarFieldOption(car, if (showAll) 0 else 1, 0)

    /**
     * With a car the garage hands it back to the screen below; without one it only goes back.
     */
    override fun onCarChosen(car: Car?) {
        if (car != null) backToCarFromGarage(car) else onBackPressed()
    }

    /**
     * Confirming behaves exactly like choosing.
     */
    override fun onCarConfirmed(car: Car?) = onCarChosen(car)

    override fun onCarSelected(car: Car?) = openCarInfo(car)

    // The garage's "add a new car" button, by the list it shows.
    override fun openGarageScreen() = openAddCar(2)

    override fun openExpenses() = openAddCar(4)

    override fun openStatisticsDetails() = openAddCar(6)

    override fun openRecommendations() = showFragmentDefault(Screen.Recommendations)

    override fun openAddCar() = openAddCar(1)

    override fun openAddCarFromGarage() = openAddCar(1)

    override fun onOptionSelected(car: Car?, option: Int) = setCarFieldOption(car, option, 0)

    override fun onFlowFinished(added: Boolean) = finishAddCar(added)

    override fun onFinishWithResult(added: Boolean) = finishAddCarFromGarage(added)

    override fun onOpenCatalog() = setCarFieldOption(null, 0, 0)

    override fun onOpenGarage() = openGarage()

    override fun onReturnToGarage() = onBackPressed()

    override fun onRefreshRequired(refresh: Boolean) = returnToPreviousTab(refresh)

    /** The prompt's button opens the add-car form; its first car goes on to the home tab ("from" 1). */
    override fun onAddNewCarClicked() = openAddCar(1)

    override fun onLoginRequested() = showAuthScreen()

    override fun onExpensesRequested() = openAddExpense()

    /**
     * Each read builds a new mediator and starts a new load.
     */
    override val resultData: MutableLiveData<ApiResponse<Poll>>?
        get() = pollOf("Dashboard")

    override fun onPollSelected(poll: Poll) = onPollOpened("Dashboard", poll)

    /** The add-car tutorial is built for AddNewCarBinding's views; this layout goes straight on. */
    override fun onBindingReady(binding: FragmentAddNewCarBinding, onReady: () -> Unit) = onReady()

    /**
     * A synced garage rebuilds the home tab.
     */
    override fun onGarageSynced() = resetToHomeTab()

    override fun onAddCarClicked() = openAddNewCar()

    override fun onAddCarClick() = openAddNewCar()

    /** The picked preview is cropped first; the crop comes back through onImageUploaded. */
    override fun onPreviewSelected(uri: String) = openImageCropper(uri)

    /**
     * Saving shows the same path as an update: back and a toast.
     */
    override fun onSaveSuccess() = onCarUpdated()

    override fun openCarPicker(car: Car, action: Int) = setCarFieldOption(car, action, 0)

    override fun onPhotoPositionSelected(photos: MutableList<File>, position: Int) =
        openCarPhotos(photos, null, position, 1)

    override fun onPhotoDelete(car: Car?, position: Int) = openCarPhotos(null, car, position, 0)

    override fun onEditCar(car: Car) = openEditCar(car)

    override fun onMainCarDeleted() = resetToMainTab()

    override fun onCarDeleted() = onBackPressed()

    override fun onImageUploaded(photoUrl: String) = setSelectedCarPreview(photoUrl)

    override fun onCarSaved(car: Car) = returnCarFromGarage(car, false)

    /**
     * The car selector for this screen starts without a preselected car.
     */
    override fun onSelectCarClick() = chooseCarFor(2, null)

    // Photos handed back from the photo viewers
    override fun onCarPhotosClosed(photos: MutableList<File>?, car: Car?) = setCarPhotos(photos, car)

    /**
     * Photos returned from the fuel viewer go into the fuel form below it.
     */
    override fun onGasSpendingPhotosClosed(photos: MutableList<File>?) = setSpendingPhotos(photos)

    override fun onTalsaTecPhotosClosed(photos: MutableList<File>?) = onPhotosSelected(photos)

    override fun onDetailSpendingPhotosClosed(photos: MutableList<File>?, detailSpending: DetailSpending?) =
        onSpendingPhotosChanged(photos, detailSpending)

    override fun updatePhotos(photos: MutableList<File>?, dalnoTix: DalnoTix?) = onTalsaTecPhotosSelected(photos, null)

    override fun notifyPhotosChanged(photos: MutableList<File>?, reminder: Reminder?) =
        onReminderPhotosChanged(photos, reminder)

    // Spending info screens
    override fun onPhotoClick(spending: TalsaTec, position: Int) = openOilPhotos(null, spending, position, 0)

    override fun onEditSpending(spending: TalsaTec) = openEditTalsaTec(spending)

    override fun onRepeatSpending(spending: TalsaTec) = showTalsaTec(spending)

    override fun onSpendingDeleted() = onBackPressed()

    /**
     * Opens the photo viewer with no list, for the given spending and position.
     */
    override fun onPhotoDelete(spending: DalnoTix, position: Int) = openDalnoTixPhotos(null, spending, position, 0)

    override fun onEdit(spending: DalnoTix) = editDalnoTix(spending)

    override fun onRepeat(spending: DalnoTix) = openDalnoTix(spending)

    override fun onEditSpending(spending: GasSpending) = openEditGasSpending(spending)

    override fun onRepeatSpending(spending: GasSpending) = showGasSpending(spending)

    /**
     * Opens the fuel photo viewer at the given position without a list.
     */
    override fun onQuantityChanged(spending: GasSpending, position: Int) =
        openGasSpendingPhotos(null, spending, position, 0)

    override fun onEditSpending(spending: DetailSpending) = openDetailSpending(spending)

    /**
     * Repeating a parts spending opens the form in repeat mode.
     */
    override fun onRepeatSpending(spending: DetailSpending) = editDetailSpending(spending)

    override fun onPhotoClick(spending: DetailSpending, position: Int) =
        openDetailSpendingPhotos(null, spending, position, 0)

    // The pickers of the spending forms: the choice goes back to the form below them.
    override fun onFuelPicked(fuel: SpendingCategoryItem) = onFuelTypeSelected(fuel)

    override fun onOilBrandPicked(brand: String) = setBrandFilter(brand)

    override fun onOilSpecificationPicked(specification: String) = onOilSpecificationSelected(specification)

    override fun onOilTypePicked(type: String, typeAlias: String) = updateOilType(type, typeAlias)

    override fun onOilViscosityPicked(viscosity: String) = onOilViscosityChanged(viscosity)

    override fun onOtherPicked(category: SpendingCategoryItem) = onOtherCategorySelected(category)

    override fun onPairSelected(category: SpendingCategoryItem, subcategory: SpendingCategoryItem, isFromSpending: Boolean) =
        selectSubcategory(category, subcategory, isFromSpending)

    override fun onPeriodPicked(period: SpendingCategoryItem) = onPeriodSelected(period)

    override fun onSubcategoryPicked(subcategory: SpendingCategoryItem) = onSubcategoryDetails(subcategory)

    /** "Other" in the oil-and-fluids list opens the list of other spendings. */
    override fun onFluidsOtherSelected() = openOtherSelector()

    // Adding a spending (tab 3)
    override fun animateLayout(topOffset: Int, bottomOffset: Int, onFinished: () -> Unit) =
        showSpendingOilTutorial(topOffset, bottomOffset, onFinished)

    override fun onAddFirstCar() = openAddNewCar()

    /**
     * Opens a new fuel form.
     */
    override fun openFuelExpense() = openGasSpending()

    override fun openOilExpense(requestCode: Int) = openTalsaTec()

    override fun openOtherExpense() = onDalnoTixRequested()

    override fun openPartsExpense() = showFragmentDefault(Screen.DetailsSpending)

    override fun openPollDetails(poll: Poll) = onPollOpened("AddExpense", poll)

    /**
     * The poll offered on the add-expense screen.
     */
    override fun selectionLiveData(): MutableLiveData<ApiResponse<*>>? = pollOf("AddExpense")

    // Parts and other spendings
    override fun getUploadBinder(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder? =
        bindUploadService(onServiceBinded)

    /**
     * Same binding path as getUploadBinder; the binder arrives through the callback.
     */
    override fun uploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder? =
        bindUploadService(onServiceBinded)

    override fun onSpendingSaved() = onExpenseAdded()

    override fun onSpendingUpdated() = onUpdateSuccess()

    override fun onSpendingEdited() = onUpdateSuccess()

    override fun openAddReminder(category: SpendingCategoryItem?, subcategory: SpendingCategoryItem?) =
        openAddDetailReminder(category, subcategory)

    override fun openReminder(category: SpendingCategoryItem?) = openAddOtherReminder(category)

    override fun openCategoriesCatalog() = openOtherSelector()

    /**
     * The garage as the car selector of a spending form.
     */
    override fun selectCar(car: Car) = chooseCarFor(8, car)

    /** The parts form's tutorial needs the steps' coordinates; this form hands over none. */
    override fun showOnboarding(scrollView: NestedScrollView, scrollToTop: () -> Unit, afterTutorial: () -> Unit) {
        // The view is scrolled to the top before the form continues.
        scrollToTop()
        afterTutorial()
    }

    /**
     * No hint is shown; the caller goes on at once.
     */
    override fun showScrollHint(scrollView: ScrollView, onFinished: () -> Unit) = onFinished()

    // Fuel spendings
    override fun withUploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder? =
        bindUploadService(onServiceBinded)

    override fun onCarSelectClick(car: Car?) = chooseCarFor(4, car)

    override fun onGasSpendingAdded() = onExpenseAdded()

    override fun onGasSpendingUpdated() = onUpdateSuccess()

    override fun openPhotoViewer(photos: MutableList<File>, position: Int) = openGasSpendingPhotos(photos, null, position, 1)

    // The spending history: each row opens its spending's info screen
    override fun onDetail(spendingId: Long, car: Car) = selectFragment(spendingId, car)

    override fun onGas(spendingId: Long, car: Car) = onTorroRix(spendingId, car)

    override fun onOil(spendingId: Long, car: Car) = openCarDetails(spendingId, car)

    override fun onOther(spendingId: Long, car: Car) = onDalnoTixInfo(spendingId, car)

    /**
     * Null dates become empty strings before the period picker opens.
     */
    override fun onPeriod(startDate: String?, endDate: String?) = openPeriodSelect(startDate.orEmpty(), endDate.orEmpty())

    // The period picker hands its period back to the screen below it
    override fun onPeriodChanged(startDate: String?, endDate: String?, backTo: Boolean) =
        updatePeriod(startDate, endDate, false)

    /**
     * A cleared period is written with is_deselect_period true.
     */
    override fun onPeriodCleared(startDate: String?, endDate: String?) = updatePeriod(startDate, endDate, true)

    // Reminders
    override fun getUploadService(onBound: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder? =
        bindUploadService(onBound)

    /**
     * The flag is not read; back runs either way.
     */
    override fun onBack(addingFromSpending: Boolean) = onBackPressed()

    override fun onReminderEdited() = onReminderUpdated()

    /** The car of a reminder (garage list 7) or of a spending (list 4). */
    override fun openCarSelection(car: Car?) = chooseCarFor(if (currentFragment is AddReminderFragment) 7 else 4, car)

    /** From a form (parts, reminder): the pick goes back into that form, on top of the back stack. */
    override fun openCategories() = showDetailCategorySelector()

    override fun openSubcategories(primaryCategoryId: Long?) = openDetailSubcategorySelector(primaryCategoryId)

    override fun openOtherCategories() = openOtherSelector()

    override fun openPeriods() = openPeriodSelector()

    /** The photos of the oil form or of a reminder. */
    override fun openPhotos(photos: MutableList<File>, position: Int) {
        // Chooses by the current screen: the oil form opens its own photo viewer, any other screen
        // the reminder photo viewer.
        if (currentFragment is TalsaTecFragment) openOilPhotos(photos, null, position, 1)
        else openReminderPhotos(photos, null, position, 1)
    }

    // The oil form's pickers, as SpendingNavigator opens them
    override fun openOilTypeSelector() = super<SpendingNavigator>.openOilTypeSelector()

    /**
     * super<SpendingNavigator> calls the interface's default body for these pickers.
     */
    override fun openOilBrandSelector() = super<SpendingNavigator>.openOilBrandSelector()

    override fun openOilSpecificationSelector() = super<SpendingNavigator>.openOilSpecificationSelector()

    override fun onOilViscosityClick() = super<SpendingNavigator>.onOilViscosityClick()

    /**
     * Shares the oil-form tutorial with showTalsaTecTutorial.
     */
    override fun scrollAndFocus(
        scrollView: ScrollView, getYCoordinatesForStep: (step: Int) -> IntArray, actionAfterTutorial: () -> Unit
    ) = showTalsaTecTutorial(scrollView, getYCoordinatesForStep, actionAfterTutorial)

    override fun onReminderSelected(reminderId: Long) = showReminder(reminderId)

    override fun onCarHeaderClick(car: Car?) = chooseCarFor(7, car)

    override fun onAddReminderClick() = openMenu()

    /**
     * A null reminder opens nothing.
     */
    override fun onEditReminder(reminder: Reminder?) {
        if (reminder != null) openReminder(reminder)
    }

    override fun onPhotoClick(reminder: Reminder?, position: Int) = openReminderPhotos(null, reminder, position, 0)

    override fun onReminderSaved() = onReminderUpdated()

    override fun onReminderDeleted() = onBackPressed()

    // Statistics
    // The period is kept where tab 2 reads it back: deepLinkTarget the start, sessionToken the end.
    override fun updatePeriod(periodStart: String?, periodEnd: String?) = trackEvent(periodEnd, periodStart)

    /**
     * Null dates become empty strings before the picker opens.
     */
    override fun openPeriodFilter(periodStart: String?, periodEnd: String?) =
        openPeriodSelect(periodStart.orEmpty(), periodEnd.orEmpty())

    override fun openPeriodAction(periodStart: String?, periodEnd: String?, warningClosed: Boolean) =
        applySpendingPeriod(periodStart, periodEnd, warningClosed)

    /**
     * The garage as the car selector of the statistics screens.
     */
    override fun openCar(car: Car?) = chooseCarFor(6, car)

    override fun onGasItemClick(spendingId: Long, car: Car) = onTorroRix(spendingId, car)

    override fun onOilItemClick(spendingId: Long, car: Car) = openCarDetails(spendingId, car)

    override fun trackStatistic(spendingId: Long, car: Car) = selectFragment(spendingId, car)

    override fun onStatisticTracked(spendingId: Long, car: Car) = onDalnoTixInfo(spendingId, car)

    /**
     * Same order as updatePeriod above: the end is passed first.
     */
    override fun onPeriodChanged(periodStart: String?, periodEnd: String?) = trackEvent(periodEnd, periodStart)

    override fun openPeriodPicker(periodStart: String?, periodEnd: String?) =
        openPeriodSelect(periodStart.orEmpty(), periodEnd.orEmpty())

    override fun openDetailSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean) =
        onDetailStatistics(car, periodStart, periodEnd, warningClosed)

    override fun openGasSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean) =
        openGasStatistic(car, periodStart, periodEnd, warningClosed)

    override fun openOilSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean) =
        openOilStatistic(car, periodStart, periodEnd, warningClosed)

    override fun openOtherSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean) =
        onOtherStatistics(car, periodStart, periodEnd, warningClosed)

    override fun openRegistration() = onAuthStatistics()

    /**
     * Each read builds a new mediator and starts a new load of the statistics poll.
     */
    override fun pollLiveData(): MutableLiveData<ApiResponse<Poll>?>? = pollOf("Statistics")

    override fun showPoll(poll: Poll) = onPollOpened("Statistics", poll)

    /** The statistics tutorial is built for FragmentStatisticsBinding's views; this one closes it. */
    override fun showOnboarding(
        binding: FragmentStatisticBinding, isDetailed: Boolean, chartY: Int, chartOffsetY: Int,
        onClose: () -> Unit, closeCross: () -> Triple<Int, Int, Int>
    ) = onClose()

    // Manuals, recommendations and videos
    override val pageInfoLiveData: MutableLiveData<ApiResponse<Poll>>?
        get() = pollOf("TutorialsMain")

    /**
     * The poll is opened under the screen name TutorialsMain.
     */
    override fun openPage(poll: Poll) = onPollOpened("TutorialsMain", poll)

    override fun showTutorial(firstStepView: Pair<View, Float>, secondStepView: View, afterTutorialAction: () -> Unit) =
        showTutorialSteps(firstStepView, secondStepView, afterTutorialAction)

    /**
     * The category id becomes the group id and the car's modelId the model id, 0 without a car;
     * the position is 0.
     */
    override fun openCategory(categoryId: Int, title: String, car: Car?, slug: String?) =
        openManualsGroup(categoryId.toLong(), car?.modelId ?: 0L, car, title, 0)

    /**
     * The hint text is passed as the video's title.
     */
    override fun openLifehack(lifehack: ManualYoutube, moreHint: String, car: Car?) = openVideo(lifehack, moreHint, car)

    override fun openLifehacks() = onManualsRequested()

    /**
     * The video and hint are not passed on; the manuals list opens.
     */
    override fun openLifehacks(yt: ManualYoutube?, moreHint: String, car: Car?) = onManualsRequested()

    override fun openMoreTips() = onManualsRequested()

    override fun openLeaveRequest(car: Car?) = openManualRequest(null, car)

    override fun openGarage(car: Car?) = chooseCarFor(0, car)

    override fun onCarClick() = chooseCarFor(0, null)

    /**
     * engineId, parentId and groupId fill subId, fromTimestamp and toTimestamp in that order.
     */
    override fun onPdfClick(pdf: ManualPdf, engineId: Long, parentId: Long, groupId: Long) =
        exportPdf(pdf, engineId, parentId, groupId)

    override fun onYtClick(youtube: ManualYoutube, title: String, car: Car?) = openVideo(youtube, title, car)

    override fun onRequestClick(groupId: Long, car: Car?) = openManualRequest(groupId, car)

    /** The sort tutorial is built for ManualsBinding2's views; this layout shows none. */
    override fun onYtLoaded(binding: FragmentManualsGroupBinding) = hidePreloader()

    override fun onBackToCar() = onBackPressed()

    override fun onRequestSent() = onBackPressed()

    override fun onSelectCar(car: Car?) = chooseCarFor(0, car)

    /**
     * The step value is not passed on.
     */
    override fun onViewManual(car: Car?, step: Int) = chooseCarFor(0, car)

    /**
     * Hides the bar for a fullscreen video; onFullscreenExited shows it again.
     */
    override fun onFullscreenEntered() = onFullscreenRequested()

    override fun onFullscreenExited() = showBottomNavigation()

    override fun onChangeCarClick(car: Car?) = chooseCarFor(3, car)

    override fun onRecommendationClick(
        generics: List<*>, recommendationName: String, canPay: Boolean, kind: RecommendationKind, car: Car?
    ) = openGenerics(generics, recommendationName, canPay, kind, car)

    // More, settings, profile
    override val badgeLiveData: MutableLiveData<ApiResponse<Poll>?>?
        get() = pollOf("More")

    /**
     * The More screen's tutorial, under this listener's name.
     */
    override fun restoreScrollState(scrollView: ScrollView, calculator: (Int) -> IntArray, restoreAction: () -> Unit) =
        startMoreTutorial(scrollView, calculator, restoreAction)

    override fun onSignInRequested() = openAuthFromMore()

    override fun openForum() = onForumRequested()

    override fun openNotifications(position: Int, index: Int) = openNotificationsCenter(position, index)

    override fun openProfile() = onProfileRequested()

    override fun openSupport() = openRateApp()

    override fun onEditClick() = openEditProfile()

    override fun onRegisterClicked() = openAuthFromSettings()

    override fun openChangePassword() = openRestorePasswordScreen()

    override fun rateApp() = openRateApp()

    override fun openUnits() = openMeasurements()

    override fun openDelegate() = openTrackingSettings()

    override fun openAbout() = openZenraNo()

    override fun openRegister() = openAuthFromSettings()

    /** Signed out: the app starts over on tab 1 as on a fresh launch. */
    override fun onLogoutSuccess() {
        // resetAllTabs runs first, so refreshScreen finds tab 1 selected and goes on with the
        // launch instead of going back.
        resetAllTabs()
        refreshScreen()
    }

    /**
     * Keys written by onSaveInstanceState and read by onRestoreInstanceState.
     */
    companion object {
        /**
         * Keys for saved instance state
         */
        private const val CUR_TAB_POSITION = "cur_tab_pos"
        /**
         * The stored value is -1 when no tutorial step is pending.
         */
        private const val CUR_TUTORIAL_STEP = "cur_tutorial_step"
        private const val STEP = "cur_step"
    }
}
