/*
 * Reports a click into expense details for one car, with the source screen and the expense type
 * supplied by the caller. A FirebaseProvider kit receives these with a fixed name. Other kits get
 * the base map and an empty name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

/**
 * Event for Firebase.
 * Parameters:
 * * event name
 * * timestamp
 * * car id
 * * screen_source
 * * expense_type
 */
class ExpenseDetailsClickEvent(private val carId: Long,
                               private val screenSource: String,
                               private val expenseType: String) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    /**
     * Both strings are sent exactly as given, with no fallback to the kit's screen. The timestamp
     * marks when this method runs, not when the event was built.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Expense_details_click"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
                params["screen_source"] = screenSource
                params["expense_type"] = expenseType
            }
        }
        return params
    }

    /**
     * The Firebase name equals the event_name param written in getParams. Any other kit yields an
     * empty string.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Expense_details_click"
            }
            else -> ""
        }
    }

    companion object {
    }
}
