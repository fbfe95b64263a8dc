/*
 * Reports a VIN edit for one car. For a FirebaseProvider kit, getParams adds the event name,
 * current time and car id to the base map.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EditCarVin(private val carId: Long) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                // put replaces any key of the same name already in the map returned by
                // super.getParams.
                put("event_name", "Edit_car_vin")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Edit_car_vin" else ""
}
