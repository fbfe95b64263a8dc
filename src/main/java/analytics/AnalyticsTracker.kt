package analytics

import app.data.DataFacade

class AnalyticsTracker(private val dataManager: DataFacade) {

    /**
     * Passes the whole map to the data facade's preference store unchanged.
     */
    fun trackAnalytics(appliedAnalytics: Map<String, Any?>) {
        dataManager.saveSettings(appliedAnalytics)
        // The consent is given: the launch no longer asks for it (MasterVM.hasPendingSync).
        dataManager.setGdprShowed()
    }

}
