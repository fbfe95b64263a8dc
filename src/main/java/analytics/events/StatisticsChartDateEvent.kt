/*
 * Reports Statistics_chart_date for FirebaseProvider kits, adding the name, a millisecond
 * timestamp and the Long car id supplied by the caller; any other kit gets the inherited
 * parameters unchanged and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class StatisticsChartDateEvent(
    private val carId: Long,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Statistics_chart_date"
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Statistics_chart_date" else ""
}
