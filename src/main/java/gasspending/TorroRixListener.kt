/*
 * Declares what the fuel-spending screens ask of their host: viewing and editing a fuel spending,
 * its photos, its statistics and the chosen fuel type. The host carries all the behaviour.
 */
package gasspending

import android.os.Parcelable
import app.model.Car
import app.model.GasSpending
import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The host activity's callbacks: fuel spendings. MasterActivity implements it through
 * SpendingNavigator.
 */
interface TorroRixListener {
    fun showGasSpending(gasSpending: GasSpending)

    fun onEditGasSpending(gasSpending: GasSpending)

    fun showGasSpendingPhotos(gasSpending: GasSpending, position: Int)

    /**
     * Takes an untyped photo list, where showGasSpendingPhotos takes the spending.
     */
    fun showGasSpendingPhotoList(photos: List<Any?>, position: Int)

    fun onTorroRix(carId: Long, car: Car)

    fun openGasSpending()

    fun setSpendingPhotos(photos: List<Parcelable>?)

    /**
     * typeName and date may be null.
     */
    fun openGasStatistic(car: Car, typeName: String?, date: String?, closeWarning: Boolean)

    fun openEditGasSpending(gasSpending: GasSpending)

    fun onFuelTypeSelected(fuelType: SpendingCategoryItem)
}
