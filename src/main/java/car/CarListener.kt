package car

import android.os.Parcelable
import app.model.Car
import app.model.User

/**
 * The host activity's callbacks: chooses and edits cars. MasterActivity implements it through
 * SpendingNavigator.
 */
interface CarListener {
    fun openCarTab()

    fun showCarById(carId: Long)

    fun onCarIdSelected(carId: Long)

    fun chooseCar(carId: Long, car: Car)

    fun onCarChosen(carId: Long, car: Car)

    fun pickCar(carId: Long, car: Car)

    fun onDeleteCarClick(car: Car?)

    fun onEditCarClick(car: Car)

    fun setSelectedCar(car: Car?)

    /** The car with server id [id], when there is one. */
    fun showCarDetails(id: Long?) {
        id?.let { showCarById(it) }
    }

    fun onGarageOpen(car: Car?, tab: Int)

    fun onSelectedCar(car: Car?)

    fun setSelectedCarPreview(path: String)

    fun returnCarFromGarage(car: Car?, keys: Boolean)

    fun setCarPhotos(photos: List<Parcelable>?, result: Car?)

    fun backToCarFromGarage(car: Car)

    fun onCarUpdated()

    fun showCar(car: Car?)

    fun openCarInfo(car: Car?)

    fun openEditCar(car: Car)

    fun openGarageTab()

    fun onCarSelectedForSelector(car: Car?)

    fun onUserProfileShown(user: User)
}
