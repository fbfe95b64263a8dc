/*
 * Handles any uncaught coroutine failure by cancelling the scope passed in, so every job in that
 * scope stops; the exception is neither logged nor rethrown here.
 */
package app.spending

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key, private val scope: CoroutineScope) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Any uncaught failure cancels the whole scope
        scope.cancel()
    }
}
