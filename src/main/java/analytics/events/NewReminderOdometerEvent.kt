/*
 * Sends New_reminder_odometer_checkbox to Firebase with the reminder type, a fixed repeat mode and
 * a timestamp. Every hook besides the name and the params is delegated to
 * AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderOdometerEvent(
    private val reminderType: String
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "New_reminder_odometer_checkbox"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "New_reminder_odometer_checkbox"
                params["timestamp"] = System.currentTimeMillis()
                params["reminder_type"] = reminderType
                // This is always once here, the same as the date event and the opposite of the
                // mileage event's repeat.
                params["reminder_repeat"] = "once"
            }
        }
        return params
    }
}
