/*
 * Sends New_reminder_date_checkbox to Firebase with the reminder type and a repeat mode. The event
 * lists and the tracking decision are delegated to AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderDateEvent(
    private val reminderType: String
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "New_reminder_date_checkbox"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "New_reminder_date_checkbox"
                params["timestamp"] = System.currentTimeMillis()
                // The type is passed through exactly as given, an empty string included.
                params["reminder_type"] = reminderType
                // This is fixed to once whatever reminderType holds. The date and odometer events
                // send once, while the mileage event sends repeat.
                params["reminder_repeat"] = "once"
            }
        }
        return params
    }
}
