/*
 * Reports deletion of a parts expense for a given car; with a FirebaseProvider kit it supplies its
 * name and adds event_name, timestamp and car_id to the base map, otherwise the name is empty.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PartsExpenseDeleteEvent(private val carId: Long) : AnalyticsEvent {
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
            "Parts_expense_delete"
        /**
         * Matches the car_id key used by the other car-related events in this package.
         */
        private const val EXTRA_CAR_ID = "car_id"
    }


}
