/*
 * Saves a selected car's mileage and fetches mileage for an id through the use case. Each outcome,
 * or a RequestError, goes to its own LiveData. Both calls run in launched coroutines. syncStatus
 * reads the distance unit on every access, and cars is only stored.
 */
package de.lanvivex.club.ui.screens.garage_sync

import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.Car
import app.model.ErrorMessage
import app.sync.MivoFenUseCase
import app.util.RequestError

class MivoFenVM(private val mivoFenUseCase: MivoFenUseCase) : BaseViewModel() {

    val selectedCarLiveData by lazy(MivoFenLiveDataFactory)

    val syncLiveData by lazy(SelectedCarLiveDataFactory)

    val syncStatus: String
        get() = mivoFenUseCase.getDistanceUnit()

    var cars: List<Car> = mutableListOf()

    override fun onActive() {
        mivoFenUseCase.enableRemote()
    }

    override fun onInactive() {
        mivoFenUseCase.disableRemote()
    }

    fun selectCar(selectedCar: Car) {
        scope.launch(exceptionHandler) {

            runCatching {
                mivoFenUseCase.saveMileage(selectedCar)
            }.onSuccess {
                selectedCarLiveData.postValue(it)
            }.onFailure {
                selectedCarLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }

        }
    }

    fun syncGarage(id: Long) {
        scope.launch(exceptionHandler) {

            runCatching {
                mivoFenUseCase.fetchMileage(id)
            }.onSuccess {
                syncLiveData.postValue(it)
            }.onFailure {
                // Unlike selectCar, this uses the throwable's toString, which includes its class
                // name and not just its message.
                syncLiveData.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    // The screen reads the distance unit and hands over the garage's cars through these.
    @JvmName("distanceUnit")
    fun getSyncStatus() = syncStatus

    /**
     * The JvmName is required because the cars property's setter already compiles to
     * setCars(List), and this function would clash with it.
     */
    @JvmName("updateCars")
    fun setCars(cars: List<Car>) {
        this.cars = cars
    }
}
