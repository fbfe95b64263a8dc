/*
 * Sends New_reminder_mileage_checkbox to Firebase with the reminder type and a repeat mode, and
 * other kits get an empty name. The remaining hooks are delegated to AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderMileageEvent(
    private val reminderType: String
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "New_reminder_mileage_checkbox"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "New_reminder_mileage_checkbox"
                params["timestamp"] = System.currentTimeMillis()
                params["reminder_type"] = reminderType
                // This is hard-coded to repeat, unlike the date and odometer events, which send
                // once. The constructor offers no way to change it.
                params["reminder_repeat"] = "repeat"
            }
        }
        return params
    }
}
