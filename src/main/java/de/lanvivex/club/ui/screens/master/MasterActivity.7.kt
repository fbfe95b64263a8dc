package de.lanvivex.club.ui.screens.master

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.backstack.FragmentBackStackManager
import app.base.BaseActivity
import app.category.ManualsFragment
import com.calrovex.tutorials.a_2
import app.cropper.CropImageFragment
import de.lanvivex.club.R
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecFragment
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularFragment
import app.debugmenu.DebugMenuFragment
import app.garage.GarageFragment
import app.torrorix.TorroRixFragment
import app.carscreen.MainFragment
import ui.manualsgroup.ManualsGroupFragment
import model.Car
import model.Poll
import navigation.Navigator
import app.navigation.Screen
import app.navigation.ScreenNavigator
import gb.DalnoTixInfoFragment
import poll.PollFragment
import app.ralnelix.RestorePasswordFragment
import app.dialog.CustomToast
import tutorial.TutorialBuilder

class MasterActivity : BaseActivity(), Navigator
{
	companion object

	private var navigator: FragmentBackStackManager? = null
	private var currentFragment: Fragment? = null
	private var secondTutorial: TutorialBuilder? = null
	private var pendingStep: Int? = null
	private var currentPosition = 0
	private lateinit var fragmentFactory: ScreenNavigator
	private lateinit var viewModelLazy: Lazy<MasterVM>

	// viewModelLazy must be assigned before the first call, or the lateinit access throws.
	override fun getViewModel() = viewModelLazy.value

	// Only an TalsaTecFragment on top gets the photos and is opened expanded. Any other top
	// fragment is shown again with its arguments unchanged. The list must be an ArrayList for the
	// cast to succeed.
	override fun onPhotosSelected(photos: List<Parcelable>?) {
		navigator?.topEntry()?.also{
			// A fragment without arguments gets a new Bundle. It is assigned back below so the
			// added keys reach the fragment.
			val args = it.second?.arguments ?: Bundle()
			if( it.second is TalsaTecFragment ) {
				args.putParcelableArrayList("spending_photos", photos as ArrayList<out Parcelable>)
				args.putBoolean("isExpanded", true)
			}
			it.second?.arguments = args
			showFragment(it.first!!, it.second!!)
		}
	}
	override fun onCarSettingsOpen() = replaceFragment(DebugMenuFragment.newInstance())
	// Only a MainFragment gets active_tab set to 1; any other top entry is shown again as it is.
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

	override fun onPollOpened(screen: String, poll: Poll) = showFragmentDefault(Screen.Poll, PollFragment.newInstance( poll, screen))
	override fun onDalnoTixRequested() = showFragmentDefault(Screen.DalnoTix)
	override fun onOtherStatistics(car: Car, category: String?, company: String?, isPrimary: Boolean) = showFragmentDefault(Screen.StatisticOther, StatisticParticularFragment.newInstance( car, category, company, isPrimary))
	override fun onDetailStatistics(car: Car, category: String?, company: String?, isPrimary: Boolean) = showFragmentDefault(Screen.StatisticDetail, StatisticParticularFragment.newInstance( car, category, company, isPrimary))
	override fun onDalnoTixInfo(carId: Long, car: Car) = showFragmentDefault(Screen.DalnoTixInfo, DalnoTixInfoFragment.newInstance(carId, car))
	override fun onSubcategoryDetails(subcategory: SpendingCategoryItem) {
		navigator?.topEntry()?.also{
			val args = it.second?.arguments ?: Bundle()
			args.putParcelable("detail_subcategory", subcategory)
			it.second?.arguments = args
			showFragment(it.first!!, it.second!!)
		}
	}
	override fun onAldeViaResult(car: Car?) {
		navigator?.topEntry()?.also{
			val args = it.second?.arguments ?: Bundle()
			args.putParcelable("selector_car", car)
			it.second?.arguments = args
			showFragment(it.first!!, it.second!!)
		}
	}
	override fun onRestorePassword() = replaceFragment( fragmentFactory.createFragment( Screen.RestorePassword, RestorePasswordFragment.newInstance(2) ))

	override fun onBrandRequested() = openBrandSelector()
	override fun onMainRequested() = showFragmentDefault(Screen.Recommendations)
	// The toast is built before going back, so it is not tied to the screen being left.
	override fun onExpenseAdded() {
		CustomToast(this).build(
				getString(R.string.toast_new_waste_was_added_title),
				getString(R.string.toast_new_waste_was_added_message),
				R.drawable.ic_spending_added).show()
		onBackPressed()
		getViewModel().checkPermissions()
	}

	override fun onAuthStatistics() = replaceFragment( fragmentFactory.createFragment( Screen.Auth, AuthFragment.FACTORY.createArguments(launchSource = "Statistics")))
	override fun onProfileRequested() = replaceFragment( fragmentFactory.createFragment( Screen.Profile, null ), true)

	override fun onTorroRix(carId: Long, car: Car) = showFragmentDefault(Screen.TorroRix, TorroRixFragment.newInstance(carId, car))
	// Back is handled first, then each of these pops runs in this order.
	override fun onBackToRoot() {
		onBackPressed()
		navigator?.popFragment(1)
		navigator?.popFragment(3)
		navigator?.popFragment(4)
		navigator?.popFragment(5)
	}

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

	override fun onGarageOpen(car: Car?, tab: Int) = showFragmentDefault(Screen.Garage, GarageFragment.createBundle(tab, car))
	// Null names or token are stored as null entries in the Bundle.
	override fun onWelcomeRequested(token: String?, firstName: String?, lastName: String?) = replaceFragment(fragmentFactory.createFragment(Screen.Welcome, Bundle()
			.apply {
				putString("token_shop_user_argument", token)
				putString("firstname_shop_user_argument", firstName)
				putString("lastname_shop_user_argument", lastName)
			}), false)
	// With the bottom bar gone, the zero bottom margin lets the container fill the freed space.
	// The container must use CoordinatorLayout params or the cast fails.
	override fun onFullscreenRequested() {
		val bottomNavigation = activityBinding.bottomNavigation
		bottomNavigation.visibility = View.GONE
		val layoutParams = activityBinding.container.layoutParams as CoordinatorLayout.LayoutParams?
		layoutParams?.bottomMargin = 0
	}
	// Here going back comes first and the toast follows; permissions are checked again after the
	// screen changes.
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
	override fun onSelectedCar(car: Car?) {
		navigator?.topEntry()?.also{
			val args = it.second?.arguments ?: Bundle()
			args.putParcelable("selected_car", car)
			it.second?.arguments = args
			showFragment(it.first!!, it.second!!)
		}
	}

	override fun openImageCropper(imageUri: String) = replaceFragment(fragmentFactory.createFragment(Screen.ImageCropper, CropImageFragment.newInstance(imageUri)))

	// Runs only while the current fragment is a ManualsFragment. For any other fragment nothing
	// happens and afterTutorialAction is never called.
	override fun showTutorialSteps(firstStepView: Pair<View, Float>, secondStepView: View, afterTutorialAction: () -> Unit)
	{
		currentFragment?.also{ frag -> if( frag is ManualsFragment){
			hidePreloader()
			// Once the flag is set the tour is not built again and the caller's action runs right
			// away.
			if( !getViewModel().isTutorialShown() ) {
				val tutorialView = activityBinding.tutorialLayoutTv
				val builder = TutorialBuilder(tutorialView)
					.onDismiss {
						// Dismiss and skip both clear the saved step and set the flag, so the tour
						// never restarts after either one.
						pendingStep = null
						getViewModel().setTutorialShown(true)
						afterTutorialAction()
					}
					.onSkip { _, _ ->
						pendingStep = null
						getViewModel().setTutorialShown(true)
						afterTutorialAction()
					}
					.onNext { _, index -> pendingStep = index + 1 }
				val builderFirst = builder.withStep(
							a_2(
								firstStepView.first,
								firstStepView.second,
								resources.getDimension(R.dimen.margin_0_325x),
								getString(R.string.tip_instructions_select_car_button_title),
								getString(R.string.tip_instructions_select_car_button_description),
								getString(R.string.tip_tutorial_skip_button),
								getString(R.string.tip_tutorial_next_button),
								ContextCompat.getColor(this, R.color.colorAccent),
								a_2.c_2.POS_BOTTOM
							)
						)
				val paramFluCorner = resources.getDimension(R.dimen.radius_12dp)
				secondTutorial = builderFirst.withStep(
					a_2(
						secondStepView,
						paramFluCorner,
						resources.getDimension(R.dimen.margin_0_325x),
						getString(R.string.tip_instructions_category_button_title),
						getString(R.string.tip_instructions_category_button_description),
						getString(R.string.tip_tutorial_skip_button),
						getString(R.string.tip_tutorial_start_button),
						cardPosition = a_2.c_2.POS_BOTTOM
					)
				)
				// Resume at the step reached before, otherwise start from the beginning
				pendingStep?.let { step ->
					secondTutorial?.goToStep(step)?.let { return }
				}
				// Reached when there is no saved step or goToStep gave null; the tour then starts
				// from its first step.
				secondTutorial?.show()
			}else{
				afterTutorialAction()
			}
		}}
	}
}
