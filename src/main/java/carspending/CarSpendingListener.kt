package carspending

import app.model.Car

/**
 * The host activity's callbacks: opens a car's spendings and report. MasterActivity implements it
 * through SpendingNavigator.
 */
interface CarSpendingListener {
    fun showCarSpendings(carId: Long, car: Car)

    fun onCarSpendingsClick(carId: Long, car: Car)

    fun navigateToCarSpendings(carId: Long, car: Car)

    fun showCarReport(carId: Long, car: Car)

    fun onCarReportClick(carId: Long, car: Car)

    fun navigateToCarReport(carId: Long, car: Car)
}
