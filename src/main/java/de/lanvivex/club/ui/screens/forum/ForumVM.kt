/*
 * Holds the app token for the forum screen: an ON_CREATE lifecycle event launches a coroutine that
 * fetches the bearer token, and a failed fetch leaves appToken null.
 */
package de.lanvivex.club.ui.screens.forum

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.sync.TokenRepository
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class ForumVM(private val forumUseCase: TokenRepository) : BaseViewModel() {
    var appToken: String? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun start() {
        fetchToken()
    }

    private fun fetchToken() {
        scope.launch(exceptionHandler) {
            runCatching { forumUseCase.getBearerToken() }
                .onSuccess { appToken = it }
        }
    }
}
