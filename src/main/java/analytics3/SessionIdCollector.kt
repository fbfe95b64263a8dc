/*
 * Fetches the current Firebase session ID as a string in isReady, and refresh passes it to the
 * callback only when that fetch produced a value.
 */
package analytics3

import analytics2.ScreenController
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.tasks.await

class SessionIdCollector(private val analytics: FirebaseAnalytics, callback: ((String) -> Unit)?) : ScreenController<String>(callback) {
    private var sessionId: String? = null
    override suspend fun isReady(): Boolean {
        try {
            // A null session ID or any thrown error leaves sessionId null, and isReady still
            // reports true.
            sessionId = analytics.sessionId.await()?.toString()
        } catch (_: Throwable) {
            sessionId = null
        }
        return true
    }

    override fun refresh() {
        sessionId?.let{callback?.invoke(it)}
    }
}
