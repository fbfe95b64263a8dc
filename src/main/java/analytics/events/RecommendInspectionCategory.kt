/*
 * Reports the Recomm_inspection_cat event for one car. getParams adds the name, timestamp and car
 * id for a FirebaseProvider kit, and getEventName returns that string for such a kit or an empty
 * one otherwise.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RecommendInspectionCategory (private val carId: Long,
)  : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
             with(map) {
                put("event_name", "Recomm_inspection_cat")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Recomm_inspection_cat" else ""
}
