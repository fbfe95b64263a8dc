package de.lanvivex.club.ui.screens.master

import nortetor.NorteTorFragment
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.backstack.FragmentBackStackManager
import app.base.BaseActivity
import app.binding.ManualsBinding2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calrovex.tutorials.a_2
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.forum.ForumFragment
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingFragment
import editcar.EditCarFragment
import ui.manualsgroup.ManualsGroupFragment
import model.Car
import app.navigation.Screen
import app.navigation.ScreenNavigator
import app.navigation.SpendingNavigator
import tutorial.TutorialBuilder
import util.getScreenWidth

class MasterActivity : BaseActivity(), SpendingNavigator {
    private lateinit var fragmentFactory: ScreenNavigator
    private lateinit var connectivityReceiver: ConnectivityReceiver

    private var navigator: FragmentBackStackManager? = null
    private var currentFragment: Fragment? = null
    private var filterSheet: TutorialBuilder? = null
    private var calendarSheet: TutorialBuilder? = null
    private var addPayTip: TutorialBuilder? = null
    private var carSheet: TutorialBuilder? = null
    private var categorySortTutorial: TutorialBuilder? = null
    
    private var pendingStep: Int? = null
    private var selectedTab = 0
    
    private lateinit var itemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener
    private lateinit var itemReselectedListener: BottomNavigationView.OnNavigationItemReselectedListener

    companion object
    
    override fun showSpendingOilTutorial(x: Int, y: Int, actionAfterTutorial: () -> Unit) {
        val activeFragment = currentFragment
        // Nothing runs unless NorteTorFragment is current. In that case actionAfterTutorial is
        // not invoked either.
        if (activeFragment is NorteTorFragment) {
            hidePreloader()
            if (!getViewModel().isBiometricEnabled()) {
                carSheet = TutorialBuilder(binding.tutorialLayoutTv)
                    .withCounter(false)
                    .withSkip(false)
                    .onSkip {
                        // Clearing pendingStep here and in onFinish makes the next tutorial built
                        // in this activity start from its first step, since both tutorials share
                        // the field.
                        pendingStep = null
                        getViewModel().setVisible(true)
                        actionAfterTutorial.invoke()
                    }
                    .onFinish { _,_ ->
                        pendingStep = null
                        getViewModel().setVisible(true)
                        actionAfterTutorial.invoke()
                    }
                    .onNext {_, index ->
                        pendingStep = index + 1
                    }
                    .attach(
                        a_2(
                            offset = resources.getDimensionPixelSize(R.dimen.margin_0_75x),
                            pointX = x,
                            pointY = y,
                            pointPadding = resources.getDimension(R.dimen.margin_0_325x),
                            title = getString(R.string.tips_add_spending_oil_button_title),
                            description = getString(R.string.tips_add_spending_oil_button_description),
                            next = getString(R.string.tip_tutorial_start_button),
                            cardPos = a_2.c_2.POS_BOTTOM,
                            backgroundColor = ContextCompat.getColor(this, R.color.colorAccent),
                            cardMaxWidth = (getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x)*2),
                            cardCornerRadius = resources.getDimension(R.dimen.radius_15dp)
                        ))
                // A tutorial rebuilt with pendingStep set resumes at that step instead of starting
                // again. onNext stores index + 1, so after step 0 is passed a rebuild opens at
                // step 1.
                pendingStep?.let { index ->
                    carSheet?.setStep(index)
                } ?: carSheet?.show()
            } else {
                // The tutorial is skipped in this branch, but the caller's follow-up still runs,
                // as it does after skip or finish.
                actionAfterTutorial.invoke()
            }
        }
    }

    override fun trackEvent(token: String?, targetId: String?) {
        // Both values go to the view model as given, null included.
        getViewModel().setSessionToken(token)
        getViewModel().setDeepLinkTarget(targetId)
    }

    override fun resetToHomeTab() {
        // Tabs 1 to 5 are each popped before tab 1 is selected and given a fresh fragment.
        navigator?.popFragment(1)
        navigator?.popFragment(2)
        navigator?.popFragment(3)
        navigator?.popFragment(4)
        navigator?.popFragment(5)
        if (selectedTab != 1) {
            selectTab(1)
        }
        val fragment = fragmentFactory.fragmentForTab(1)
        // The fragment is replaced even when tab 1 was already selected.
        replaceFragment(fragment, false)
    }

    override fun setSelectedCarPreview(path: String) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second
            val args: Bundle = (fragment?.arguments ?: Bundle())
            if (entry.second is EditCarFragment) {
                args.putString("selected_car_preview", path)
            }
            fragment?.arguments = args
            // The arguments are written back and the entry re-shown even when the fragment is not
            // an EditCarFragment. Then it only gets its existing or an empty Bundle. Either half
            // of the entry being null throws here.
            showFragment(entry.first!!, entry.second!!)
        }
    }

    override fun openForumUrl(url: String) {
        val fragment = fragmentFactory.createFragment(Screen.Forum, ForumFragment.FACTORY.newArguments(url))
        replaceFragment(fragment)
    }

    override fun getScreenFragment(screen: String): LiveData<Result<CharSequence>> {
        // The load is requested before resultLiveData is handed back, so observers see whatever
        // that load posts.
        getViewModel().loadScreen(screen)
        return getViewModel().resultLiveData
    }

    override fun reloadCurrentTab() {
        // The tab's entry is removed before it is fetched again. Its arguments are cleared so it
        // is shown without the values earlier delivered through its Bundle.
        navigator?.removeFragment(selectedTab)
        navigator?.getFragment(selectedTab)?.let { entry ->
            entry.arguments = null
            showFragment(selectedTab, entry)
        }
    }

    // When track is false the listeners are detached so the selection change does not navigate
    fun selectTab(tab: Int, track: Boolean = true) {
        if (track) {
            binding.bottomNavigation.selectedItemId = toMenuId(tab)
        } else {
            binding.bottomNavigation.setOnNavigationItemSelectedListener(null)
            binding.bottomNavigation.setOnNavigationItemReselectedListener(null)
            binding.bottomNavigation.selectedItemId = toMenuId(tab)
            // The stored listeners are put back after the silent selection change. Both lateinit
            // fields must be assigned before selectTab(tab, false) is called, or the access
            // throws.
            binding.bottomNavigation.setOnNavigationItemSelectedListener(itemSelectedListener)
            binding.bottomNavigation.setOnNavigationItemReselectedListener(itemReselectedListener)
        }
    }

    override fun openScreen(fragmentMap: Screen, arg: Bundle?, animated: Boolean) {
        replaceFragment(fragmentFactory.createFragment(fragmentMap, arg), animated)
    }

    override fun returnCarFromGarage(car: Car?, keys: Boolean) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second

            val args: Bundle = (fragment?.arguments ?: Bundle())

            // These keys are merged into any existing arguments, so values from an earlier call
            // are overwritten, not duplicated.
            args.putParcelable("car", car)
            args.putBoolean("back_from_garage", true)
            // view_all carries the keys flag. backToCarFromGarage always passes false.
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

    override fun setSpendingPhotos(photos: List<Parcelable>?) {
        navigator?.getTopEntry()?.let { entry ->
            val fragment = entry.second
            val args: Bundle = (fragment?.arguments ?: Bundle())

            // Photos are only attached for GasSpendingFragment, and isExpanded is set alongside
            // them.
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

    override fun bindFragmentBinding(fragmentBinding: ManualsBinding2) {
        val activeFragment = currentFragment
        if (activeFragment is ManualsGroupFragment) {
            hidePreloader()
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
                    .onNext {_, index ->
                        pendingStep = index + 1
                    }
                    .attach(
                        a_2(
                            view = fragmentBinding.controlWrapper,
                            cardCornerRadius = resources.getDimension(R.dimen.radius_36dp),
                            pointPadding = resources.getDimension(R.dimen.margin_0_325x),
                            title = getString(R.string.tip_instructions_for_category_segment_control_title),
                            description = getString(R.string.tip_instructions_for_category_segment_control_description),
                            next = getString(R.string.tip_tutorial_next_button),
                            skip = getString(R.string.tip_tutorial_skip_button),
                            backgroundColor = ContextCompat.getColor(this, R.color.colorAccent),
                            cardPos = a_2.c_2.POS_BOTTOM
                        ))
                    .attach(a_2(
                        view = fragmentBinding.sortButton,
                        cardCornerRadius = 25f,
                        pointPadding = resources.getDimension(R.dimen.margin_0_325x),
                        title = getString(R.string.tip_instructions_for_category_sort_button_title),
                        description = getString(R.string.tip_instructions_for_category_sort_button_description),
                        next = getString(R.string.tip_tutorial_start_button),
                        skip = getString(R.string.tip_tutorial_skip_button),
                        cardPos = a_2.c_2.POS_BOTTOM
                    ))
                // This uses the same resume-or-show rule as the spending tutorial. It only applies
                // while the sort tutorial has not been marked shown.
                pendingStep?.let { index ->
                    categorySortTutorial?.setStep(index)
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

    override fun backToCarFromGarage(car: Car) {
        // Back is pressed first so the top entry is the screen below the garage. The car is then
        // written into that screen's arguments rather than the garage's.
        onBackPressed()
        returnCarFromGarage(car, false)
    }

    override fun openMenu() {
        openScreen(Screen.AddRemind)
    }

    }
