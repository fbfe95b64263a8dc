package log

/**
 * The host activity's callbacks: analytics logging that screens ask the host for. MasterActivity
 * implements it through SpendingNavigator.
 */
interface LogListener {
    fun logAction(category: String?, action: String?)

    fun logEvent(category: String?, label: String?)

    fun sendAction(category: String?, action: String?)

    fun sendEvent(category: String?, label: String?)

    fun reportEvent(category: String?, label: String?)
}
