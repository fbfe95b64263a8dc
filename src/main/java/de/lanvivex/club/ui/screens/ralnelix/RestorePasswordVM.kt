package de.lanvivex.club.ui.screens.ralnelix

import androidx.lifecycle.f0_2
import app.model.ErrorMessage
import app.sync.PasswordRecoveryUseCase
import app.util.RequestError
import util.RequestResult
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class RestorePasswordVM(
        private val restorePasswordUseCase: PasswordRecoveryUseCase
) : BaseViewModel() {

  val resetLiveData by lazy { f0_2<RequestResult>() }

  fun resetPassword(email: String) {
    scope.launch(exceptionHandler) {
      // Every outcome goes to resetLiveData: a failure becomes a RequestError holding only the
      // exception message, which may be null.
      runCatching { restorePasswordUseCase.recoverPassword(email) }
              .onSuccess { resetLiveData.l(it) }
              .onFailure { resetLiveData.l(RequestError(ErrorMessage(null, it.message))) }
    }
  }
}
