package analytics2

/**
 * A dispatcher that also receives the errors AnalyticsManager reports.
 */
interface ErrorListener : AndroidDispatcher {
    fun recordException(ex: Throwable)
}
