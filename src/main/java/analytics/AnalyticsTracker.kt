package analytics

import app.data.DataFacade

class AnalyticsTracker(private val dataManager: DataFacade) {

    /**
     * Passes the whole map to the data facade's preference store unchanged.
     */
    fun trackAnalytics(appliedAnalytics: Map<String, Any?>) {
        dataManager.saveSettings(appliedAnalytics)
    }

}
