/*
 * Reports opening a parts subcategory in the expense history to Firebase. The parameters carry the
 * car id and subcategory id as passed, with no filtering of zero ids, plus the event name and send
 * time. Other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ExpenseHistoryPartsSubcatEvent(
    private val carId: Long,
    private val subcategoryId: Long,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Expense_history_parts_subcat"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
                params["subcategory_id"] = subcategoryId
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Expense_history_parts_subcat"
        else -> ""
    }
}
