/*
 * Reports a photo added to a fuel expense, keyed by car id. Fields are added only for a
 * FirebaseProvider kit, so other kits get the base map and an empty event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class FuelExpensePhotoAdded(private val carId: Long) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Fuel_expense_photo_added")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Fuel_expense_photo_added" else ""
}
