/*
 * Tracks a photo being added to a parts expense, carrying the car id; only a FirebaseProvider kit
 * gets the event name plus the event_name, timestamp and car_id entries, and other kits get an
 * empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PartsExpensePhotoAddedEvent(private val carId: Long) : AnalyticsEvent {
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
            // Boxed as a Long inside the Any? map.
            map[EXTRA_CAR_ID] = carId
        }
        return map
    }


    companion object {
        private const val EVENT_NAME =
            "Parts_expense_photo_added"
        private const val EXTRA_CAR_ID = "car_id"
    }


}
