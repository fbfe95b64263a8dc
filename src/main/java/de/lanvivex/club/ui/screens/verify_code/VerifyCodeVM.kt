/*
 * Drives the code-verification screen. It asks the repository to send a recovery email or to
 * validate a code, each in its own coroutine on scope. Each result, or a RequestError carrying the
 * failure message, is posted to its own LiveData, which the screen observes. postValue is used
 * because the coroutines may not run on the main thread.
 */
package de.lanvivex.club.ui.screens.verify_code

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.sync.PasswordRepository
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class VerifyCodeVM(
    private val verifyCodeUseCase: PasswordRepository
) : BaseViewModel() {

    /**
     * Created on first use; the public getters below return this same mutable instance.
     */
    private val codeResultLiveData by lazy { MutableLiveData<ApiResponse<*>>() }

    private val emailResultLiveData by lazy { MutableLiveData<ApiResponse<*>>() }

    val emailResult: MutableLiveData<ApiResponse<*>> get() = emailResultLiveData

    val codeResult: MutableLiveData<ApiResponse<*>> get() = codeResultLiveData

    fun sendVerificationEmail(email: String) {
        scope.launch(exceptionHandler) {
            // runCatching turns any thrown failure into a posted RequestError with a null first
            // field, so observers get a value either way.
            runCatching {
                verifyCodeUseCase.recoverPassword(email)
            }.onSuccess {
                emailResult.postValue(it)
            }.onFailure {
                emailResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun verifyCode(code: String, email: String) {
        scope.launch(exceptionHandler) {
            runCatching {
                // Validation goes through the same email, so it must match the one passed to
                // sendVerificationEmail.
                verifyCodeUseCase.validateToken(code, email)
            }.onSuccess {
                codeResult.postValue(it)
            }.onFailure {
                codeResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }
}
