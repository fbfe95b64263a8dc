package de.lanvivex.club.ui.screens.master

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.backstack.FragmentBackStackManager
import app.base.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calrovex.tutorials.TutorialStep
import de.lanvivex.club.R
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingFragment
import de.lanvivex.club.ui.screens.other_spending.DalnoTixFragment
import deeplink.DeepLinkHandler
import app.dialog.CustomToast
import kotlin.math.max
import model.Car
import app.model.DetailSpending
import app.model.DalnoTix
import app.navigation.Screen
import app.navigation.ScreenNavigator
import app.navigation.SpendingNavigator
import app.talsatec.TalsaTecInfoFragment
import tutorial.TutorialBuilder
import util.getScreenWidth

 class MasterActivity : BaseActivity(), SpendingNavigator {

	private var navigator: FragmentBackStackManager? = null

	private var currentFragment: Fragment? = null

	private var selectedTab: Int = 0
	private var moreTip: TutorialBuilder? = null
	private var pendingStep: Int? = null

	 private val fragmentFactory: ScreenNavigator
	 private val deepLinkHandler: DeepLinkHandler
	 private val bottomNavigationListener: BottomNavigationView.b_2

	 /**
	  * Only tab 1 rebuilds its screen: it resets the tutorial and pops one fragment, then consumes
	  * a pending deep link, refreshes status offline or shows onboarding. Any other tab behaves
	  * like Back.
	  */
	 override fun refreshScreen(){
		if (selectedTab == 1) {
			viewModel.resetTutorial()
			navigator?.popFragment(1)
			if (deepLinkHandler.hasPendingLink())
				deepLinkHandler.clearPendingLink()
			else if(viewModel.isOfflineMode)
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

	 override fun updatePeriod(mPeriodStart: String?, mPeriodEnd: String?, mIsDeselectPeriod: Boolean) {
		// Does nothing when the back stack is empty. It writes the period into the top entry's
		// existing arguments, or a new Bundle, and re-shows that same fragment. The !! calls throw
		// if either part of the entry is null.
		navigator?.getTopEntry()?.let {
			val mArguments: Bundle = it.second?.arguments ?: Bundle()
			mArguments.also {
				it.putString("period_start", mPeriodStart)
				it.putString("period_end", mPeriodEnd)
				it.putBoolean("is_deselect_period", mIsDeselectPeriod)
			}
			it.second?.arguments = mArguments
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
	  * In the add-new-car flow one extra fragment is popped before Back, so two screens close
	  * instead of one.
	  */
	 override fun onCarAdded(isAddNewCarFlow: Boolean) {
		if (isAddNewCarFlow) {
			CustomToast(this).create(
				getString(R.string.car_added_toast_title),
				getString(R.string.car_added_toast_message),
				R.drawable.ic_car_added
			).show()
			navigator?.popFragment(1)
		}
		onBackPressed()
	}

	 override fun openCarDetails(carId: Long, car: Car) {
		showFragment(
			Screen.TalsaTecInfo,
			TalsaTecInfoFragment.createArguments(carId, car)
		)
	}

	 override fun selectSubcategory(
		category: SpendingCategoryItem,
		subcategory: SpendingCategoryItem,
		isCategorySelected: Boolean
	) {
		// With a category already selected, the choice goes into the top entry's arguments.
		// Otherwise a new details screen is built.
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

	 override fun showTutorial(
		scrollView: NestedScrollView,
		getYCoordinatesForStep: (Int) -> IntArray,
		actionAfterTutorial: () -> Unit,
	) {
		// A DetailsSpendingFragment keeps its preloader visible here.
		if (currentFragment !is DetailsSpendingFragment) hidePreloader()
		// When notifications are muted no tutorial is built and actionAfterTutorial runs at once.
		if (!viewModel.isNotificationsMuted) {
			moreTip = TutorialBuilder(binding.tutorialLayoutTv)
				.onSkip {
					// Skip and complete do the same work: clear the stored step, opt in to
					// analytics, scroll back to the top and run the callback.
					setTutorialStep(null)
					viewModel.setAnalyticsOptIn(true)
					scrollView.O(0, 0)
					actionAfterTutorial()
				}
				.onComplete { _, _ ->
					setTutorialStep(null)
					viewModel.setAnalyticsOptIn(true)
					scrollView.O(0, 0)
					actionAfterTutorial()
				}
				.onStep { _, step -> setTutorialStep(step + 1) }
			// Index 0 of each coordinate array is used as Y and index 1 as X.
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
					val screenHeight = scrollView.getChildAt(0).height
					val scrollViewHeight = scrollView.height
					// Example: content 1800 px in a 1000 px view gives scrollDelta 800. A first
					// spot at Y 900 then moves a second spot at Y 1200 up to 400.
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
			// Example: Y 1700, content 1800, scrollView.bottom 1100, navigation 150 and X 40 give
			// 1700 - 700 + 150 - 40 = 1110.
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
			// Steps run in the order they are added.
			moreTip?.addStep(firstStep)?.addStep(secondStep)?.addStep(thirdStep)
			// Resumes at pendingStep when it is non-null, otherwise starts from the first step.
			pendingStep?.let { moreTip?.goTo(it) } ?: moreTip?.start()
		} else actionAfterTutorial()
	}

	 companion object
}
