/*
 * Fetches the Firebase app instance ID in isReady and passes it to the callback in refresh, which
 * delivers nothing unless an earlier isReady call produced a value.
 */
package analytics3

import analytics2.ScreenController
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.tasks.await

class AppInstanceIdCollector(
    private val analytics: FirebaseAnalytics,
    callback: ((String) -> Unit)?
) : ScreenController<String>(callback) {

    private var appInstanceId: String? = null

    override suspend fun isReady(): Boolean {
        try {
            appInstanceId = analytics.appInstanceId.await()
        } catch (_: Throwable) {
            appInstanceId = null
        }
        // Reports ready even after a failed fetch, which leaves the ID null.
        return true
    }

    override fun refresh() {
        appInstanceId?.let { callback?.invoke(it) }
    }
}
