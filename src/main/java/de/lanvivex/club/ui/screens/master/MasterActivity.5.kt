package de.lanvivex.club.ui.screens.master

import analytics.events.WelcomeTutorialNextEvent
import analytics.events.WelcomeTutorialSkipEvent
import analytics.events.WelcomeTutorialStartEvent
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.carscreen.MainFragment
import com.calrovex.tutorials.TutorialStep
import app.binding.CarDashboardBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.add_reminder.AddReminderFragment
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecFragment
import kotlin.math.max
import model.Reminder
import app.navigation.Screen
import app.navigation.SpendingNavigator
import tutorial.TutorialController
import app.util.ViewUtils
import util.getScreenWidth

class MasterActivity : BaseActivity(), SpendingNavigator {
    private var currentFragment: Fragment? = null
    private var calendarSheet: TutorialController? = null
    private var addressSheet: TutorialController? = null
    /**
     * 1-based number of the tutorial step last reached, shared by both tutorials. It is cleared to
     * null when a tutorial finishes or is skipped, and is non-null only while one is in progress.
     */
    private var pendingTab: Int? = null

    /**
     * Shows the oil-spending tutorial only while an TalsaTecFragment is current. Otherwise it
     * returns without calling actionAfterTutorial.
     */
    override fun showTalsaTecTutorial(
        scrollView: ScrollView,
        getYCoordinatesForStep: (step: Int) -> IntArray,
        actionAfterTutorial: () -> Unit,
    ) {
        if (currentFragment is TalsaTecFragment) {
            hidePreloader()

            // Verified users get no tutorial; their callback runs at once.
            if (!getViewModel().isVerifiedUser()) {
                // Start Oil Tutorial
                addressSheet = TutorialController(binding.tutorialLayoutTv)
                    .finish {
                        // Finish and skip both clear the pending step, enable SMS, scroll back to
                        // the top and hand control back, so either way of leaving ends in the same
                        // state.
                        pendingTab = null
                        getViewModel().setSmsEnabled(true)

                        scrollView.smoothScrollTo(0, 0)

                        actionAfterTutorial()
                    }
                    .next { _, currentStep ->
                        pendingTab = null
                        getViewModel().setSmsEnabled(true)

                        scrollView.smoothScrollTo(0, 0)

                        actionAfterTutorial()
                    }
                    .step { _, currentStep ->
                        // Tab numbering starts with '1'
                        pendingTab = currentStep + 1
                    }

                // Scrollable range of the content inside the scroll view
                val scrollFullHeight = max(0, scrollView.getChildAt(0).height - scrollView.height)
                // Element 0 of each array feeds yPosition and the scroll offset; element 1 feeds
                // yPositionTouch.
                val step1 = getYCoordinatesForStep(1)
                val step1x = step1[0]
                val step1y = step1[1]
                val step1Step = TutorialStep(
                    xPosition = resources.getDimensionPixelSize(R.dimen.margin_0_75x), //px
                    yPosition = step1x,
                    yPositionTouch = step1y,
                    width = getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2, //px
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
                // When step 1 lies below the scrollable range, the y is shifted by that whole
                // range. For example, with content 2000 and view 800 the range is 1200, and step1
                // at 1300 gives step2x - 1200. Otherwise the y is corrected by the view's bottom
                // edge, the bottom navigation height and the step's own touch y.
                val step2Step = TutorialStep(
                    xPosition = resources.getDimensionPixelSize(R.dimen.margin_0_75x), //px
                    yPosition = if(step1x > scrollFullHeight)
                        step2x - (scrollView.getChildAt(0).height - scrollView.height)
                    else
                        step2x - (scrollView.getChildAt(0).height - scrollView.bottom) + binding.bottomNavigation.height - step2y
                    ,
                    yPositionTouch = step2y,
                    width =  getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2, //px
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
                val step3Step = TutorialStep(
                    xPosition = resources.getDimensionPixelSize(R.dimen.margin_0_75x), //px
                    yPosition = if(step1x > scrollFullHeight)
                        step3x - (scrollView.getChildAt(0).height - scrollView.height)
                    else
                        step3x - (scrollView.getChildAt(0).height - scrollView.bottom) + binding.bottomNavigation.height - step3y
                    ,
                    yPositionTouch = step3y,
                    onStep = ScrollToOffsetActionB(scrollView, step3x),
                    width =  getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2, //px
                    height = resources.getDimension(R.dimen.radius_15dp),
                    margin = resources.getDimension(R.dimen.margin_0_325x),
                    title = getString(R.string.tips_add_oil_add_more_information_button_title),
                    description = getString(R.string.tips_add_oil_add_more_information_button_description),
                    skipButtonText = getString(R.string.tip_tutorial_skip_button),
                    buttonText = getString(R.string.tip_tutorial_start_button),
                    tutorialColor = ContextCompat.getColor(this, R.color.colorAccent),
                    cardPosition = TutorialStep.CardPosition.POS_TOP
                )

                // The order of addStep calls sets the step numbering.
                addressSheet
                    ?.addStep(step1Step)
                    ?.addStep(step2Step)
                    ?.addStep(step3Step)

                // If an earlier run left a pending step, the tutorial resumes there; otherwise
                // stop is called.
                val tabToJumpTo = pendingTab
                if (tabToJumpTo != null && addressSheet != null) {
                    addressSheet?.jumpTo(tabToJumpTo)
                } else {
                    addressSheet?.stop()
                }
            } else {
                actionAfterTutorial()
            }
        }
    }

    override fun startTutorial(fragmentBinding: CarDashboardBinding, actionAfterTutorial: () -> Unit) {
        if (currentFragment is MainFragment) {
            hidePreloader()

            // The dashboard tutorial is offered only to non-premium users with both location and
            // auto-sync off. Everyone else goes straight to the callback.
            if (!getViewModel().isPremiumUser() &&
                !getViewModel().isLocationEnabled() &&
                !getViewModel().isAutoSyncEnabled()
            ) {
                calendarSheet = TutorialController(binding.tutorialLayoutTv).finish {
                    pendingTab = null
                    // The label is built from the controller's index at the moment of finishing.
                    getAnalytics().track(WelcomeTutorialStartEvent("tutorial_" + calendarSheet?.index))
                    // Bottom navigation items are re-enabled whenever the tutorial ends, by finish
                    // or by skip.
                    ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                    getViewModel().setEmailEnabled(true)
                    actionAfterTutorial()
                }.next { tab, step ->
                    pendingTab = null
                    // step is 0-based, so step 0 is reported as "tutorial_1".
                    getAnalytics().track(WelcomeTutorialSkipEvent("tutorial_" + (step + 1)))
                    ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                    getViewModel().setEmailEnabled(true)
                    actionAfterTutorial()
                }.step { _, currentStep ->
                    // Tab numbering starts with '1'
                    pendingTab = currentStep + 1
                    // This reads pendingTab after it was incremented, so labels match the 1-based
                    // numbering.
                    getAnalytics().track(WelcomeTutorialNextEvent("tutorial_" + pendingTab))
                }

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

                // This runs before step1Step is added, so whatever setupTutorial puts on the
                // controller comes before the mileage step.
                if (!getViewModel().isAutoSyncEnabled()) {
                    calendarSheet?.let { setupTutorial(it) }
                }

                calendarSheet?.addStep(step1Step)

                val tabToJumpTo = pendingTab
                if (tabToJumpTo != null && calendarSheet != null) {
                    calendarSheet?.jumpTo(tabToJumpTo)
                } else {
                    calendarSheet?.stop()
                }
            } else {
                actionAfterTutorial()
            }
        }
    }

    override fun openReminder(reminder: Reminder) {
        showFragment(Screen.AddRemind, AddReminderFragment.createArgs(reminder))
    }

    override fun showCarDetails(id: Long?) {
        super.showCarDetails(id)
    }

    /**
     * Scrolls [scrollView] to [offset] when its tutorial step is shown.
     */
    open class ScrollToOffsetActionB(val scrollView: ScrollView, val offset: Int): (Sequence<IntArray>) -> Unit {
        /**
         * Jumps without animation and ignores the points. The step's overlay position therefore
         * assumes this exact offset.
         */
        override fun invoke(points: Sequence<IntArray>) {
            scrollView.scrollTo(0, offset)
        }
    }

    /**
     * Scrolls [scrollView] to [stepYOverallCoordinate] when its tutorial step is shown.
     */
    open class ScrollToOffsetActionC(val scrollView: ScrollView, val stepYOverallCoordinate: Int): (Sequence<IntArray>) -> Unit {
        override fun invoke(points: Sequence<IntArray>) {
            scrollView.scrollTo(0, stepYOverallCoordinate)
        }
    }

    companion object

}
