/*
 * Runs forum notification use-case calls in coroutines on scope and posts each result to a
 * LiveData: page loads go to pages, settings to action and badge counts to notifications. Any
 * exception from a call is caught by runCatching and posted as RequestError(null). Marking
 * notifications viewed or read reloads the badge count only after that call succeeds. onActive and
 * onInactive switch the use case's remote mode on and off.
 */
package de.lanvivex.club.ui.screens.notifications_center

import androidx.lifecycle.MutableLiveData
import app.model.User
import app.model.PushNotificationHistoryItem as NotificationItem
import app.sync.ForumNotificationUseCase
import app.util.RequestError
import app.util.ApiResponse
import app.util.Success
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class NotificationsCenterVM(
    private val notificationsCenterUseCase: ForumNotificationUseCase,
) : BaseViewModel() {

    /**
     * Each LiveData is created lazily on first access, and results are sent with postValue, so
     * they can be set from background coroutines.
     */
    val pages by lazy { MutableLiveData<ApiResponse<*>>() }
    val action by lazy { MutableLiveData<ApiResponse<*>>() }
    val notifications by lazy { MutableLiveData<ApiResponse<*>>() }
    val loading by lazy { MutableLiveData<Boolean>() }

    var firstLoad = true
    var serverId = 0L
    var items: List<Any> = emptyList()

    private fun loadBadgeCount() {
        scope.launch {
            // Reached only from the two marking methods, after their call has succeeded.
            runCatching { notificationsCenterUseCase.loadBadgeCount() }
                .onSuccess { notifications.postValue(it) }
                .onFailure { notifications.postValue(RequestError(null)) }
        }
    }

    fun loadCustomerSettings() {
        scope.launch(exceptionHandler) {
            runCatching {
                notificationsCenterUseCase.loadCustomerSettings()
            }.onSuccess {
                when (it) {
                    is Success -> { // true when the user has no token
                        val user = it.data as User
                        // serverId is set before the result is posted, so an observer reacting to
                        // action can already read it.
                        serverId = user.serverId
                        action.postValue(Success(user.token == null))
                    }

                    is RequestError -> {
                        val error = it.error
                        action.postValue(RequestError(null))
                    }

                    else -> Unit
                }
            }.onFailure { action.postValue(RequestError(null)) }
        }
    }

    fun markNotificationsViewed(map: Map<Pair<String, Long>, MutableSet<Long>>) {
        scope.launch {
            runCatching { notificationsCenterUseCase.markNotificationsViewed(map) }.onSuccess {
                loadBadgeCount()
            }
        }
    }

    fun markItemsRead(pushNotifications: MutableList<NotificationItem>) {
        scope.launch {
            runCatching { notificationsCenterUseCase.markItemsRead(pushNotifications) }.onSuccess {
                // The caller's list is emptied only on success, so after a failure the same items
                // are still there for another call.
                pushNotifications.clear()
                loadBadgeCount()
            }
        }
    }

    override fun onActive() {
        notificationsCenterUseCase.enableRemoteMode()
    }

    override fun onInactive() {
        // Clears loading so it does not stay true while the screen is inactive.
        loading.postValue(false)
        notificationsCenterUseCase.disableRemoteMode()
    }

    fun loadPage(page: Int) {
        scope.launch(exceptionHandler) {
            runCatching { notificationsCenterUseCase.fetchForumHistory(page) }.onSuccess { pages.postValue(it) }
                .onFailure { pages.postValue(RequestError(null)) }
        }
    }

    fun observeForumHistory(page: Long) =
        notificationsCenterUseCase.observeForumHistory(page)
}
