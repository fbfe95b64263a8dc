/*
 * ViewModel that relays notification settings between a screen and an AccountRepository. The three
 * fetch-style methods run on scope with exceptionHandler and wrap the repository call in
 * runCatching. Each posts either the call's result or a RequestError carrying the throwable's
 * message to its own LiveData. The Boolean properties pass straight through to repository getters
 * and setters. onActive and onInactive switch the repository's remote source on and off.
 */
package de.lanvivex.club.ui.screens.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.model.ErrorMessage
import app.sync.AccountRepository
import app.util.ApiResponse
import app.util.RequestError

import de.lanvivex.club.ui.screens.base.BaseViewModel

import kotlinx.coroutines.launch

class NotificationVM(private val notificationUseCase: AccountRepository) : BaseViewModel() {

    /**
     * Typed Any? because it carries either fetchAccount's result or a RequestError.
     */
    val settingsLiveData: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }
    val statusLiveData: MutableLiveData<ApiResponse<Boolean>?> by lazy { MutableLiveData<ApiResponse<Boolean>?>() }
    val notificationsLiveData: MutableLiveData<ApiResponse<Boolean>?> by lazy { MutableLiveData<ApiResponse<Boolean>?>() }
    private val logTag = "NotificationVM"
    var selected: Boolean = false
    val isSoundEnabled: Boolean
        get() = notificationUseCase.isOptionSet()

    var pending: Boolean = false

    var visible: Boolean = false

    // Sends the stored token again, if one is present.
    fun loadNotifications() {
        // Runs on viewModelScope without runCatching or exceptionHandler, so a failure here is not
        // posted to any LiveData.
        viewModelScope.launch {
            val data = notificationUseCase.getStoredToken()
            if (data != null) {
                notificationUseCase.updateToken(data)
            }
        }
    }

    fun updateSettings(
        emailEnabled: Boolean,
        pushEnabled: Boolean
    ) {
        scope.launch(exceptionHandler) {
            val result  = runCatching {
                // Push is passed first and email second, the reverse of this method's parameter
                // order.
                notificationUseCase.updateSettings(pushEnabled, emailEnabled)
            }

            // postValue allows posting from a background thread; if several posts land before the
            // main thread runs, observers get only the last one.
            result.onSuccess { singleData -> statusLiveData.postValue(singleData) }
            // The error's first field is null and the message may be null when the throwable has
            // none.
            result.onFailure { throwable ->
                statusLiveData.postValue(
                    RequestError(
                        ErrorMessage(null, throwable.message)
                    )
                )
            }
        }
    }

    /**
     * Turns the repository's remote source on here and off again in onInactive.
     */
    override fun onActive() {
        notificationUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        notificationUseCase.disableRemoteSource()
    }

    fun fetchNotifications() {
        scope.launch(exceptionHandler) {
            val result  = runCatching {
                notificationUseCase.getProfile()
            }

            result.onSuccess { singleData -> notificationsLiveData.postValue(singleData) }
            result.onFailure { throwable ->
                notificationsLiveData.postValue(
                    RequestError(
                        ErrorMessage(null, throwable.message)
                    )
                )
            }
        }
    }

    fun markAllAsRead() {
        viewModelScope.launch {
            // The result is discarded and nothing is posted.
            notificationUseCase.getAccountData()
        }
    }

    fun loadSettings() {
        scope.launch(exceptionHandler) {
            val result  = runCatching {
                notificationUseCase.fetchAccount()
            }

            result.onSuccess { singleData -> settingsLiveData.postValue(singleData) }
            result.onFailure { throwable ->
                settingsLiveData.postValue(
                    RequestError(
                        ErrorMessage(null, throwable.message)
                    )
                )
            }
        }
    }

    /**
     * Reads through isFeatureEnabled but writes through setFlagA, so a written value reads back
     * only if the repository links the two.
     */
    var isPushEnabled: Boolean
        get() = notificationUseCase.isFeatureEnabled()
        set(enabled) {
            notificationUseCase.setFlagA(enabled)
        }
    var isEmailEnabled: Boolean
        get() = notificationUseCase.isFlagSet()
        set(enabled) {
            notificationUseCase.setFlagB(enabled)
        }

    // The screen reads the state through these functions. While pending, the push choice is kept
    // on the device: setGlobalEmailEnabled stores the choice that isSoundEnabled reads, and
    // setGlobalSoundEnabled marks it as made, through isPushEnabled.

    fun isPending() = pending

    /**
     * Without this rename the function would clash on the JVM with the property getter of the same
     * name.
     */
    @JvmName("pushEnabled")
    fun isPushEnabled() = isPushEnabled

    @JvmName("emailEnabled")
    fun isEmailEnabled() = isEmailEnabled

    @JvmName("soundEnabled")
    fun isSoundEnabled() = isSoundEnabled

    fun setGlobalEmailEnabled(enabled: Boolean) {
        notificationUseCase.setOption(enabled)
    }

    fun setGlobalSoundEnabled(enabled: Boolean) {
        // Goes through the isPushEnabled setter, so this ends in setFlagA.
        isPushEnabled = enabled
    }
}
