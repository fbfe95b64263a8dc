/*
 * Produces the "Expense_history_date" event for a car. The car id is stored at construction and
 * added, with a name and call-time timestamp, to the defaults only for FirebaseProvider kits.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ExpenseHistoryDateEvent(private val carId: Long) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    // Taken at call time: an instance built earlier and sent later carries the
                    // send time, not the build time.
                    put("timestamp", System.currentTimeMillis())
                    put("car_id", carId)
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Expense_history_date"

        else -> ""
    }
}
