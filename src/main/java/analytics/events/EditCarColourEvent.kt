/*
 * Reports a car colour edit to FirebaseProvider kits, tagging the default parameters with the
 * event name, a timestamp and the car id; other kits keep the defaults and receive an empty event
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EditCarColourEvent(
    private val carId: Long
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // Going through eventName keeps the payload's event_name identical to the name
            // reported for this kit.
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Edit_car_colour" } ?: ""
    }
}
