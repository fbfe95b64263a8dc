/*
 * Sends the Popup_Register_3rd_reminder event to Firebase with only its name and a timestamp.
 * Other kits get an empty name and the default params, and the remaining hooks are delegated to
 * AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class Popup3rdReminderEvent : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Popup_Register_3rd_reminder"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                // Keep this equal to the getEventName literal, since Firebase receives the name
                // both as the event name and as a param.
                params["event_name"] = "Popup_Register_3rd_reminder"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}
