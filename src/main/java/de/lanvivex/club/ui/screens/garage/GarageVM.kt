/*
 * Loads the car list and submits car selections through the repository, then publishes each
 * outcome to observable LiveData. Each call launches a coroutine. A returned result is posted
 * after being cast to its ApiResponse type. A thrown error is posted instead as a RequestError
 * carrying its message.
 */
package de.lanvivex.club.ui.screens.garage

import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.Car
import app.model.ErrorMessage
import app.sync.ProfileRepository2
import app.util.RequestError
import app.util.ApiResponse

class GarageVM(private val garageUseCase: ProfileRepository2) : BaseViewModel() {

    var isBusy: Boolean = false

    /**
     * Built on first access, so observers and later posts share this one instance.
     */
    val garageLiveData by lazy(GarageLiveDataFactory)

    val carLiveData by lazy(CarLiveDataFactory)

    var car: Car? = Car(0L, 0L, 0L)

    /**
     * The remote source is enabled here and disabled again in onInactive, tracking the view
     * model's active state.
     */
    override fun onActive() {
        garageUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        garageUseCase.disableRemoteSource()
    }

    fun loadGarage() {
        scope.launch(exceptionHandler) {
            runCatching {
                garageUseCase.loadItems()
            }.onSuccess {
                @Suppress("UNCHECKED_CAST") garageLiveData.postValue(it as ApiResponse<List<Car>>)
            }.onFailure {
                garageLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun selectCar(car: Car) {
        scope.launch(exceptionHandler) {
            runCatching {
                garageUseCase.updateItem(car)
            }.onSuccess {
                @Suppress("UNCHECKED_CAST") carLiveData.postValue(it as ApiResponse<Boolean>)
            }.onFailure {
                carLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }


}
