package de.lanvivex.club.ui.screens.car_info

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.sync.CarPreviewUseCase
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import extensions.convert
import kotlinx.coroutines.launch

class CarInfoVM(
    private val carInfoUseCase: CarPreviewUseCase
) : BaseViewModel() {

    private object ResultLiveDataFactory : () -> MutableLiveData<ApiResponse<Any>> {
        override fun invoke() = MutableLiveData<ApiResponse<Any>>()
    }

    /**
     * Created on first access, so observers and loaders share one instance.
     */
    val carInfoResult by lazy(ResultLiveDataFactory)

    private object DetailsLiveDataFactory : () -> MutableLiveData<ApiResponse<Any>> {
        override fun invoke() = MutableLiveData<ApiResponse<Any>>()
    }

    val carByIdResult by lazy(DetailsLiveDataFactory)

    /**
     * While active, the use case reads remote data; onInactive switches it back to local.
     */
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
                // car must be set first; if it is null, !! throws inside runCatching and the
                // failure is posted as a RequestError.
                carInfoUseCase.saveSettings(car!!)
            }.onSuccess {
                carInfoResult.value = it
            }.onFailure {
                // toString keeps the exception class name alongside its message.
                carInfoResult.value = RequestError(ErrorMessage(null, it.toString()))
            }
        }
    }

    fun loadCarById(id : Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                carInfoUseCase.loadCar(id)
            }.onSuccess {
                carByIdResult.value = it
            }.onFailure {
                carByIdResult.value = RequestError(ErrorMessage(null, it.toString()))
            }
        }
    }

    fun getCarData(id: Long) = carInfoUseCase.getCarLiveData(id)

    fun getCarFlow(id: Long) = carInfoUseCase.getCarPreview(id).convert()

    fun getCarTitle() = carInfoUseCase.getDistanceUnit()
    fun getCarSpecs() = carInfoUseCase.getCurrencyInfo()



}
