package de.lanvivex.club.ui.screens.master

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrovex.tutorials.TutorialStep
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.add_reminder.AddReminderFragment
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingFragment
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularFragment
import app.util.ViewUtils
import analytics.events.DashboardTutorialNextEvent
import analytics.events.DashboardTutorialSkipEvent
import analytics.events.DashboardTutorialStartEvent
import analytics.events.DashboardTutorialViewEvent
import app.photos.DalnoTixPhotosFragment
import app.carscreen.MainFragment
import app.model.Car
import app.model.DetailSpending
import app.model.Reminder
import app.model.SpendingItem
import ui.manualsgroup.ManualsGroupFragment
import pa.DeepLinkHandler
import app.navigation.Screen
import app.navigation.ScreenNavigator
import app.navigation.SpendingNavigator
import app.backstack.FragmentBackStackManager
import t7.TutorialChain
import app.base.BaseActivity
import app.binding.ActivityMasterBinding
import app.binding.CarDashboardBinding

/**
 * Hosts the tab screens through FragmentBackStackManager. Result callbacks write their values into
 * the arguments of the top back-stack fragment and show it again.
 */
class MasterActivity : BaseActivity(), SpendingNavigator {

    private val binding by viewBinding(ActivityMasterBinding::bind)

    private val fragmentFactory = ScreenNavigator()

    private val deepLinkHandler = DeepLinkHandler()

    private var navigator: FragmentBackStackManager? = null
    private var currentTag: String? = null
    private var selectedTab: Int = 0


    /**
     * Holds the callback from the latest bindUploadService call made while unbound. It runs on
     * every later connection, not only the first.
     */
    private var onServiceBinded: ((UploadService.UploadBinder) -> Unit)? = null
    private var uploadBinder: UploadService.UploadBinder? = null

    private val uploadConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Any other binder type is ignored, so uploadBinder stays null and the pending
            // callback never fires.
            val binder = service as? UploadService.UploadBinder ?: return
            uploadBinder = binder
            onServiceBinded?.invoke(binder)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            uploadBinder = null
        }
    }

    private var currentFragment: Fragment? = null
    private var currentPage = 0

    /**
     * The 1-based tutorial step last reached. Null means the next run starts from the first step.
     */
    private var pendingStep: Int? = null
    private var addPayTip: TutorialChain? = null

    override fun onOilViscosityChanged(title: String) {
        navigator?.getTopEntry()?.let {
            // Reuses the top fragment's existing arguments, or a new Bundle, so earlier keys
            // survive. The fragment is then shown again to pick up the new value. The top entry
            // must carry both a tag and a fragment, since the !! throws otherwise.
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

    override fun onReminderPhotosChanged(photos: List<Parcelable>?, reminder: Reminder?) {
        navigator?.getTopEntry()?.let {
            val bundle = it.second?.arguments ?: Bundle()
            // Photos are only written for an AddReminderFragment on top. Any other top fragment is
            // re-shown with its arguments unchanged. In that case photos must be a non-null
            // ArrayList, or the cast throws.
            if(it.second is AddReminderFragment) {
                bundle.putParcelableArrayList("reminder_photos", photos as ArrayList<out Parcelable>)
            }
            it.second?.arguments = bundle
            showTabFragment(it.first!!, it.second!!)
        }
    }

    override fun onTutorialStart(
        fragmentBinding: CarDashboardBinding,
        actionAfterTutorial: () -> Unit
    ) {
        // For any other current fragment nothing happens, and actionAfterTutorial is not invoked
        // either.
        if(currentFragment is MainFragment) {
            hidePreloader()
            // With location enabled the tutorial is skipped and the follow-up action runs straight
            // away.
            if(!getViewModel().isLocationEnabled()) {
                addPayTip = TutorialChain(binding.tutorialLayoutTv)
                    .onDismiss {
                        // Clearing the step makes the next tutorial start from the beginning. The
                        // bottom navigation is re-enabled and the first sheet tab reselected
                        // before the caller's action runs.
                        pendingStep = null
                        getAnalytics().logEvent(DashboardTutorialStartEvent("tutorial_${addPayTip?.currentIndex}"))
                        ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                        getViewModel().setLocked(true)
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
                    .onStepChanged { _, position ->
                        val step = position + 1
                        // Positions are 0-based and steps 1-based. Position 2 saves step 3 and
                        // logs "tutorial_3", so a later onTutorialStart resumes there through
                        // setStep.
                        pendingStep = step
                        getAnalytics().logEvent(DashboardTutorialNextEvent("tutorial_$step"))
                    }
                    .onSkip {
                        getAnalytics().logEvent(DashboardTutorialViewEvent())
                    }

                if(!getViewModel().isAutoSyncEnabled()
                    && !getViewModel().isPremiumUser()) {
                    startTutorial(addPayTip)
                }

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
                // The order of addStep calls fixes the step numbers that pendingStep refers to:
                // open garage, odometer, spending history tab, reminders tab.
                addPayTip?.addStep(tabNext)
                addPayTip?.addStep(reminderNext)
                // Resume from the step reached before, if any
                val step = pendingStep
                if (step != null) {
                    addPayTip?.setStep(step)
                } else {
                    addPayTip?.start()
                }
            } else {
                actionAfterTutorial.invoke()
            }
        }
    }

    override fun openGasSpending() {
        showFragment(Screen.GasSpending)
    }

    override fun resetTabs() {
        // Slots 4 and 5 are left in place here, unlike resetToMainTab.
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
            // Same rule as for reminders: only a DetailsSpendingFragment on top receives the
            // photos, and photos must then be a non-null ArrayList.
            if(it.second is DetailsSpendingFragment) {
                bundle.putParcelableArrayList("spendings_photos", photos as ArrayList<out Parcelable>)
            }
            it.second?.arguments = bundle
            showTabFragment(it.first!!, it.second!!)
        }
    }

    override fun bindUploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder? {
        // Only binds when no binder is held yet. In that case the call returns null and the binder
        // arrives later through the callback. Once bound, the binder is returned at once and the
        // new callback is neither stored nor invoked.
        if(this.uploadBinder == null) {
            this.onServiceBinded = onServiceBinded
            ContextCompat.startForegroundService(this,intent)
            this.bindService(Intent(this, UploadService::class.java), uploadConnection, Context.BIND_AUTO_CREATE)
        }
        return this.uploadBinder
    }

    override fun onAuthRequired(isSummaryPurchase: Boolean) {
        // A summary purchase needs sign-in with the "NotificationCenter" request code. Every other
        // case opens the forum instead.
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

    override fun openDalnoTixPhotos(photos: List<Parcelable>?, spending: SpendingItem?, position: Int, mode: Int) {
        showFragmentWithEffect(
            fragmentFactory.createFragment(
                Screen.DalnoTixPhotos,
                DalnoTixPhotosFragment.createArguments(photos, spending, position, mode)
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

    override fun resetToMainTab() {
        // Skips reselecting when tab 1 is already active. The view model reset and back-stack
        // clearing still run either way.
        if (selectedTab != 1) {
            selectTab(1)
        }
        getViewModel().reset()
        // Clears back-stack slots 1 to 5, while resetTabs clears only slots 1 to 3.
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
        // Defaults to position 0 on the same page.
        openCarDetails(car, 0)
    }

    // Opens the car screen on page 3 at the given position
    fun openCarDetails(car: Car?, position: Int) {
        openCarScreen(car, 3, position)
    }

    companion object
}
