package de.lanvivex.club.ui.screens.master

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.backstack.FragmentBackStackManager
import app.base.BaseActivity
import app.aldevia.AldeViaFragment
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingFragment
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingFragment
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecFragment
import de.lanvivex.club.ui.screens.other_spending.DalnoTixFragment
import norrovik.NorroVikFragment
import app.dialog.CustomToast
import app.dialog.DialogFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.Car
import app.model.DetailSpending
import app.model.GasSpending
import app.model.ManualYoutube
import model.OilSpending
import app.model.DalnoTix
import app.navigation.Screen
import app.navigation.ScreenNavigator
import app.navigation.SpendingNavigator
import app.photos.CarPhotoFragment
import app.reminderview.ViewReminderFragment
import tutorial.Tutorial
import app.util.ObservableBooleanHolder
import app.util.ObservableFlag
import app.util.ObservablePairHolder
import util.getActionBarHeight
import util.hideKeyboard
import youtube.manuals.ManualVideoFragment

class MasterActivity : BaseActivity(), SpendingNavigator {

	private var navigator: FragmentBackStackManager? = null

	private var currentFragment: Fragment? = null

	private var dashboardTooltip: Tutorial? = null

	private var profileTooltip: Tutorial? = null

	private var pendingAddTooltip: Tutorial? = null

	private var remindersTooltip: Tutorial? = null

	private var expensesTooltip: Tutorial? = null

	private var carsTooltip: Tutorial? = null

	private var pendingTab: Int? = null

	private var selectedTab: Int = 0

	private var currentTag: String? = null

	private val fragmentFactory: ScreenNavigator = ScreenNavigator()

	private var currentPage: Int = 0

	companion object

	private fun setupObservers() {
		setRefreshFlag(ObservableFlag { viewModel.onRefreshRequested() })
		viewModel.observeSessionSignIn(ObservableBooleanHolder { signInRequired ->
			if (signInRequired) {
				// An open tooltip postpones the sign-in prompt until it is handled
				if (dashboardTooltip?.isShowing() == true) {
					dashboardTooltip?.setOnClickAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					dashboardTooltip?.setOnDismissAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					// Returning here skips setSessionDialogShown(true). The dialog is shown later,
					// from the tooltip's click or dismiss action.
					return@ObservableBooleanHolder
				}
				if (profileTooltip?.isShowing() == true) {
					profileTooltip?.setOnClickAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					profileTooltip?.setOnDismissAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					return@ObservableBooleanHolder
				}
				if (pendingAddTooltip?.isShowing() == true) {
					pendingAddTooltip?.setOnClickAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					pendingAddTooltip?.setOnDismissAction {
						showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
					}
					return@ObservableBooleanHolder
				}
				showAuthDialog(getString(R.string.create_an_account), getString(R.string.session_sign_in_message))
				// The session dialog is recorded as shown only on this path, where it was actually
				// displayed.
				viewModel.setSessionDialogShown(true)
			} else {
				viewModel.onSessionValid()
			}
		})
		viewModel.observeRemindersSignIn(ObservableBooleanHolder { signInRequired ->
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
		viewModel.observeExpenseSignIn(ObservablePairHolder { it: Pair<Boolean, Boolean> ->
			if (it.first) {
				showAuthDialog(getString(R.string.create_an_account), getString(R.string.expense_sign_in))
			}
			// The second value triggers the handled callback on its own, whether or not the dialog
			// was shown.
			if (it.second) {
				viewModel.onExpenseSignInHandled()
			}
		})
		viewModel.getUpdates().observe(this) {
			viewModel.refresh()
		}
		viewModel.getPendingItems().observe(this) {
			// Empty pending lists are ignored.
			if (it.isNotEmpty()) {
				viewModel.handlePendingItems(it)
			}
		}
		viewModel.getReminderTooltip().observe(this) {
			if (it) {
				val message: String = getString(R.string.check_remind_tooltip_text)
				val toast: Toast = CustomToast(this).show(
					getString(R.string.check_remind_tooltip_title),
					message,
					R.drawable.ic_reminder_calendar
				)
				toast.duration = Toast.LENGTH_LONG
				toast.show()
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
		val targetFragment: Fragment? = currentFragment
		if (targetFragment != null) {
			// Only back-navigable fragments outside forced landscape get their margin adjusted.
			// Other fragments keep whatever margin they already had.
			if (fragmentFactory.isBackNavigable(targetFragment) && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				// When neither stable nor system bottom inset is reported, an action-bar-height
				// margin takes its place. Otherwise the margin is reset to 0 so it does not add to
				// the inset.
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
			.d(
				Insets.of(
					insets.systemWindowInsetLeft,
					insets.systemWindowInsetTop,
					insets.systemWindowInsetRight,
					0
				)
			)
		// The returned insets have their system window insets consumed, so views further down do
		// not apply them again.
		return insets.consumeSystemWindowInsets()
	}

	private fun onMenuItemClicked(item: MenuItem) {
		showCurrentFragment()
	}

	private fun showFragment(fragment: Fragment) {
		hideKeyboard()
		when {
			// A back-navigable screen wipes the back stack. Any other screen closes the spendings
			// list instead.
			fragmentFactory.isBackNavigable(fragment) -> clearBackStack()
			else -> closeSpendingsList()
		}
		when {
			fragmentFactory.isBackStackable(fragment) -> setLightStatusBar()
			else -> setDefaultStatusBar()
		}
		val fragmentManager = supportFragmentManager
		fragmentFactory.replaceFragment(R.id.fragment_holder_fl, fragmentManager, fragment)
		// currentFragment changes only after the replace call, and applyWindowInsets reads it to
		// decide the bottom margin.
		currentFragment = fragment
	}

	private fun setLightStatusBar() {
		applyStatusBarColor(Color.WHITE)
		// setSystemUiVisibility replaces every visibility flag, leaving only the light status bar
		// flag set.
		window.decorView
			.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
	}

	private fun setDefaultStatusBar() {
		applyStatusBarColor(0)
	}

	/**
	 * The outgoing fragment is pushed onto the selected tab's stack so back can return to it. With
	 * allowBackStack false, or no current fragment, nothing is pushed.
	 */
	private fun replaceFragment(fragment: Fragment, allowBackStack: Boolean = true) {
		val previousFragment: Fragment? = currentFragment
		if (previousFragment != null && allowBackStack) {
			navigator?.push(selectedTab, previousFragment)
		}
		showFragment(fragment)
	}

	private fun showAuthDialog(
		title: String,
		message: String,
		onAccept: () -> Unit = {},
		onAlternateAccess: () -> Unit = {}
	) {
		val cancelLabel: String = getString(R.string.cancel)
		val registerLabel: String = getString(R.string.register)
		DialogFactory.createTwoButtonDialog(
			this,
			title,
			message,
			R.drawable.ic_registration,
			cancelLabel,
			registerLabel,
			null,
			{
				// Registration is accepted before the caller's onAccept runs.
				viewModel.acceptRegistration()
				onAccept()
			}
		).show()
		// The prompt is recorded as soon as the dialog is shown, whichever button is later
		// pressed.
		viewModel.promptRegistration(true)
		onAlternateAccess()
	}

	private fun restoreSystemUi() {
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
		// The visibility flags saved in currentPage are reapplied after the fullscreen and
		// no-limits window flags are cleared.
		window.decorView
			.setSystemUiVisibility(currentPage)
	}

	override fun showReminder(reminderId: Long) {
		openScreen(Screen.ViewReminder, ViewReminderFragment.newInstance(reminderId))
	}

	override fun editDalnoTix(dalnoTix: DalnoTix) {
		openScreen(
			Screen.DalnoTix,
			DalnoTixFragment.newInstance(dalnoTix, DalnoTixFragment.Mode.MODE_EDIT_OTHER_SPENDING)
		)
	}

	override fun onReminderAdded() {
		// The reminder screen is popped first. The refresh flag and the toast come afterwards.
		onBackPressed()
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

	override fun openCarPhotos(photos: List<String?>?, car: Car?, spendingId: Int, shopId: Int) {
		replaceFragment(
			fragmentFactory.createFragment(
				Screen.CarPhotos,
				CarPhotoFragment.newInstance(photos, car, spendingId, shopId)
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

	override fun popFragments() {
		// Only the stacks keyed 1 to 4 are cleared. Keys are tab indices (see replaceFragment), so
		// the stack for tab 0 keeps its entries.
		navigator?.clearStack(1)
		navigator?.clearStack(2)
		navigator?.clearStack(3)
		navigator?.clearStack(4)
	}

	override fun openDetailSpending(detailSpending: DetailSpending) {
		openScreen(
			Screen.DetailsSpending,
			DetailsSpendingFragment.newInstance(detailSpending, DetailsSpendingFragment.Mode.MODE_EDIT_DETAIL_SPENDING)
		)
	}

	override fun openVideo(yt: ManualYoutube, title: String, car: Car?, addToStack: Boolean) {
		// With addToStack false the current fragment is replaced without being saved for back
		// navigation.
		replaceFragment(fragmentFactory.createFragment(Screen.Youtube, ManualVideoFragment.newInstance(yt, title, car)), addToStack)
	}

	override fun showGasSpending(gasSpending: GasSpending) {
		openScreen(
			Screen.GasSpending,
			GasSpendingFragment.newInstance(gasSpending, GasSpendingFragment.Mode.MODE_REPEAT_GAS_SPENDING)
		)
	}

	override fun resetToHomeTab() {
		navigateHome()
	}

	override fun updateOilType(title: String, typeAlias: String) {
		// The top entry pairs a tab index with a fragment. Both parts must be non-null here, or
		// the !! calls below throw.
		navigator?.getTopEntry()?.let {
			// The existing arguments are reused when present, so other keys on them survive. A
			// fresh Bundle is used only when the fragment had none.
			val args: Bundle = it.second?.arguments ?: Bundle()
			args.putString("oil_type", title)
			args.putString("oil_type_alias", typeAlias)
			it.second?.arguments = args
			showTabFragment(it.first!!, it.second!!)
		}
	}

	override fun showTalsaTec(talsaTec: OilSpending) {
		openScreen(
			Screen.OilSpending,
			TalsaTecFragment.newInstance(talsaTec, TalsaTecFragment.Mode.MODE_REPEAT_OIL_SPENDING)
		)
	}
}
