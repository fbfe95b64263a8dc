/*
 * Reports a mileage edit to FirebaseProvider kits with the car id and the new mileage exactly as
 * passed in; any other kit keeps only the default parameters and gets an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EditCarMileageEvent(
    private val carId: Long,
    private val newMileage: Int
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            // Epoch milliseconds read when params are built, so each buildParams call stamps a
            // fresh value rather than the moment the event object was created.
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
            params["new_mileage"] = newMileage
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Edit_car_mileage" } ?: ""
    }
}
