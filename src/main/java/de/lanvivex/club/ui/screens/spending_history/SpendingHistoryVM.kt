/*
 * Holds the filters for a paged expense history and loads pages, or a full export, through the use
 * case, posting each outcome to LiveData. Callers set the filter fields, directly or through the
 * alias properties at the end, before calling loadPage, which reads them when the load runs. Only
 * one page load stays active at a time. Activation turns the use case's offline mode on and
 * mirrors that in loadingState.
 */
package de.lanvivex.club.ui.screens.spending_history

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.model.FilterCategories
import app.model.SpendingType
import app.sync.ServiceViewModel
import app.util.RequestError
import app.util.ApiResponse
import app.model.SpendingHistory
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SpendingHistoryVM(private val spendingHistoryUseCase: ServiceViewModel) : BaseViewModel() {
    var endDate: String? = null
    var startDate: String? = null
    var category: SpendingType? = null
    var account: FilterCategories? = null
    var currency: String = ""
    var loaded: Boolean = false

    var accountId: String = ""
    var searchQuery: String = ""

    var sortOrder: String = ""

    var period: Car? = null
    /**
     * Handle of the latest page load, kept so the next loadPage call can cancel it first.
     */
    private var loadJob: Job? = null

    val loadingState by lazy { MutableLiveData<Boolean?>(null) }
    val pageResult by lazy { MutableLiveData<ApiResponse<Pair<SpendingHistory, Boolean>>>() }
    val exportResult by lazy { MutableLiveData<ApiResponse<Car>>() }

    fun loadPage(page: Int) {
        loadJob?.takeIf { it.isActive }?.cancel()  // отменяем предыдущую загрузку, если она ещё идёт
        loadJob = scope.launch(exceptionHandler) {
            runCatching {
                // With no period set, the server id falls back to 0L. For example, loadPage(2)
                // with only startDate set sends 0L, that date, a null end date, a null category, a
                // null account id and page 2.
                spendingHistoryUseCase.fetchItems(
                    period?.serverId ?: 0L, startDate, endDate,
                    category, account?.categoryId, page
                )
            }
                .onSuccess { @Suppress("UNCHECKED_CAST") pageResult.postValue(it as ApiResponse<Pair<SpendingHistory, Boolean>>) }
                // A load cancelled by the next one is not an error.
                .onFailure { if (it !is CancellationException) pageResult.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    /**
     * No job handle is kept here, so overlapping exports each post their own result to
     * exportResult.
     */
    fun exportHistory() {
        scope.launch(exceptionHandler) {
            runCatching { spendingHistoryUseCase.fetchAll() }
                .onSuccess { @Suppress("UNCHECKED_CAST") exportResult.postValue(it as ApiResponse<Car>) }
                .onFailure { exportResult.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    override fun onActive() {
        // Set with value rather than postValue, so this must run on the main thread. loadingState
        // is null until the first activation, then true while active and false while inactive.
        loadingState.value = true
        spendingHistoryUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        loadingState.value = false
        spendingHistoryUseCase.disableOfflineMode()
    }

    fun getDefaultCurrency() = spendingHistoryUseCase.getDistanceUnit()

    // The screen's names for the history's car and filters, and the expense type labels it sends
    // with its analytics.
    var car: Car?
        get() = period
        set(value) {
            period = value
        }

    var filterCategory: FilterCategories?
        get() = account
        set(value) {
            account = value
        }

    var filterType: SpendingType?
        get() = category
        set(value) {
            category = value
        }

    var partsLabel = ""
    var fuelLabel = ""
    var otherLabel = ""
    var oilLabel = ""
    var isPeriodDeselected = false
}
