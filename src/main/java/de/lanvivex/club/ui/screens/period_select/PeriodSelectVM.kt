/*
 * Fetches spending data from SpendingSummaryRepository and publishes each result on one of three
 * LiveData streams. Each load launches a coroutine in scope, wraps the repository call in
 * runCatching, and posts either the response or a RequestError holding the exception message. The
 * repository runs in offline mode while the view model is active and returns to online mode when
 * it becomes inactive.
 */
package de.lanvivex.club.ui.screens.period_select

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.sync.SpendingSummaryRepository
import app.util.RequestError
import app.util.ApiResponse
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class PeriodSelectVM(
    private val periodSelectUseCase: SpendingSummaryRepository
) : BaseViewModel() {

    val loadLiveData by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    val saveLiveData by lazy { MutableLiveData<ApiResponse<Car>>() }
    val detailLiveData by lazy { MutableLiveData<ApiResponse<Pair<Long?, Long?>>>() }

    var selectedPeriod: Car? = null
    var isFiltered = false
    /**
     * linkedMapOf creates a LinkedHashMap, so iterating follows insertion order even though the
     * declared type is HashMap.
     */
    val cache: HashMap<Int, PeriodSelectController.ItemMonth> = linkedMapOf()
    private var items: List<Any> = mutableListOf()

    override fun onActive() {
        periodSelectUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        periodSelectUseCase.enableOnlineMode()
    }

    fun loadPeriods() {
        // postValue can be called from any thread, but if several values are posted before the
        // main thread handles them, observers receive only the last one.
        scope.launch(exceptionHandler) {
            runCatching {
                periodSelectUseCase.getSpendingSummary()
            }.onSuccess {
                // The cast checks only that the result is an ApiResponse, not its type argument. A
                // result of any other type throws here, outside runCatching, and goes to
                // exceptionHandler.
                @Suppress("UNCHECKED_CAST") loadLiveData.postValue(it as ApiResponse<Boolean>)
            }.onFailure { throwable ->
                throwable.let {
                    loadLiveData.postValue(
                        RequestError(ErrorMessage(null, it.message))
                    )
                }
            }
        }
    }

    fun savePeriods() {
        scope.launch(exceptionHandler) {
            runCatching {
                // isFiltered is read when the coroutine runs, not when savePeriods is called.
                periodSelectUseCase.loadSummary(isFiltered)
            }.onSuccess {
                @Suppress("UNCHECKED_CAST") saveLiveData.postValue(it as ApiResponse<Car>)
            }.onFailure { throwable ->
                throwable.let {
                    saveLiveData.postValue(
                        RequestError(ErrorMessage(null, it.message))
                    )
                }
            }
        }
    }

    fun loadDetails(period: Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                periodSelectUseCase.getMonthlyTotals(period)
            }.onSuccess {
                detailLiveData.postValue(it)
            }.onFailure { throwable ->
                throwable.let {
                    detailLiveData.postValue(
                        RequestError(ErrorMessage(null, it.message))
                    )
                }
            }
        }
    }
}
