/*
 * Reports a View More click in the statistics expenses section for one car. The event name is
 * built from the expense type, so each type becomes a separate Firebase event. Other kits get an
 * empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event to track 'View More' button clicks in Statistics Expenses section
 */
class StatisticsExpensesViewMoreEvent(
    private val carId: Long,
    private val expenseType: String
) : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        // For example, expenseType "fuel" gives "Statistics_expenses_view_more_fuel", while an
        // empty type leaves a trailing underscore.
        return when (kit) {
            is FirebaseProvider -> "Statistics_expenses_view_more_$expenseType"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Statistics_expenses_view_more_$expenseType"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }

        return params
    }
}
