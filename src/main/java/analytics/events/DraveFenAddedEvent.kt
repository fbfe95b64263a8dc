/*
 * Builds a car-scoped Firebase event whose name depends on the caller's firstEntry flag.
 * Non-Firebase kits get the base map and an empty name. The remaining methods defer to
 * AnalyticsEvent.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class DraveFenAddedEvent(private val carId: Long, private val firstEntry: Boolean) : AnalyticsEvent {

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
                // A firstEntry of true sends Mileage_history_added_first, and false sends
                // Mileage_history_added. getEventName repeats this choice, so both must change
                // together.
                params["event_name"] = if (firstEntry) "Mileage_history_added_first" else "Mileage_history_added"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                if (firstEntry) "Mileage_history_added_first" else "Mileage_history_added"
            }
            else -> ""
        }
    }
}
