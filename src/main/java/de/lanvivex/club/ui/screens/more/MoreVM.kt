/*
 * A view model that exposes items observed from MoreUseCase and runs two coroutine requests, each
 * posting its outcome to its own lazily created LiveData. onActive and onInactive switch the use
 * case's remote source on and off. Exceptions from either request are caught by runCatching and
 * posted as RequestError values instead of being thrown.
 */
package de.lanvivex.club.ui.screens.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import de.lanvivex.club.ui.screens.master.MasterDialogs
import kotlinx.coroutines.launch
import app.model.ErrorMessage
import app.model.Poll
import app.model.PushNotificationHistoryItem
import app.util.ApiResponse
import app.util.RequestError
import app.sync.MoreUseCase

class MoreVM(
    private val moreUseCase: MoreUseCase,
) : BaseViewModel() {

    var profile: Poll? = null
    var position = 0
    var index = 0
    var isEnabled: Boolean = true

    /**
     * This is a getter, so every read calls observeBadges() again rather than reusing one
     * LiveData.
     */
    val userLiveData: LiveData<List<PushNotificationHistoryItem>> get() = moreUseCase.observeBadges()
    val logoutLiveData by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    val deleteLiveData by lazy { MutableLiveData<ApiResponse<Pair<Int, Int>>>() }
    val authEvents get() = MasterDialogs.badgeCount

    override fun onActive() {
        moreUseCase.enableRemote()
    }

    override fun onInactive() {
        moreUseCase.disableRemote()
    }

    var isLoggedIn: Boolean = true

    /** Recommendations are offered only where the shop serves the stored country. */
    val recommendationsAvailable: Boolean get() = moreUseCase.isSupportedRegion()

    fun logout() {
        vmScope.launch(exceptionHandler) {
            // postValue can be called from any thread, and a failure keeps the exception message
            // inside ErrorMessage.
            runCatching { moreUseCase.loadBadgeCount() }
                .onSuccess { logoutLiveData.postValue(it) }
                .onFailure { logoutLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun deleteAccount() {
        vmScope.launch(exceptionHandler) {
            runCatching { moreUseCase.fetchBadgeSummary() }
                .onSuccess { deleteLiveData.postValue(it) }
                .onFailure { deleteLiveData.postValue(RequestError(null)) }
        }
    }
}
