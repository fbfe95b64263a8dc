/*
 * Holds the state of a car-editing screen and forwards save and engine-search requests to an
 * EngineRepository2. Both requests run in coroutines on the base scope and post either the
 * repository's ApiResponse or a RequestError to their own LiveData. car must be assigned before
 * saveCar, while updateCarDraft builds or refreshes carDraft from a chosen Engine.
 */
package de.lanvivex.club.ui.screens.edit_car

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.Car
import app.model.Engine
import app.model.ErrorMessage
import app.model.RegNumberConfig
import app.sync.EngineRepository2
import app.util.RequestError
import app.util.ApiResponse

class EditCarVM(private val editCarUseCase: EngineRepository2) : BaseViewModel() {

    val saveResult by lazy { MutableLiveData<ApiResponse<Car?>>() }
    val searchResult by lazy { MutableLiveData<ApiResponse<Engine?>>() }

    /**
     * Must be assigned before saveCar; otherwise the access throws inside runCatching and is
     * posted as a RequestError.
     */
    lateinit var car: Car
    var carDraft: Car? = null

    var vinNumber: String? = null
    var registrationNumber: String? = null

    val locale get() = editCarUseCase.getDistanceUnit()

    val preferences: RegNumberConfig? get() {
        return editCarUseCase.getUnitModel()
    }

    override fun onActive() {
        editCarUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        editCarUseCase.disableOfflineMode()
    }

    fun saveCar(asExist: Boolean) {
        scope.launch(exceptionHandler) {

            runCatching {
                // A null vinNumber is sent as an empty string.
                editCarUseCase.queryEngines(car, vinNumber.orEmpty(), asExist)
            }.onSuccess {
                saveResult.postValue(it as ApiResponse<Car?>)
            }.onFailure {
                saveResult.postValue(RequestError(ErrorMessage(null, "$it")))
            }

        }
    }

    fun searchCar(number: String) {
        scope.launch(exceptionHandler) {

            runCatching {
                editCarUseCase.getEngine(number)
            }.onSuccess {
                searchResult.postValue(it as ApiResponse<Engine?>)
            }.onFailure {
                // Uses the throwable's message, which may be null, whereas saveCar sends its full
                // toString text including the class name.
                searchResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }

        }
    }

    // Creates the draft from the engine, or overwrites the engine-related fields of the existing draft
    fun updateCarDraft(engine: Engine, regNumber: String?) {
        if (carDraft == null)
            // A new draft gets 0L for its first three constructor values and takes every engine
            // field plus the given registration number.
            carDraft = Car(
                0L,
                0L,
                0L,
                isUserImage = false,
                engineTitle = engine.title,
                modelTitle = engine.modelTitle,
                makerTitle = engine.makerTitle,
                fuelType = engine.fuelType,
                engineId = engine.id,
                modelId = engine.modelId,
                makerId = engine.makerId,
                makerLogo = engine.makerLogo,
                registrationNumber = regNumber,
                image = engine.bigImage
            )
        else
            carDraft?.apply {
                // The existing object is changed in place, so fields not assigned below keep their
                // current values.
                makerTitle = engine.makerTitle
                makerLogo = engine.makerLogo
                makerId = engine.makerId
                modelTitle = engine.modelTitle
                modelId = engine.modelId
                engineTitle = engine.title
                engineId = engine.id
                fuelType = engine.fuelType
                image = engine.bigImage
                isUserImage = false
                // A null regNumber clears any number the draft already held.
                registrationNumber = regNumber
            }
    }
}
