package analytics2

/**
 * A dispatcher that also receives the errors AnalyticsManager reports.
 */
interface ErrorListener : AndroidDispatcher {
    fun recordException(ex: Throwable)

    /**
     * The name AnalyticsManager calls recordException by.
     */
    fun receiveError(e: Throwable) = recordException(e)
}
