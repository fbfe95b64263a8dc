package de.lanvivex.club.ui.screens.auth

import androidx.lifecycle.f0_2
import app.model.ErrorMessage
import app.sync.SyncRepository
import app.util.RequestError
import app.util.RequestResult
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class AuthVM(private val authUseCase: SyncRepository) : BaseViewModel() {

    private var loading = false

    /**
     * Each result holder is created lazily on first access.
     */
    val loginResult by lazy {
        f0_2<RequestResult>()
    }

    val registerResult by lazy {
        f0_2<RequestResult>()
    }
    val verifyResult by lazy {
        f0_2<RequestResult>()
    }

    val emailResult by lazy {
        f0_2<RequestResult>()
    }

    enum class AuthScene {
        SCENE_CHECK_EMAIL,
        SCENE_LOGIN,
        SCENE_REGISTER
    }

    val isLoading get() = loading
    var email: String = ""
    /**
     * Public and mutable; starts at the email-check step.
     */
    var scene = AuthScene.SCENE_CHECK_EMAIL

    fun register(email: String,
        password: String,
        withNewsletter: Boolean
    ) {
        scope.launch(exceptionHandler) {
            runCatching {
                authUseCase.register(email, password, withNewsletter)
            }.onFailure {
                registerResult.l(RequestError(ErrorMessage(null, it.message)))
            }.onSuccess {
                registerResult.l(it)
            }
        }
    }

    fun checkEmail(email: String) {
        scope.launch(exceptionHandler) {
           runCatching {
               authUseCase.checkEmailExists(email)
           }.onSuccess {
               emailResult.l(it)
           }.onFailure {
               emailResult.l(RequestError(ErrorMessage(null, it.message)))
           }
        }
    }

    /**
     * Returns whatever resetSession returns; no result holder is touched.
     */
    fun signOut() = authUseCase.resetSession()

    fun login(email: String, password: String) {
        scope.launch(exceptionHandler) {
            runCatching {
                authUseCase.login(email, password)
            }.onFailure {
                loginResult.l(RequestError(ErrorMessage(null, it.message)))
            }.onSuccess {
                loginResult.l(it)
            }
        }
    }

    fun requestVerification() {
        scope.launch(exceptionHandler) {
            runCatching {
                authUseCase.createUserIfNeeded()
            }.onSuccess {
                verifyResult.l(it)
            }.onFailure {
                // Unlike the other calls, this failure keeps no error message at all.
                verifyResult.l(RequestError(null))
            }
        }
    }
}
