/*
 * Reports removal of a fuel expense for a car. For a FirebaseProvider kit the base map gains the
 * name, timestamp and car id; other kits get the map untouched and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class FuelExpenseRemoved(private val carId: Long) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Fuel_expense_removed")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Fuel_expense_removed" else ""
}
