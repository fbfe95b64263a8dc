package analytics

import app.data.DataFacade

/**
 * The tracking settings' store: the choice made tool by tool is the consent given.
 */
class AnalyticsStoreImpl(private val dataManager: DataFacade) {

    /** Stores the map and marks the GDPR screen seen, as the agreement's agree and reject do. */
    fun trackAnalytics(appliedAnalytics: Map<String, Any?>) = AnalyticsTracker(dataManager).trackAnalytics(appliedAnalytics)
}

/**
 * The name the app's callers give AnalyticsStoreImpl.
 */
typealias AnalyticsStore = AnalyticsStoreImpl
