package analytics

import app.data.DataFacade

/**
 * Keeps a data facade reference but declares no members of its own.
 */
class AnalyticsStoreImpl(private val dataManager: DataFacade) {

}

/**
 * The name the app's callers give AnalyticsStoreImpl.
 */
typealias AnalyticsStore = AnalyticsStoreImpl
