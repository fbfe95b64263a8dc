/*
 * Logs the additional-info step of a new reminder, tagged with the reminder type string; a
 * FirebaseProvider kit receives the name, timestamp and reminder_type, and any other kit gets an
 * empty name and the base parameters.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderAdditionalInfoEvent(private val reminderType: String) : AnalyticsEvent {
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
            // The type string is passed through exactly as the caller gave it.
            map["reminder_type"] =
                reminderType
        }
        return map
    }

    companion object {
        private const val EVENT_NAME =
            "New_reminder_additional_info"
    }
}
