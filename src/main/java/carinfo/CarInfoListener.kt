package carinfo

import app.model.Car

/**
 * The host activity's callbacks: opens a car's details and photos. MasterActivity implements it
 * through SpendingNavigator.
 */
interface CarInfoListener {
    fun showCarDetails(carId: Long, car: Car)

    fun onCarDetailsClick(carId: Long, car: Car)

    fun navigateToCarDetails(carId: Long, car: Car)

    fun showCarPhotos(car: Car?, position: Int)

    fun showCarPhotoList(photos: List<Any?>, position: Int)
}
