/*
 * Produces the "Expense_history_fuel" event for one car. Only the FirebaseProvider branch extends
 * the defaults, adding name, timestamp and car_id; other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ExpenseHistoryFuelEvent(private val carId: Long) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // No check on the id; a 0 passed by the caller is sent as 0.
                    put("car_id", carId)
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Expense_history_fuel"

        else -> ""
    }
}
