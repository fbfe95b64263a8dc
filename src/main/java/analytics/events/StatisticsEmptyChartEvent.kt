/*
 * Reports an empty statistics chart for one car and a selected period. A FirebaseProvider kit
 * receives the name, a timestamp, the car id and the period. Other kits get the base map and an
 * empty name, and tracking, destinations and filters come from AnalyticsEvent.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

/**
 * Event for Firebase.
 */
class StatisticsEmptyChartEvent(private val carId: Long, private val selectedPeriod: String) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    /**
     * The period string is sent unchanged under the key date_period, not under a key named after
     * the field.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Statistics_empty_chart"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
                params["date_period"] = selectedPeriod
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Statistics_empty_chart"
            }
            else -> ""
        }
    }
}
