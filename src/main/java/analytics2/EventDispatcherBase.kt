package analytics2

import resources2.ActivityItem

/**
 * What AnalyticsManager asks of every dispatcher besides handling events. The defaults do nothing;
 * each dispatcher overrides the steps its service needs.
 */
interface EventDispatcherBase {
    /**
     * Starts the service again (AnalyticsManager.begin).
     */
    fun reset() {
    }

    /**
     * Stops collection: analytics is off or the user refused this dispatcher.
     */
    suspend fun sendPending() {
    }

    /**
     * Starts collection: the user allowed this dispatcher.
     */
    suspend fun sendDefault() {
    }

    /**
     * The app was launched from a link or a notification.
     */
    suspend fun handleLink(item: ActivityItem) {
    }
}
