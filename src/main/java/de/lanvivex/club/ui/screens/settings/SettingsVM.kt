package de.lanvivex.club.ui.screens.settings

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.sync.UserUseCase
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class SettingsVM(private val settingsUseCase: UserUseCase) : BaseViewModel() {

    val settingsData by lazy { MutableLiveData<Any?>() }

    val loading by lazy { MutableLiveData<Boolean>() }

    val result by lazy { MutableLiveData<Any?>() }

    val toggleState by lazy { MutableLiveData<Boolean>() }

    fun loadSettings() {
        scope.launch(exceptionHandler) {
            // Failures become a RequestError in result instead of reaching exceptionHandler, so
            // observers get either the totals or an error on the same LiveData.
            runCatching { settingsUseCase.loadTotals() }
                .onSuccess { result.value = it }
                .onFailure {
                    result.value = RequestError(ErrorMessage(null, it.message))
                }
        }
    }

    fun refreshSettings() {
        scope.launch(exceptionHandler) {
            // Only checkSyncStatus is guarded here; an exception from the steps inside onSuccess
            // escapes runCatching and goes to exceptionHandler.
            runCatching { settingsUseCase.checkSyncStatus() }
                .onSuccess {
                    settingsUseCase.createUser()
                    applyToggle(false)
                    loading.value = true
                    settingsData.value = settingsUseCase.getUserProfile()
                }
                .onFailure {
                    loading.value = false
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
