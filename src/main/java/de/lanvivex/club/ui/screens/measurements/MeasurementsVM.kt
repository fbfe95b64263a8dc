/*
 * Holds the measurement screen's state (units, current user and repository results) and exposes
 * them as LiveData. Each fetch or update method launches a coroutine through scope() with
 * coroutineContext() and wraps the repository call in runCatching. It then posts either the result
 * or, on failure, a RequestError carrying the exception message. The user fetch is the exception:
 * it posts null on failure. Units live in a private field that starts as "km". Writes through the
 * units property also save them to the repository, while resolveUnits refreshes the field from
 * stored data.
 */
package de.lanvivex.club.ui.screens.measurements

import android.widget.Button
import androidx.lifecycle.MutableLiveData
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import app.util.countryByCode
import de.lanvivex.club.ui.screens.base.BaseViewModel
import app.sync.CurrencyRepository
import kotlinx.coroutines.launch
import app.model.ErrorMessage
import app.model.User as LocalUser

/**
 * The suppression covers the unchecked casts of repository results to ApiResponse<Boolean> before
 * they are posted.
 */
@Suppress("UNCHECKED_CAST")
class MeasurementsVM(private val measurementsUseCase: CurrencyRepository) : BaseViewModel() {

    val userLiveData by lazy { MutableLiveData<LocalUser?>() }
    val currencyLiveData by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    /**
     * This is star-projected because the result of getUnits is posted as returned, without a cast.
     */
    val summaryLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
    val detailLiveData by lazy { MutableLiveData<ApiResponse<Boolean>>() }

    lateinit var clickedCurrency: Button
    lateinit var currentUser: LocalUser

    private var unitsValue = "km"

    /**
     * Reading returns only the in-memory field; writing goes through updateUnits, so every
     * assignment is also saved.
     */
    var units: String
        get() = unitsValue
        set(value) = updateUnits(value)

    fun updateUnits(units: String) {
        unitsValue = units
        measurementsUseCase.saveUnits(units)
    }

    val country get() = measurementsUseCase.getStoredCountry()

    var isPending = false
    val cache = hashMapOf<Button, String>()


    override fun onActive() {
        measurementsUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        measurementsUseCase.disableOfflineMode()
    }

    fun fetchCurrentUser() {
        scope().launch(coroutineContext()) {
            runCatching {
                measurementsUseCase.getCurrentUser()
            }.onSuccess { user ->
                userLiveData.postValue(user)
            }.onFailure {
                // A failure posts null rather than an error, so observers cannot tell it apart
                // from having no user.
                userLiveData.postValue(null)
            }
        }
    }

    fun publishUser(user: LocalUser) {
        scope().launch(coroutineContext()) { measurementsUseCase.saveUser(user) }
    }

    fun updateCurrency(currency: String, isDetailsUpdated: Boolean) {
        scope().launch(coroutineContext()) {
            runCatching {
                if (isDetailsUpdated) {
                    // publishUser starts its own coroutine, so Success(true) is posted without
                    // waiting for the save, and a failed save never reaches currencyLiveData. If
                    // currentUser was never assigned, this access throws and a RequestError is
                    // posted instead.
                    publishUser(currentUser)
                    Success(true)
                } else {
                    measurementsUseCase.updateCurrency(currency)
                }
            }.onSuccess { response ->
                currencyLiveData.postValue(response as ApiResponse<Boolean>)
            }.onFailure {
                currencyLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun fetchSummary() {
        scope().launch(coroutineContext()) {
            runCatching {
                measurementsUseCase.getUnits()
            }.onSuccess { response ->
                summaryLiveData.postValue(response)
            }.onFailure {
                summaryLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun fetchDetails() {
        scope().launch(coroutineContext()) {
            runCatching {
                measurementsUseCase.getCurrencies()
            }.onSuccess { response ->
                detailLiveData.postValue(response as ApiResponse<Boolean>)
            }.onFailure {
                detailLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    // Falls back to the units of the country looked up from the stored code; nothing is saved here.
    fun resolveUnits(): String {
        unitsValue = measurementsUseCase.getStoredUnits() ?: country.countryByCode().distanceUnit
        return units
    }

}
