/*
 * Reports oil expenses in expense history for one car to Firebase, tagged with the car id and a
 * timestamp. Other kits get an empty event name and the base properties with nothing added.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event for oil expenses in Expense History
 */
class ExpenseHistoryOilEvent(private val carId: Long) : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Expense_history_oil"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                // event_name repeats the string that getEventName returns, so the two must change
                // together.
                params["event_name"] = "Expense_history_oil"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }

        return params
    }
}
