/*
 * Reports opening the statistics grid tab for a car, to Firebase only. The parameters carry the
 * event name, the current time in milliseconds and the car id. Other kits get the inherited
 * parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class StatisticsGridTabEvent(
    private val carId: Long,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Statistics_grid_tab"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Statistics_grid_tab"
        else -> ""
    }
}
