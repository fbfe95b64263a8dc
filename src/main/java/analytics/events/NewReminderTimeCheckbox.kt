/*
 * Reports the time checkbox on a new reminder. For a FirebaseProvider kit, the payload carries the
 * event name, current time, reminder type and a repeat field.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderTimeCheckbox (private val reminderType: String,
)  : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "New_reminder_time_checkbox")
                put("timestamp", System.currentTimeMillis())
                put("reminder_type", reminderType)
                // This value is the literal "repeat" for every instance; the constructor takes no
                // argument for it.
                put("reminder_repeat", "repeat")
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "New_reminder_time_checkbox" else ""
}
