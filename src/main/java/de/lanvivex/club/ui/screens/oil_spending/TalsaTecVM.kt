/*
 * Holds the state of a spending form: the selected car, the `spending` record, the category, the
 * date, the time and the mode. It also runs the use case's calls in `viewModelScope`, posting each
 * outcome to a LiveData the UI observes. Most loaders catch failures and post a `RequestError`
 * into the same LiveData as success, so observers must check the value's type. Calls keyed on the
 * car read `car` when they run, so it should be set before them. `onActive` and `onInactive`
 * switch the use case between its remote and local source.
 */
package de.lanvivex.club.ui.screens.oil_spending

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.Car
import app.model.ErrorMessage
import app.model.TalsaTec
import app.model.PurchaseMode
import app.sync.SpendingUseCase2
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TalsaTecVM(private val talsaTecUseCase: SpendingUseCase2) : BaseViewModel() {

    /**
     * Each LiveData is created on first access and typed `Any`, because it may carry either a
     * result or a `RequestError`.
     */
    val saveResult by lazy { MutableLiveData<Any>() }
    val submitResult by lazy { MutableLiveData<Any>() }
    val updateResult by lazy { MutableLiveData<Any>() }
    val listResult by lazy { MutableLiveData<Any>() }
    val resetResult by lazy { MutableLiveData<Any>() }
    val defaultsResult by lazy { MutableLiveData<Any>() }
    val statsResult by lazy { MutableLiveData<Any>() }
    val vehicleNameResult by lazy { MutableLiveData<Any>() }
    /**
     * Unlike the others, this one starts with an explicit null value, so an observer that attaches
     * before `updateItem` finishes receives null first.
     */
    val createResult by lazy { MutableLiveData<Any?>(null) }

    var refresh = false
    var car: Car? = null
    /**
     * Read from the use case on every access, not cached.
     */
    val distanceUnit: String? get() = talsaTecUseCase.getDistanceUnit()
    val currentCategory get() = talsaTecUseCase.getCurrentCategory()
    var isEditing = false
    var selectedCategory = null as String?
    var time: String? = "00:00:00"
    var selectedDate = ""
    var showForm = true
    var firstLoad = true
    var flag = null as Boolean?
    var mode = TalsaTecFragment.TalsaTecMode.MODE_ADD_OIL_SPENDING
    var purchaseMode = null as PurchaseMode?
    var spending = TalsaTec(0L, -System.currentTimeMillis(), 0L, null, "", "", 0, "", true, 0.0, "", null, null, null, "", "", "", "", "", "", "", null, "", "", "", "", false, false, 0.0, "", "", "", mutableListOf(), null, false)
    fun loadItems() {
        viewModelScope.launch(exceptionHandler) {
            // `runCatching` turns a failure into a value, so the error reaches `listResult`
            // instead of `exceptionHandler`.
            runCatching {
                talsaTecUseCase.fetchItems(refresh)
            }.onSuccess {
                listResult.value = it
            }.onFailure {
                // The error's message can be null when the throwable carries none.
                listResult.value = RequestError(ErrorMessage(null, it.message))
            }
        }
    }

    fun loadItem()  {
        viewModelScope.launch(exceptionHandler) {
            runCatching {
                // With no car selected, the id falls back to 0L instead of skipping the request.
                talsaTecUseCase.loadItem(car?.serverId ?: 0L, refresh)
            }.onSuccess {
                updateResult.value = it
            }.onFailure {
                updateResult.value = RequestError(ErrorMessage(null, it.message))
            }
        }

    }



    fun loadDefaults() {
        viewModelScope.launch(exceptionHandler) {
            // With no `runCatching` here, a failure goes to `exceptionHandler` and
            // `defaultsResult` keeps its old value.
            defaultsResult.value = talsaTecUseCase.loadCategoryItems()
        }
    }

    fun submit() {
        viewModelScope.launch(exceptionHandler) {
            runCatching {
                talsaTecUseCase.submitSpending(spending)
            }.onSuccess {
                submitResult.value = it
            }.onFailure {
                submitResult.value = RequestError(ErrorMessage(null, it.message))
            }
        }
    }

    fun updateItem(mileage: Int, date: String) {
        viewModelScope.launch(exceptionHandler) {
            runCatching {
                talsaTecUseCase.updateItem(car?.serverId ?: 0L, mileage, date)
            }.onSuccess {
                createResult.value = it
            }.onFailure {
                // Unlike the other loaders, the posted error carries no message.
                createResult.value = RequestError(null)
            }
        }
    }

    // Blocks the calling thread until the search returns
    fun searchArticles(query: String) = runBlocking {
        talsaTecUseCase.loadArticles(query)
    }


    override fun onActive() {
        // Selects the remote source while the ViewModel is active; `onInactive` switches back to
        // the local source.
        talsaTecUseCase.useRemoteSource()
    }

    override fun onInactive() {
        talsaTecUseCase.useLocalSource()
    }


    fun saveSpending() {
        viewModelScope.launch(exceptionHandler) {
            runCatching {
                // Sends whatever `spending` holds at launch time; edits made afterwards are not
                // included.
                talsaTecUseCase.loadSpending(spending)
            }.onSuccess {
                saveResult.value = it
            }.onFailure {
                saveResult.value = RequestError(ErrorMessage(null, it.message))
            }
        }
    }
    fun loadSummary() {
        viewModelScope.launch(exceptionHandler) {
            runCatching {
                talsaTecUseCase.getSummary()
            }.onSuccess {
                // The summary is posted to `resetResult`, not `statsResult`.
                resetResult.value = it
            }.onFailure {
                resetResult.value = RequestError(ErrorMessage(null, it.message))
            }
        }
    }

 fun loadVehicleName()    {
     viewModelScope.launch(exceptionHandler) {
         runCatching {
             talsaTecUseCase.getSelectedCategoryName()
         }.onSuccess {
             vehicleNameResult.value = it
         }.onFailure {
            // On failure, the current category's currency symbol is posted instead, or null if
            // there is no category.
            vehicleNameResult.value = currentCategory?.currencySymbol
         }
     }
   }

    /** Asks whether the car's top-ups are now too many; the answer's text, if any, goes to statsResult. */
    fun checkOverfill() {
        viewModelScope.launch(exceptionHandler) {
            // `spending.carId` is read at launch. Failures skip `statsResult` and go to
            // `exceptionHandler`.
            statsResult.value = talsaTecUseCase.source.fetchOverfill(spending.carId)
        }
    }
}
