package de.lanvivex.club.ui.screens.manual_request

import androidx.lifecycle.f0_2
import app.model.Car
import app.model.ErrorMessage
import app.sync.ManualRequestRepository
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class ManualRequestVM(private val manualsRequestUseCase: ManualRequestRepository): BaseViewModel() {
    val statusLiveData by lazy { f0_2<ApiResponse<*>>() }
    val messageLiveData by lazy { f0_2<String?>() }
    var manual: Car? = null

    fun requestManual() {
        scope.launch(exceptionHandler) {
            runCatching {
                manualsRequestUseCase.loadCurrentUser()
            }.onSuccess {
                messageLiveData.l(it)
            }.onFailure {
                // A failure posts null, so observers still get an update.
                messageLiveData.l(null)
            }
        }
    }

    fun sendRequest(email: String, categoryId: Long?, message: String?) {
        scope.launch(exceptionHandler) {
            runCatching {
                // makerId and modelId are taken from manual, so both are sent as null while manual
                // is unset.
                manualsRequestUseCase.sendManualRequest(email, manual?.makerId, manual?.modelId, categoryId, message)
            }.onSuccess {
                // Error responses returned by the repository are posted unchanged. A thrown
                // exception becomes a RequestError with only its message.
                statusLiveData.l(it)
            }.onFailure { t ->
                statusLiveData.l(RequestError(ErrorMessage(null, t.message)))
            }
        }
    }
}
