package analytics2

import android.app.Application

/**
 * A dispatcher that needs the application, for its SDK and for AnalyticsManager's lifecycle
 * callbacks.
 */
interface AndroidDispatcher : Tracker {
    val context: Application
}
