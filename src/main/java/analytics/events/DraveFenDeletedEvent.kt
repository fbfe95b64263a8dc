/*
 * Reports a deletion for one car to a FirebaseProvider kit, sending a fixed name, a timestamp and
 * the car id. Other kits receive the unchanged base map and an empty name. The other methods use
 * the AnalyticsEvent defaults.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class DraveFenDeletedEvent(private val carId: Long) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // put and the index operator store entries the same way. The name written here
                // matches the one getEventName returns for Firebase.
                params.put("event_name", "Mileage_history_deleted")
                params.put("timestamp", System.currentTimeMillis())
                params["car_id"] = carId
            }
        }
        return params
    }

    /**
     * This is where we conditionally decide the event name based on the kit.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Mileage_history_deleted"
            }
            else -> ""
        }
    }
}
