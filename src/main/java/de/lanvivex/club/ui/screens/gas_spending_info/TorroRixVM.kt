/*
 * View model for a gas spending info screen that loads one spending and its photo files through
 * the repository and publishes the results as ApiResponse LiveData. onActive turns the
 * repository's remote source on and onInactive turns it off. Load and refresh run in the base
 * scope, catch any throwable and post a RequestError carrying the exception message instead, so
 * observers receive failures as values. refreshSelectedCarInfo needs selectedCar to be set first.
 */
package de.lanvivex.club.ui.screens.gas_spending_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sync.SpendingCategoryRepository
import app.util.RequestError
import app.model.ErrorMessage
import app.model.File
import app.model.GasSpending
import app.util.ApiResponse
import de.lanvivex.club.ui.screens.base.BaseViewModel
import livedata.asLiveData
import kotlinx.coroutines.launch

class TorroRixVM(private val torroRixUseCase: SpendingCategoryRepository) : BaseViewModel() {

    /**
     * Created lazily on first access, and postValue lets the coroutines publish from any thread.
     */
    val statusLiveData by lazy { MutableLiveData<ApiResponse<GasSpending>>() }
    val messageLiveData by lazy { MutableLiveData<ApiResponse<*>>() }

    var selectedCar: GasSpending? = null

    fun getHistoryLiveData(spendingId: Long): LiveData<ApiResponse<List<File>>> {
        return torroRixUseCase.observeCategory(spendingId).asLiveData()
    }

    // The screen's name for the spending's photos.
    fun historyLiveData(spendingId: Long) = getHistoryLiveData(spendingId)

    val headerText: String get() = torroRixUseCase.getDistanceUnit()

    fun formatAmount(amount: Long): String? = torroRixUseCase.findCategoryName(amount)

    override fun onActive() {
        torroRixUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        torroRixUseCase.disableRemoteSource()
    }

    fun refreshSelectedCarInfo() {
        scope.launch(exceptionHandler) {
            try {
                // selectedCar!! throws if it is unset, and the catch turns that into a
                // RequestError as well.
                val result = torroRixUseCase.refreshCategory(selectedCar!!.serverId)
                messageLiveData.postValue(result as ApiResponse<*>)
            } catch (e: Throwable) {
                messageLiveData.postValue(RequestError(ErrorMessage(null, e.message)))
            }
        }
    }

    fun loadSpendingById(id: Long) {
        scope.launch(exceptionHandler) {
            try {
                val result = torroRixUseCase.loadCategory(id)
                statusLiveData.postValue(result as ApiResponse<GasSpending>)
            } catch (e: Throwable) {
                statusLiveData.postValue(RequestError(ErrorMessage(null, e.message)))
            }
        }
    }

}
