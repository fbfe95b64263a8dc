/*
 * Reports Email_notifications_turn_on with just a name and a millisecond timestamp added for
 * FirebaseProvider kits; other kits receive the inherited parameters untouched and an empty event
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EmailNotificationsTurnOnEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Email_notifications_turn_on"
            params["timestamp"] = System.currentTimeMillis()
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Email_notifications_turn_on" else ""
}
