package app.garage

import app.model.Car

/**
 * The host of GarageFragment: the garage list, the car selector and the lists of cars that other
 * screens open (screen types 2 to 8).
 */
interface GarageLsn {
    /**
     * Opens the car selector on the given car, or on all cars when car is null.
     */
    fun openCarForm(car: Car?, showAll: Boolean)

    fun onCarChosen(car: Car?)

    fun onCarConfirmed(car: Car?)

    fun onCarSelected(car: Car?)

    fun closeScreen()

    fun openGarageScreen()

    fun openRecommendations()

    fun openExpenses()

    fun openStatistics()

    fun openStatisticsDetails()

    fun openReminders()

    fun openAddCar()

    fun openAddCarFromGarage()
}
