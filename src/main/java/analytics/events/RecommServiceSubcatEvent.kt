/*
 * Reports Recomm_service_subcat for FirebaseProvider kits, adding the name, a millisecond
 * timestamp and the Long car id given at construction; every other kit gets the inherited
 * parameters unchanged and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RecommServiceSubcatEvent(
    private val carId: Long,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Recomm_service_subcat"
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Recomm_service_subcat" else ""
}
