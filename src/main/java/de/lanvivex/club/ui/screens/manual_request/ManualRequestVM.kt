/*
 * Sends manual requests through the repository on the base view model's scope and reports results
 * only through LiveData. requestManual posts the string from loadCurrentUser to messageLiveData,
 * or null when the call throws. sendRequest posts its result to statusLiveData, or a RequestError
 * built from the exception message. Call setCar first, because sendRequest reads the maker and
 * model ids from the stored car when it runs.
 */
package de.lanvivex.club.ui.screens.manual_request

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.sync.ManualRequestRepository
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class ManualRequestVM(private val manualsRequestUseCase: ManualRequestRepository): BaseViewModel() {
    val statusLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
    val messageLiveData by lazy { MutableLiveData<String?>() }
    var manual: Car? = null

    fun setCar(car: Car?) {
        manual = car
    }

    fun requestManual() {
        scope.launch(exceptionHandler) {
            runCatching {
                manualsRequestUseCase.loadCurrentUser()
            }.onSuccess {
                messageLiveData.postValue(it)
            }.onFailure {
                messageLiveData.postValue(null)
            }
        }
    }

    fun sendRequest(email: String, categoryId: Long?, message: String?) {
        scope.launch(exceptionHandler) {
            runCatching {
                // With no car set, both ids go to the repository as null, and the request is still
                // sent.
                manualsRequestUseCase.sendManualRequest(email, manual?.makerId, manual?.modelId, categoryId, message)
            }.onSuccess {
                statusLiveData.postValue(it)
            }.onFailure { t ->
                statusLiveData.postValue(RequestError(ErrorMessage(null, t.message)))
            }
        }
    }
}
