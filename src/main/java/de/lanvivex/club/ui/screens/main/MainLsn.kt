package de.lanvivex.club.ui.screens.main

import androidx.lifecycle.MutableLiveData
import app.binding.FragmentMainBinding
import app.model.Car
import app.model.NotificationData
import app.util.ApiResponse

/**
 * What the dashboard (app.carscreen.MainFragment) asks of its host activity.
 */
interface MainLsn {
    /** The host's feed of notifications that arrive while the app runs; null if it has none. */
    fun notificationEvents(): MutableLiveData<ApiResponse<NotificationData>?>?
    fun openNotification(notification: NotificationData)
    fun openNotificationsCenter(section: Int, itemId: Int)
    fun showDashboardTutorial(binding: FragmentMainBinding, actionAfterTutorial: () -> Unit)
    fun showNoMillageTutorial(binding: FragmentMainBinding, actionAfterTutorial: () -> Unit)
    fun openCarDetails(car: Car?)
    fun openMillageHistory()
    fun openAddExpense()
    fun openSpendingHistory()
    fun openAddReminder()
    fun openReminders()
    fun openPartsExpense(id: Long, car: Car)
    fun openOilExpense(id: Long, car: Car)
    fun openFuelExpense(id: Long, car: Car)
    fun openOtherExpense(id: Long, car: Car)
    fun onCarLoadError()
    fun openLogin()
}
