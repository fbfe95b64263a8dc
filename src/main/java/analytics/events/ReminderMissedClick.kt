/*
 * Reports a click on a missed reminder, carrying the car id, reminder type and the screen name the
 * kit reports. These fields appear only for a FirebaseProvider kit.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ReminderMissedClick (private val carId: Long,
                           private val reminderType: String
)  : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Reminder_missed_click")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
                // The is check smart-casts kit, so getScreenName is read from the provider each
                // time getParams runs.
                put("screen_source", kit.getScreenName())
                put("reminder_type", reminderType)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Reminder_missed_click" else ""
}
