/*
 * Adds a car to the user's garage: it looks an engine up by registration number, builds or updates
 * a pending Car from a chosen engine, and saves it. Each outcome is posted to LiveData that the
 * screen observes. Repository calls run in the base scope with exceptionHandler, and failures
 * caught by runCatching are posted as RequestError. onActive and onInactive switch the
 * repository's remote source on and off. saveCar needs applyEngine to have run first, or it posts
 * an error.
 */
package de.lanvivex.club.ui.screens.add_car_to_garage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.launch
import app.model.Car
import app.model.Engine
import app.model.ErrorMessage
import app.model.RegNumberConfig
import app.model.User
import app.sync.EngineRepository
import app.sync.UserRepository
import app.util.ApiResponse
import app.util.RequestError

class AddCarToGarageVM(
    private val addToGarageUseCase: EngineRepository,
    private val userUseCase: UserRepository,
 ) : BaseViewModel() {

    /**
     * Each LiveData is created on first access, then kept for the life of the view model.
     */
    val saveResult by lazy { MutableLiveData<ApiResponse<*>>() }
    val numberResult by lazy { MutableLiveData<ApiResponse<*>>() }
    val carInfo by lazy { MutableLiveData<Any?>() }

    var car: Car? = null
    /**
     * This is read again from the repository on each access, and saveCar stores it as the car's
     * mileage units.
     */
    val userId get() = addToGarageUseCase.getDistanceUnit()
    fun addCarByNumber(number: String) {
        scope.launch(exceptionHandler) {
            runCatching { addToGarageUseCase.getEngineDetails(number) }
                .onSuccess {
                    numberResult.postValue(it)
                }
                .onFailure {
                    // The exception message can be null, and then the error carries no text.
                    numberResult.postValue(RequestError(ErrorMessage(null, it.message)))
                }
        }
    }
    var garage: User? = null
        private set
    var isReady = false

    override fun onActive() {
        addToGarageUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        addToGarageUseCase.disableRemoteSource()
    }

    fun saveCar() {
        scope.launch(exceptionHandler) {
            runCatching {
                // The car gets a UTC timestamp in whole seconds.
                car?.mileageLastUpdate =
                    Instant.now(Clock.systemUTC()).epochSecond
                car?.mileageUnits = userId
                // If no engine has been applied, car!! throws, and runCatching turns that into a
                // posted RequestError.
                addToGarageUseCase.getEngines(car!!)
            }
                .onSuccess {
                    saveResult.postValue(it)
                }
                .onFailure {
                    // toString includes the exception class name, so this text is never null.
                    saveResult.postValue(RequestError(ErrorMessage(null, it.toString())))
                }
        }
    }

    fun applyEngine(engine: Engine, registrationNumber: String?) {
        // With no car yet, a new one is built from the engine with the first three values zero and
        // the user image flag off. Otherwise only the engine fields are overwritten, and the car's
        // other fields are kept.
        car.let {
            if (it == null) {
                car = Car(
                    0L,
                    0L,
                    0L,
                    makerTitle = engine.makerTitle,
                    makerLogo = engine.makerLogo,
                    modelTitle = engine.modelTitle,
                    engineTitle = engine.title,
                    engineTitleFormatted = engine.titleFormatted,
                    makerId = engine.makerId,
                    modelId = engine.modelId,
                    engineId = engine.id,
                    fuelType = engine.fuelType,
                    image = engine.bigImage,
                    registrationNumber = registrationNumber,
                    isUserImage = false
                )
            } else {
                car?.makerTitle = engine.makerTitle
                car?.makerLogo = engine.makerLogo
                car?.makerId = engine.makerId
                car?.modelTitle = engine.modelTitle
                car?.modelId = engine.modelId
                car?.engineTitle = engine.title
                car?.engineTitleFormatted = engine.titleFormatted
                car?.engineId = engine.id
                car?.fuelType = engine.fuelType
                car?.image = engine.bigImage
                // A null number passed in clears the existing registration number.
                car?.registrationNumber = registrationNumber
            }
        }
    }

    fun refreshGarage() {
        scope.launch(exceptionHandler) {
            // The value is posted untyped, and getCarInfo reads it as RegNumberConfig?.
            carInfo.postValue(addToGarageUseCase.getDistanceUnitInfo())
        }
    }

    // The screen reads the three results through these, typed as each use case call returns them.
    @Suppress("UNCHECKED_CAST")
    @JvmName("carInfoData")
    fun getCarInfo() = carInfo as LiveData<RegNumberConfig?>

    /**
     * Because of erasure these casts are not checked at run time, so a wrong type only fails where
     * an observer uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("numberResultData")
    fun getNumberResult() = numberResult as LiveData<ApiResponse<Engine>>

    @Suppress("UNCHECKED_CAST")
    @JvmName("saveResultData")
    fun getSaveResult() = saveResult as LiveData<ApiResponse<Int>>
}
