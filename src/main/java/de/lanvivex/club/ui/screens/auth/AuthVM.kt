/*
 * Runs each sign-in step (email check, login, registration, verification) as a coroutine on the
 * base scope and posts its outcome to that step's own LiveData. Exceptions thrown by the
 * repository are caught and posted as a RequestError, so observers receive an ApiResponse rather
 * than a crash. The email and scene fields hold screen state set by callers.
 */
package de.lanvivex.club.ui.screens.auth

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.sync.SyncRepository
import app.util.RequestError
import app.util.ApiResponse
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class AuthVM(private val authUseCase: SyncRepository) : BaseViewModel() {

    private var loading = false

    /**
     * Created on first access and filled from a coroutine with postValue, so if several values
     * arrive before the main thread runs, observers see only the latest.
     */
    val loginResult by lazy {
        MutableLiveData<ApiResponse<*>>()
    }

    val registerResult by lazy {
        MutableLiveData<ApiResponse<*>>()
    }
    val verifyResult by lazy {
        MutableLiveData<ApiResponse<*>>()
    }

    val emailResult by lazy {
        MutableLiveData<ApiResponse<*>>()
    }

    /**
     * The step the screen shows; it starts at the email check.
     */
    enum class AuthScene {
        SCENE_CHECK_EMAIL,
        SCENE_LOGIN,
        SCENE_REGISTER
    }

    val isLoading get() = loading
    var email: String = ""
    var scene = AuthScene.SCENE_CHECK_EMAIL

    fun register(email: String,
        password: String,
        withNewsletter: Boolean
    ) {
        scope.launch(exceptionHandler) {
            // runCatching catches the repository's exception here, so its message reaches the
            // observer instead of exceptionHandler.
            runCatching {
                authUseCase.register(email, password, withNewsletter)
            }.onFailure {
                registerResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }.onSuccess {
                registerResult.postValue(it)
            }
        }
    }

    fun checkEmail(email: String) {
        scope.launch(exceptionHandler) {
           runCatching {
               authUseCase.checkEmailExists(email)
           }.onSuccess {
               emailResult.postValue(it)
           }.onFailure {
               emailResult.postValue(RequestError(ErrorMessage(null, it.message)))
           }
        }
    }

    /**
     * Runs at once on the caller's thread; no coroutine is launched.
     */
    fun signOut() = authUseCase.resetSession()

    fun login(email: String, password: String) {
        scope.launch(exceptionHandler) {
            runCatching {
                authUseCase.login(email, password)
            }.onFailure {
                loginResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }.onSuccess {
                loginResult.postValue(it)
            }
        }
    }

    fun requestVerification() {
        scope.launch(exceptionHandler) {
            runCatching {
                authUseCase.createUserIfNeeded()
            }.onSuccess {
                verifyResult.postValue(it)
            }.onFailure {
                // Unlike the other failures, this one posts no message, so the observer gets no
                // error text.
                verifyResult.postValue(RequestError(null))
            }
        }
    }
}
