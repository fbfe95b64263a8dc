package analytics

import app.data.DataFacade

/**
 * Keeps a data facade reference but declares no members of its own.
 */
class AnalyticsStore(private val dataManager: DataFacade) {

}
