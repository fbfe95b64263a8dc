/*
 * Reports a fuel expense photo deletion for the given car. getParams extends the base map with the
 * name, time and car id, but only for a FirebaseProvider kit.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class FuelExpensePhotoDeleted(private val carId: Long) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Fuel_expense_photo_deleted")
                put("timestamp", System.currentTimeMillis())
                // carId is stored as given, including zero or negative values.
                put("car_id", carId)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Fuel_expense_photo_deleted" else ""
}
