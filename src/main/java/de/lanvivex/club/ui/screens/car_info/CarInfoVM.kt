/*
 * Exposes a car's details and the outcome of saving it to the UI. Each load method launches on the
 * base scope, runs a use-case call inside runCatching, and posts either its result or a
 * RequestError wrapping the throwable's text to a lazily created LiveData. onActive and onInactive
 * switch the use case between its remote and local sources. loadCarInfo reads the mutable car
 * property, so car must be set before it is called.
 */
package de.lanvivex.club.ui.screens.car_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.sync.CarPreviewUseCase
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import livedata.asLiveData
import kotlinx.coroutines.launch

class CarInfoVM(
    private val carInfoUseCase: CarPreviewUseCase
) : BaseViewModel() {

    private object ResultLiveDataFactory : () -> MutableLiveData<ApiResponse<Boolean>> {
        override fun invoke() = MutableLiveData<ApiResponse<Boolean>>()
    }

    /**
     * Created on first access; postValue is used because the launches run on Dispatchers.Default,
     * off the main thread.
     */
    val carInfoResult by lazy(ResultLiveDataFactory)

    private object DetailsLiveDataFactory : () -> MutableLiveData<ApiResponse<Car>> {
        override fun invoke() = MutableLiveData<ApiResponse<Car>>()
    }

    val carByIdResult by lazy(DetailsLiveDataFactory)

    override fun onActive() {
        carInfoUseCase.useRemoteSource()
    }

    override fun onInactive() {
        carInfoUseCase.useLocalSource()
    }

    var car : Car? = null

    fun loadCarInfo() {
        scope.launch(exceptionHandler) {
            runCatching {
                // When car is null, the !! throws inside runCatching, so observers receive a
                // RequestError through onFailure.
                carInfoUseCase.saveSettings(car!!)
            }.onSuccess {
                carInfoResult.postValue(it as ApiResponse<Boolean>)
            }.onFailure {
                carInfoResult.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    fun loadCarById(id : Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                carInfoUseCase.loadCar(id)
            }.onSuccess {
                carByIdResult.postValue(it as ApiResponse<Car>)
            }.onFailure {
                carByIdResult.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    fun getCarData(id: Long) = carInfoUseCase.getCarLiveData(id)

    fun getCarFlow(id: Long): LiveData<ApiResponse<Pair<String?, Boolean>>> = carInfoUseCase.getCarPreview(id).asLiveData()

    val carTitle get() = carInfoUseCase.getDistanceUnit()
    val carSpecs get() = carInfoUseCase.getCurrencyInfo()



}
