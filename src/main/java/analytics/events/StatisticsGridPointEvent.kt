/*
 * Reports a per-expense-type event for FirebaseProvider kits along with a timestamp and the car
 * id; other kits get inherited parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class StatisticsGridPointEvent(
    private val carId: Long,
    private val expenseType: String,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            // The name is built by appending the expense type, so "fuel" yields
            // Statistics_grid_point_fuel; getEventName builds the same string.
            params["event_name"] = "Statistics_grid_point_$expenseType"
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Statistics_grid_point_$expenseType" else ""
}
