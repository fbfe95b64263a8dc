package de.lanvivex.club.ui.screens.master

import android.os.Bundle
import androidx.fragment.app.Fragment
import garage.addcar.AddCarToGarageFragment
import app.backstack.FragmentBackStackManager
import app.base.BaseActivity
import carinfo.CarInfoFragment
import de.lanvivex.club.R
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.add_reminder.AddReminderFragment
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingFragment
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecFragment
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularFragment
import app.dialog.CustomToast
import app.garage.GarageFragment
import ui.manualsgroup.ManualsGroupFragment
import model.Car
import app.model.GasSpending
import model.OilSpending
import app.navigation.Screen
import app.navigation.SpendingNavigator
import ya.NewPasswordFragment
import photos.GasSpendingPhotosFragment
import tutorial.Tutorial

// This file shows part of the MasterActivity class: the screen navigation callbacks and the
// fields they use.
// Members declared in other parts and used here:
//   private val fragmentFactory
//   private fun showFragment(index: Int, fragment: Fragment)
//   fun switchTab(tab: Int, flag: Boolean = ...)
//   private fun replaceFragment(fragment: Fragment, flag: Boolean = ...)
//   fun openCarTab(car: Car?, index: Int)
//   fun resetToHomeTab()
//   override fun onBackPressed()
class MasterActivity : BaseActivity(),
    SpendingNavigator {


    private var navigator: FragmentBackStackManager? = null
    private var currentFragment: Fragment? = null
    private var categorySortTutorial: Tutorial? = null
    private var secondTutorial: Tutorial? = null
    private var pendingStep: Int? = null

    companion object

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

    override fun reattachCurrentFragment() {
        // currentFragment may be null here, for example before any fragment has been shown.
        fragmentFactory.attachFragment(R.id.fragment_holder_fl, supportFragmentManager, currentFragment)
    }

    override fun finishAddCar(addCar: Boolean) {
        // On success the add-car screen is left and then the toast is shown. Otherwise the whole
        // flow ends on the home tab.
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

    override fun openEditTalsaTec(talsaTec: OilSpending) {
        showFragmentDefault(
            Screen.OilSpending,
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

    private var selectedTab: Int = 1

    override fun onCarUpdated() {
        onBackPressed()
        CustomToast(this).show(
            getString(R.string.toast_update_successfull_title),
            getString(R.string.toast_update_successfull_message),
            R.drawable.ic_car_added
        ).show()
    }

    override fun resetAllTabs() {
        // Switching only when another tab is selected avoids re-entering tab 1. The tab stacks
        // below are cleared after home is shown.
        if (selectedTab != 1) {
            switchTab(1)
        }
        resetToHomeTab()
        // Pops tabs 1 through 5 in turn. A tab added beyond 5 would keep its stack.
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
        // The stack is popped first so that the following back press acts on what remains.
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

    override fun showAuthScreen() {
        // This guard stops a second auth screen from being stacked on an existing one.
        if (currentFragment !is AuthFragment) {
            // The preloader is hidden first so it does not stay over the auth screen.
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
        // Only the entry on top of the back stack gets the period. Nothing happens when there is
        // no navigator or the stack is empty.
        navigator?.getTopEntry()?.let {
            // New values go into the fragment's existing arguments, so any other keys it already
            // holds are kept. A new Bundle is used only when it has none.
            val arguments = (it.second?.arguments ?: Bundle())
                .apply {
                    // These keys must match the ones the shown fragment reads. A null date is
                    // stored as a null value under its key.
                    putString("period_start", dateFrom)
                    putString("period_end", dateTo)
                    putBoolean("zero_spending_warn_closed", isNull)
                }
            it.second?.arguments = arguments
            // The non-null assertions throw if the top entry has a null index or a null fragment.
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

    override fun finishAddCarFromGarage(addCar: Boolean) {
        // Tab 1's stack is popped before going back, so back lands outside that stack. The toast
        // is shown only when a car was added.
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
        // newInstance takes email before token, the reverse of this method's parameter order.
        replaceFragment(fragmentFactory.createFragment(Screen.NewPassword, NewPasswordFragment.newInstance(email, token)))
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
        list: List<*>,
        gasSpending: GasSpending?,
        timeZoneId: Int,
        localCarId: Int
    ) {
        replaceFragment(fragmentFactory.createFragment(Screen.GasSpendingPhotos, GasSpendingPhotosFragment.newInstance(list, gasSpending, timeZoneId, localCarId)))
    }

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

}
