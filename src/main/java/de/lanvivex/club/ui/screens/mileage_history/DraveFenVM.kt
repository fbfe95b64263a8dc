/*
 * ViewModel for a mileage screen that runs repository calls in coroutines and posts each result,
 * or a RequestError on failure, into one of four LiveData holders. The screen reads them through
 * the typed cast properties. The car set by saveCar supplies the ids for adding, deleting and
 * detail requests, so it must be set before those calls. The repository's remote source is
 * switched on and off with the screen's active state.
 */
package de.lanvivex.club.ui.screens.mileage_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.DraveFenBundle
import app.model.ErrorMessage
import app.model.DraveFenItemView as DraveFenItem
import app.sync.MileageRepository
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class DraveFenVM(
    private val draveFenUseCase: MileageRepository
) : BaseViewModel() {

    /**
     * Each holder is typed Any? so it can hold either a repository result or a RequestError; the
     * typed properties below cast it back unchecked.
     */
    private val entriesLiveData: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }
    private val summaryLiveData: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }
    private val historyLiveData: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }
    /**
     * This holder starts with a null value, while the other three start with no value set.
     */
    private val errorLiveData: MutableLiveData<Any?> by lazy { MutableLiveData(null) }
    var car: Car? = null

    /**
     * The remote source stays enabled only between onActive and onInactive.
     */
    override fun onActive() {
        draveFenUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        draveFenUseCase.disableRemoteSource()
    }

    fun getEntries(): MutableLiveData<Any?> = entriesLiveData
    fun getSummary(): MutableLiveData<Any?> = summaryLiveData
    fun getHistory(): MutableLiveData<Any?> = historyLiveData
    fun getError(): MutableLiveData<Any?> = errorLiveData

    // The mileage screen's names for the streams above and the calls that fill them.
    @Suppress("UNCHECKED_CAST")
    val carResult get() = summaryLiveData as LiveData<ApiResponse<Car>>

    @Suppress("UNCHECKED_CAST")
    val historyResult get() = historyLiveData as LiveData<ApiResponse<DraveFenBundle>>

    /**
     * Despite its name, errorLiveData carries the addMileage result, whether success or failure.
     */
    @Suppress("UNCHECKED_CAST")
    val addedResult get() = errorLiveData as LiveData<ApiResponse<*>>

    /**
     * Filled by loadRange, the delete call.
     */
    @Suppress("UNCHECKED_CAST")
    val deleteResult get() = entriesLiveData as LiveData<ApiResponse<Boolean>>

    val currentCar: Car?
        get() = car

    val distanceUnits: String
        get() = getDistanceUnit()

    /**
     * The selected car, into carResult.
     */
    fun load() = loadSummary()

    fun saveCar(item: Car) {
        car = item
    }

    /**
     * The car's mileage history, into historyResult.
     */
    fun reload() = loadDetail()

    /**
     * Saves a new odometer value for the car, into addedResult.
     */
    fun addMileage(mileage: Int) = loadHistory(mileage)

    /**
     * Deletes one history entry, into deleteResult.
     */
    fun deleteItem(item: DraveFenItem) = loadRange(item)

    /**
     * The mileage passed by addMileage arrives here as page. A null car throws inside runCatching
     * and is posted as a RequestError.
     */
    fun loadHistory(page: Int) {
        scope.launch(exceptionHandler) {
            runCatching {
                draveFenUseCase.getDraveFen(car!!, page)
            }.onSuccess {
                // postValue lets the coroutine publish from any thread, and observers receive the
                // latest value on the main thread.
                errorLiveData.postValue(it)
            }.onFailure { ex ->
                errorLiveData.postValue(RequestError(ErrorMessage(null, ex.message)))
            }
        }
    }

    fun loadRange(item: DraveFenItem) {
        scope.launch(exceptionHandler) {
            runCatching {
                // Missing ids fall back to 0L, so the request is still sent; a car without
                // serverId and item 42 asks for (0, 42).
                val carServerId = car?.serverId ?: 0L
                val itemId = item.serverId ?: 0L
                draveFenUseCase.getMileageRange(carServerId, itemId)
            }.onSuccess {
                entriesLiveData.postValue(it)
            }.onFailure { ex ->
                entriesLiveData.postValue(
                    RequestError(ErrorMessage(null, ex.message))
                )
            }
        }
    }

    /**
     * Unlike the loaders, this call is synchronous on the caller's thread.
     */
    fun getDistanceUnit(): String = draveFenUseCase.getDistanceUnit()

    fun loadSummary() {
        scope.launch(exceptionHandler) {
            runCatching {
                draveFenUseCase.getMileageSummary()
            }.onSuccess {
                summaryLiveData.postValue(it)
            }.onFailure { ex ->
                summaryLiveData.postValue(
                    RequestError(ErrorMessage(null, ex.toString()))
                )
            }
        }
    }

    fun loadDetail() {
        scope.launch(exceptionHandler) {
            runCatching {
                val carServerId = car?.serverId ?: 0L
                draveFenUseCase.getMileageDetail(carServerId)
            }.onSuccess {
                historyLiveData.postValue(it)
            }.onFailure { ex ->
                historyLiveData.postValue(
                    RequestError(ErrorMessage(null, ex.toString()))
                )
            }
        }
    }
}
