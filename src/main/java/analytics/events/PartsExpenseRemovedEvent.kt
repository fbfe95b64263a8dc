/*
 * Tracks removal of a parts expense for the given car id, adding name, timestamp and car id to the
 * parameters when the kit is a FirebaseProvider, and leaving other kits with an empty name and the
 * base map.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PartsExpenseRemovedEvent(private val carId: Long) : AnalyticsEvent {
    override fun getEventName(kit: TrackingKit): String {
        return if (kit is FirebaseProvider) {
            EVENT_NAME
        } else ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String?, Any?> {
        val map = super.getParams(kit)
        if (kit is FirebaseProvider) {
            map["event_name"] =
                EVENT_NAME
            map["timestamp"] =
                System.currentTimeMillis()
            map[EXTRA_CAR_ID] = carId
        }
        return map
    }


    companion object {
        private const val EVENT_NAME =
            "Parts_expense_removed"
        private const val EXTRA_CAR_ID = "car_id"
    }


}
