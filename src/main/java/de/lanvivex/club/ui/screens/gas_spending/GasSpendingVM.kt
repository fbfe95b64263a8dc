/*
 * A view model that runs gas-spending operations on a SpendingUseCase in coroutines and hands each
 * outcome to the screen through LiveData. Each load method makes one use-case call inside
 * runCatching on the base class's scope and launch context, then posts either the success value or
 * a failure value to its own MutableLiveData, so errors reach observers as posted values rather
 * than thrown exceptions. The car, the draft record and the mode flags are plain mutable fields
 * read only when a coroutine runs, so callers set them before starting a load. The later
 * properties and one-line functions give the screen its own names for the same results and calls.
 */
package de.lanvivex.club.ui.screens.gas_spending

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.Car
import app.model.Country
import app.model.ErrorMessage
import app.model.GasSpending
import app.util.RequestError
import app.model.Reminder
import app.util.ApiResponse
import app.sync.SpendingUseCase

class GasSpendingVM constructor(
    private val gasSpendingUseCase: SpendingUseCase
) : BaseViewModel() {
    var time: String? = "00:00:00"
    var selectedDate: String? = null
    var car: Car? = null
    /**
     * Defaults to adding, so a screen that never sets a mode treats the record as new.
     */
    var screenMode =
        GasSpendingFragment.ScreenMode.MODE_ADD_GAS_SPENDING
    /**
     * New records start with id 0 and a serverId of the negated current epoch milliseconds, so
     * serverId stays below zero until it is replaced.
     */
    var gasSpending: GasSpending = GasSpending(
        id = 0L,
        serverId = -System.currentTimeMillis(),
        carId = 0L,
        draveFenId = null,
        fuel = "",
        mileage = 0,
        date = "",
        notes = "",
        totalPrice = 0.0,
        filled = 0.0,
        priceUnit = "",
        fuelId = 0L,
        pricePerUnit = 0.0,
        fillUnit = "",
        gasStationName = "",
        gasStationAddress = "",
        spendingsPhotos = ArrayList(),
        isGuestUser = false
    )

    /**
     * Passed to the fetch and load-by-id calls, so it must be set before those loads start.
     */
    var remoteMode = false
    var guestMode = false

    //region Results
    val syncResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    /**
     * Each result stream has exactly one producer method below, so an observer can tell which
     * request a posted value answers.
     */
    val submitResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    val spendingResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    val loadResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    val fetchResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    val statusResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    val distanceUnitResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    /**
     * Unlike the other streams this carries a bare nullable string, so a failed lookup with no
     * stored symbol is posted as null.
     */
    val currencyResult: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    val saveResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    //endregion

    fun spendingSummary(): Country? {
        // Runs synchronously on the calling thread, unlike the launch-based loads.
        return gasSpendingUseCase.getSpendingSummary()
    }

    fun distanceUnit(): String {
        return gasSpendingUseCase.getDistanceUnit()
    }

    fun fetchSpending() {
        scope().launch(launchContext()) {
            // remoteMode is read when the coroutine runs, not when fetchSpending is called.
            val result = runCatching { gasSpendingUseCase.fetchSpending(remoteMode) }
            result.onSuccess(fetchResult::postValue)
            // This and loadStatus report only the exception message, which may be null, while the
            // other loads use toString, which also carries the exception class.
            result.onFailure { fetchResult.postValue((RequestError(ErrorMessage(null, it.message)))) }
        }
    }

    fun loadSpendingById() {
        scope().launch(launchContext()) {
            val result =
                runCatching { gasSpendingUseCase.loadSpendingById(car?.serverId ?: 0L, remoteMode) }
            result.onSuccess(loadResult::postValue)
            result.onFailure { loadResult.postValue(RequestError(ErrorMessage(null, it.toString()))) }
        }
    }

    fun submitSpending() {
        scope().launch(launchContext()) {
            val result = runCatching { gasSpendingUseCase.submitSpending(gasSpending) }
            result.onSuccess(submitResult::postValue)
            result.onFailure { submitResult.postValue(RequestError(ErrorMessage(null, it.toString()))) }
        }
    }

    fun saveSpending(mileage: Int, date: String) {
        scope().launch(launchContext()) {
            val result = runCatching { gasSpendingUseCase.saveSpending(car?.serverId ?: 0L, mileage, date) }
            result.onSuccess(saveResult::postValue)
            // The failure is posted without an error message, so an observer of this stream only
            // learns that the check failed.
            result.onFailure { saveResult.postValue(RequestError(null)) }
        }
    }

    /**
     * This switches remote mode on the use case itself and leaves the remoteMode field unchanged.
     */
    override fun onActive() {
        gasSpendingUseCase.enableRemoteMode()
    }

    override fun onInactive() {
        gasSpendingUseCase.disableRemoteMode()
    }

    fun syncWithRemote() {
        scope().launch(launchContext()) {
            // The current gasSpending object is read when the coroutine runs, so edits made before
            // that moment are included.
            val result = runCatching { gasSpendingUseCase.syncWithRemote(gasSpending) }
            result.onSuccess(syncResult::postValue)
            result.onFailure { syncResult.postValue(RequestError(ErrorMessage(null, it.toString()))) }
        }
    }

    fun loadStatus() {
        scope().launch(launchContext()) {
            val result = runCatching { gasSpendingUseCase.loadStatus() }
            // The use case result is cast to ApiResponse before it is posted.
            result.onSuccess { statusResult.postValue(it as ApiResponse<*>?) }
            result.onFailure { statusResult.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun loadSpendingDetails() {
        scope().launch(launchContext()) {
            // This makes the same call as loadSpendingById but posts to spendingResult, so the
            // last-spending and detail loads reach different observers.
            val result = runCatching { gasSpendingUseCase.loadSpendingById(car?.serverId ?: 0L, remoteMode) }
            result.onSuccess(spendingResult::postValue)
            result.onFailure { spendingResult.postValue(RequestError(ErrorMessage(null, it.toString()))) }
        }
    }

    fun loadCurrencyCode() {
        scope().launch(launchContext()) {
            val result = runCatching { gasSpendingUseCase.getCurrencyCode() }
            result.onSuccess(currencyResult::postValue)
            // Fall back to the symbol from the stored summary when the request fails
            if (result.isFailure) currencyResult.postValue(spendingSummary()?.currencySymbol)
        }
    }

    // The screen's names for its state, the results it observes and the loads it starts.
    var isExpanded = false
    var currency: String? = null
    var mileageMessage: String? = null
    var useDefaultSettings = false
    var reminder: Reminder? = null
    /**
     * Reports guestMode under the screen's name.
     */
    val spendingType: Boolean get() = guestMode

    /**
     * Each read calls the use case again, so the value is never cached here.
     */
    val unitSettings: Country? get() = spendingSummary()
    val distanceUnit: String get() = distanceUnit()

    /**
     * These expose the mutable streams as read-only LiveData, so only this view model can post to
     * them.
     */
    val settingsCheck: LiveData<ApiResponse<*>> get() = statusResult
    val currencyData: LiveData<String?> get() = currencyResult
    val carData: LiveData<ApiResponse<*>> get() = fetchResult
    val lastSpendingData: LiveData<ApiResponse<*>> get() = loadResult
    val gasSpendingData: LiveData<ApiResponse<*>> get() = spendingResult
    val addResult: LiveData<ApiResponse<*>> get() = syncResult
    val updateResult: LiveData<ApiResponse<*>> get() = submitResult
    val mileageCheck: LiveData<ApiResponse<*>> get() = saveResult
    val categoriesData: LiveData<ApiResponse<*>> get() = distanceUnitResult

    /**
     * Starts the screen: the settings check, whose result makes the screen load the car and the
     * last spending, and the currency.
     */
    fun loadData() {
        loadStatus()
        loadCurrencyCode()
    }

    fun loadCar() = fetchSpending()
    fun loadLastSpending() = loadSpendingById()
    fun loadGasSpending() = loadSpendingDetails()
    /**
     * Copying shares the details load, so its result also arrives on gasSpendingData.
     */
    fun copyLastSpending() = loadSpendingDetails()
    fun addGasSpending() = syncWithRemote()
    fun updateGasSpending() = submitSpending()
    /**
     * Goes through saveSpending, so the outcome appears on mileageCheck.
     */
    fun checkMileage(mileage: Int, date: String) = saveSpending(mileage, date)
}
