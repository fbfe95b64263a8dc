package analytics2

/**
 * Told the ids that the analytics service gives this app install and session.
 */
interface UserIdListener {
    fun onAppInstanceId(str: String) {
    }

    fun onSessionId(str: String) {
    }
}
