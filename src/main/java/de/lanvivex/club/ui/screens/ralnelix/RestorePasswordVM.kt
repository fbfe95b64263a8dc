/*
 * Requests password recovery for an email on the view model's scope and posts the use case's
 * response to resetLiveData.
 */
package de.lanvivex.club.ui.screens.ralnelix

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.sync.PasswordRecoveryUseCase
import app.util.RequestError
import app.util.ApiResponse
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class RestorePasswordVM(
        private val restorePasswordUseCase: PasswordRecoveryUseCase
) : BaseViewModel() {

  val resetLiveData by lazy { MutableLiveData<ApiResponse<*>>() }

  fun resetPassword(email: String) {
    scope.launch(exceptionHandler) {
      // Any exception from the use case is posted as a RequestError that carries only its message,
      // with a null first field.
      runCatching { restorePasswordUseCase.recoverPassword(email) }
              .onSuccess { resetLiveData.postValue(it) }
              .onFailure { resetLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
    }
  }
}
