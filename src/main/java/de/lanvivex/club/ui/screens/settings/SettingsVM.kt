/*
 * Passes use-case results to observers through LiveData, with each action running on the base
 * class's coroutine scope. Activation and deactivation switch the use case between its remote and
 * local source.
 */
package de.lanvivex.club.ui.screens.settings

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.model.User
import app.util.ApiResponse
import app.sync.UserUseCase
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class SettingsVM(private val settingsUseCase: UserUseCase) : BaseViewModel() {

    val settingsData by lazy { MutableLiveData<User?>() }

    val loading by lazy { MutableLiveData<Boolean>() }

    val result by lazy { MutableLiveData<ApiResponse<Boolean>?>() }

    val toggleState by lazy { MutableLiveData<Boolean>() }

    /**
     * Posts the response from loadTotals to result unchanged. Any exception it throws becomes a
     * RequestError that carries only the exception's message.
     */
    fun refreshSettings() {
        scope.launch(exceptionHandler) {
            runCatching { settingsUseCase.loadTotals() }
                .onSuccess { result.postValue(it) }
                .onFailure {
                    result.postValue(RequestError(ErrorMessage(null, it.message)))
                }
        }
    }

    fun logout() {
        scope.launch(exceptionHandler) {
            runCatching { settingsUseCase.checkSyncStatus() }
                .onSuccess {
                    // These steps run outside runCatching, so an exception from createUser or
                    // getUserProfile goes to exceptionHandler, not to the onFailure branch.
                    settingsUseCase.createUser()
                    applyToggle(false)
                    loading.postValue(true)
                    settingsData.postValue(settingsUseCase.getUserProfile())
                }
                .onFailure {
                    loading.postValue(false)
                }
        }
    }

    private fun applyToggle(enabled: Boolean) {
        settingsUseCase.setSyncEnabled(enabled)
    }

    override fun onActive() {
        settingsUseCase.useRemoteSource()
    }

    override fun onInactive() {
        settingsUseCase.useLocalSource()
    }
}
