/*
 * Runs two repository requests in coroutines and reports each result through its own LiveData.
 * loadWelcome posts the ErrorMessage returned by createUser to loginResultLiveData. verifyToken
 * posts the ApiResponse from loginShopApp to tokenResultLiveData. Both wrap the call in
 * runCatching and turn a throwable's message into an ErrorMessage, so observers receive a value
 * rather than the exception.
 */
package de.lanvivex.club.ui.screens.welcome

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.sync.SyncRepository
import app.sync.UserCreator
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class WelcomeVM(
    private val welcomeUseCase: UserCreator,
    private val authUseCase: SyncRepository
) : BaseViewModel() {

    /**
     * Lazy, so the LiveData is created only when it is first observed or posted to.
     */
    val loginResultLiveData: MutableLiveData<ErrorMessage> by lazy { MutableLiveData<ErrorMessage>() }
    val tokenResultLiveData: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }

    fun loadWelcome() {
        scope.launch(exceptionHandler) {
            runCatching {
                welcomeUseCase.createUser()
            }.onSuccess {
                loginResultLiveData.postValue(it)
            }.onFailure {
                loginResultLiveData.postValue(ErrorMessage(null, it.message))
            }
        }
    }

    fun verifyToken(token: String) {
        scope.launch(exceptionHandler) {
            runCatching { authUseCase.loginShopApp(token) }
                .onFailure { tokenResultLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
                .onSuccess {
                    tokenResultLiveData.postValue(it)
                }
        }
    }

}
