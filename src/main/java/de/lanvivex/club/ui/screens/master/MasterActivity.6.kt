package de.lanvivex.club.ui.screens.master

import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import addnewcar.AddNewCarFragment
import app.base.BaseActivity
import com.calrovex.tutorials.TutorialStep
import app.binding.AddNewCarBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.other_spending.DalnoTixFragment
import analytics.events.WelcomeTutorialNextEvent
import analytics.events.WelcomeTutorialSkipEvent
import analytics.events.WelcomeTutorialStartEvent
import analytics.events.WelcomeTutorialViewEvent
import kotlin.math.max
import app.manualrequest.ManualRequestFragment
import model.Car
import app.model.ManualPdf
import model.Reminder
import more.screen.MoreFragment
import app.navigation.Screen
import app.navigation.ScreenNavigator
import ralnedex.RalneDexFragment
import app.photos.PhotoDetailFragment
import tutorial.TutorialSequence
import app.util.ViewUtils
import util.getScreenWidth

// This file shows part of the class MasterActivity. This part holds the tutorial flows
// shown on the main screens and the navigation overrides that open screens from them.
// Members declared in other parts that this part uses:
//   private val binding: MainActivityBinding
//   private val screenFactory: ScreenFactory
//   private fun startTutorial(sequence: TutorialSequence)
//   private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean)
//   override val viewModel: MasterVM
//   override fun openScreen(screen: Screen, bundle: Bundle, addToBackStack: Boolean)
//   ScrollToStepAction, FinalStepScrollAction, ScrollToBottomAction
class MasterActivity :
    BaseActivity(),
    ScreenNavigator {

    private var currentFragment: Fragment? = null
    private var fourthPendingRequest: TutorialSequence? = null
    private var filterSheet: TutorialSequence? = null
    private var reviewSheet: TutorialSequence? = null
    /**
     * One slot is shared by all three tutorials. It holds the next step as one-based index+1 and
     * is cleared on skip or finish, so a restart resumes at that step.
     */
    private var pendingStep: Int? = null

    override fun startMoreTutorial(
        scrollView: ScrollView,
        getYCoordinatesForStep: (Int) -> IntArray,
        actionAfterTutorial: () -> Unit
    ) {
        // Nothing happens, not even the callback, unless the More screen is the current fragment.
        if (currentFragment is MoreFragment) {
            hidePreloader()
            // Once the tutorial has been shown, the callback runs immediately and no overlay is
            // built.
            if (!viewModel.isMoreTutorialShown) {
                fourthPendingRequest = TutorialSequence(binding.tutorialLayoutTv)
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

                // This is clamped at 0 so that content shorter than the viewport gives no negative
                // scroll range.
                val maxScrollY = max(0, scrollView.getChildAt(0).height - scrollView.height)

                val coordinatesStepOne = getYCoordinatesForStep(1)
                val stepOneY = coordinatesStepOne[0]
                val stepOneHeight = coordinatesStepOne[1]
                val stepOneMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
                // The card spans the screen minus the margin on both sides: 1080 - 2 * 36 = 1008
                // px.
                val stepOneWidth = getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val stepOneRadius = resources.getDimension(R.dimen.radius_15dp)
                val stepOnePadding = resources.getDimension(R.dimen.margin_0_325x)
                val cardPos = TutorialStep.CardPosition.POS_BOTTOM
                val stepOneTitle = getString(R.string.tip_more_recommendations_title)
                val stepOneDescription = getString(R.string.tip_more_recommendations_description)
                val skipButtonText = getString(R.string.tip_tutorial_skip_button)
                val nextButtonText = getString(R.string.tip_tutorial_next_button)
                val stepOneColor = ContextCompat.getColor(this, R.color.colorAccent)
                val step1 = TutorialStep(
                    stepOneMargin, stepOneY, stepOneHeight, stepOneWidth, stepOneRadius, stepOnePadding,
                    stepOneTitle, stepOneDescription, skipButtonText, nextButtonText, stepOneColor, cardPos
                )

                val coordinatesStepTwo = getYCoordinatesForStep(2)
                val stepTwoY = coordinatesStepTwo[0]
                val stepTwoHeight = coordinatesStepTwo[1]
                // The card position depends on whether the target lies beyond the scrollable range
                val stepTwoCardY = if (stepTwoY > maxScrollY) {
                    stepTwoY - (scrollView.getChildAt(0).height - scrollView.height)
                } else {
                    // Otherwise the Y is shifted by the content below the view's bottom edge and
                    // by the target height: child 2000, bottom 900, target 1000, height 100 gives
                    // 1000 - 1100 - 100 = -200.
                    stepTwoY - (scrollView.getChildAt(0).height - scrollView.bottom) - stepTwoHeight
                }
                val stepTwoMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
                val stepTwoWidth = getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val stepTwoRadius = resources.getDimension(R.dimen.radius_15dp)
                val stepTwoPadding = resources.getDimension(R.dimen.margin_0_325x)
                val stepTwoTitle = getString(R.string.tip_more_parts_online_title)
                val stepTwoDescription = getString(R.string.tip_more_parts_online_description)
                val stepTwoColor = ContextCompat.getColor(this, R.color.colorAccent)
                // The action gets the raw content Y, not the card Y computed above, so it scrolls
                // the content itself.
                val stepTwoAction = ScrollToStepAction(scrollView, stepTwoY)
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
                val stepThreeWidth = getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val stepThreeRadius = resources.getDimension(R.dimen.radius_15dp)
                val stepThreePadding = resources.getDimension(R.dimen.margin_0_325x)
                val stepThreeTitle = getString(R.string.tip_more_reminders_title)
                val stepThreeDescription = getString(R.string.tip_more_reminders_description)
                val startButtonText = getString(R.string.tip_tutorial_start_button)
                val stepThreeColor = ContextCompat.getColor(this, R.color.colorAccent)
                val stepThreeAction = FinalStepScrollAction(scrollView)
                val step3 = TutorialStep(
                    stepThreeMargin, stepThreeY, stepThreeHeight, stepThreeWidth, stepThreeRadius, stepThreePadding,
                    stepThreeTitle, stepThreeDescription,
                    nextButtonText = startButtonText,
                    buttonColor = stepThreeColor,
                    position = cardPos,
                    action = stepThreeAction
                )

                // The order of addStep sets the step indices that onStep stores in pendingStep.
                fourthPendingRequest?.addStep(step1)?.addStep(step2)?.addStep(step3)

                // A recorded step makes the sequence restart there through startAt. Otherwise it
                // shows from the first step.
                pendingStep?.let {
                    fourthPendingRequest?.startAt(it)
                } ?: fourthPendingRequest?.show()
            } else {
                actionAfterTutorial.invoke()
            }
        }
    }

    override fun startAddCarTutorial(fragmentBinding: AddNewCarBinding, actionAfterTutorial: () -> Unit) {
        if (currentFragment is AddNewCarFragment) {
            hidePreloader()

            // The tutorial shows only when auto sync, location and premium are all off. In every
            // other case the callback runs at once.
            if (!viewModel.isAutoSyncEnabled &&
                !viewModel.isLocationEnabled &&
                !viewModel.isPremiumUser
            ) {

                val tutorialSequence = TutorialSequence(binding.tutorialLayoutTv)
                    .onSkip {
                        pendingStep = null
                        val sequence = filterSheet
                        // The label uses the stored sequence's stepIndex. When filterSheet is
                        // null, it reads "tutorial_null".
                        analytics.track(WelcomeTutorialStartEvent("tutorial_${sequence?.stepIndex}"))
                        ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                        // Skip and finish both re-enable the bottom navigation and set locked
                        // before handing control back.
                        viewModel.locked = true
                        actionAfterTutorial.invoke()
                    }
                    .onFinish { _, stepIndex ->
                        pendingStep = null
                        ViewUtils.setBottomNavItemsEnabled(binding.bottomNavigation, true)
                        viewModel.locked = true
                        // Adding 1 turns the zero-based index into the one-based label used by the
                        // step events.
                        analytics.track(WelcomeTutorialSkipEvent("tutorial_${stepIndex + 1}"))
                        actionAfterTutorial.invoke()
                    }
                    .onStep { _, stepIndex ->
                        pendingStep = stepIndex + 1
                        // pendingStep is already incremented here, so this label is one-based too.
                        analytics.track(WelcomeTutorialNextEvent("tutorial_$pendingStep"))
                    }.onStart {
                        analytics.track(WelcomeTutorialViewEvent())
                    }

                // This is stored before showing so the touch action and the skip handler can reach
                // the running sequence.
                filterSheet = tutorialSequence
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

                val newCarStep = TutorialStep(
                    cardView,
                    25f,
                    cardStrokeScaledSize,
                    cardTitle,
                    cardDescription,
                    nextButtonText = cardAgreeButtonText,
                    buttonColor = cardButtonColor
                )
                // The overlay is dismissed first, and the click is then forwarded so the real
                // button handles the touch.
                newCarStep.setOnTouchAction {
                    filterSheet?.dismiss()
                    fragmentBinding.addNewCarB.performClick()
                }

                filterSheet?.addStep(newCarStep)

                pendingStep?.let {
                    filterSheet?.startAt(it)
                } ?: filterSheet?.show()
            } else {
                actionAfterTutorial.invoke()
            }
        }
    }

    override fun exportPdf(pdf: ManualPdf, subId: Long?, fromTimestamp: Long, toTimestamp: Long) {
        replaceFragment(
            screenFactory.create(
                Screen.Pdf,
                RalneDexFragment.createArgs(pdf, subId, fromTimestamp, toTimestamp)
            )
        )
    }

    override fun openReminderPhotos(photos: List<String>?, reminder: Reminder?, startPos: Int, startRadius: Int) {
        replaceFragment(
            screenFactory.create(
                Screen.ReminderPhoto,
                PhotoDetailFragment.createArgs(photos, reminder, startPos, startRadius)
            )
        )
    }

    override fun openManualRequest(id: Long?, car: Car?) {
        openScreen(Screen.ManualRequest, ManualRequestFragment.createArgs(id, car))
    }

    override fun openAddNewCar() {
        // The flag is set before the screen is created, and the screen is kept off the back stack.
        viewModel.isAddingNewCar = true
        replaceFragment(screenFactory.create(Screen.AddNewCar), false)
    }

    override fun startDalnoTixTutorial(scrollView: ScrollView, getYCoordinatesForStep: (Int) -> IntArray) {
        if (currentFragment is DalnoTixFragment) {
            hidePreloader()
            // While a sync is running, no tutorial is built, and this method has no fallback
            // callback.
            if (!viewModel.isSyncInProgress) {
                val coordinatesStepOne = getYCoordinatesForStep(1)
                val offsetX = coordinatesStepOne[0]
                val targetY = coordinatesStepOne[1]

                val tutorialSequence = TutorialSequence(binding.tutorialLayoutTv)
                    .setCanSkip(false)
                    .setCanGoBack(false)
                    .onSkip {
                        pendingStep = null
                        viewModel.marketingEnabled = true
                        scrollView.smoothScrollTo(0, 0)
                    }
                    .onFinish { _, _ ->
                        pendingStep = null
                        viewModel.marketingEnabled = true
                        scrollView.smoothScrollTo(0, 0)
                    }
                    .onStep { _, stepIndex ->
                        pendingStep = stepIndex + 1
                    }

                val cardMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
                // Element 0 serves as a Y position and element 1 as a height, as in the More
                // tutorial. With element 0 at 1500, child 2000, bottom 900, bottom nav 150 and
                // element 1 at 100, this gives 1500 - 1100 + 150 - 100 = 450.
                val cardOffsetY = offsetX - (scrollView.getChildAt(0).height - scrollView.bottom) + binding.bottomNavigation.height - targetY
                val cardWidth = getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
                val cardRadius = resources.getDimension(R.dimen.radius_15dp)
                val cardPadding = resources.getDimension(R.dimen.margin_0_325x)
                val cardPos = TutorialStep.CardPosition.POS_TOP
                val cardTitle = getString(R.string.tips_add_other_add_more_information_button_title)
                val cardDescription = getString(R.string.tips_add_other_add_more_information_button_description)
                val cardAgreeButtonText = getString(R.string.tip_tutorial_start_button)
                val cardButtonColor = ContextCompat.getColor(this, R.color.colorAccent)
                val cardAction = ScrollToBottomAction(scrollView)

                // The target height passed here is element 1 of the coordinates.
                val step1 = TutorialStep(
                    cardMargin, cardOffsetY, targetY, cardWidth, cardRadius, cardPadding, cardTitle, cardDescription,
                    nextButtonText = cardAgreeButtonText,
                    buttonColor = cardButtonColor,
                    position = cardPos,
                    action = cardAction
                )

                reviewSheet = tutorialSequence.addStep(step1)

                pendingStep?.let {
                    reviewSheet?.startAt(it)
                } ?: reviewSheet?.show()
            }
        }
    }

    companion object
}
