/*
 * Reports the priority picked for a new reminder. For a FirebaseProvider kit, both constructor
 * strings go into the payload beside the event name and current time.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderPriority (private val reminderType: String,
                           private val reminderPriority: String
)  : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "New_reminder_priority")
                put("timestamp", System.currentTimeMillis())
                // Both strings are stored in the map exactly as given, even when empty.
                put("reminder_type", reminderType)
                put("reminder_priority", reminderPriority)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "New_reminder_priority" else ""
}
