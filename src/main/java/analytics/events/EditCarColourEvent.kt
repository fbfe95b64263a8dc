package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EditCarColourEvent(
    private val carId: Long
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> = super<AnalyticsEvent>.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // The name key and getEventName(kit) share one source, so they cannot differ for
            // Firebase.
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            // car_id is written for Firebase only.
            params["car_id"] = carId
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Returns an empty string for non-Firebase kits.
        return (kit as? FirebaseProvider)?.let { "Edit_car_colour" } ?: ""
    }
}
