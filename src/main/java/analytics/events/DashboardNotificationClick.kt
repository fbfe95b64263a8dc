/*
 * Describes a dashboard notification click for analytics. Only a FirebaseProvider kit gets the
 * event name and payload fields; every other kit gets an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DashboardNotificationClick : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "dashboard_notification_click")
                // This time is read when getParams runs, not when the event object is created.
                put("timestamp", System.currentTimeMillis())
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "dashboard_notification_click" else ""
}
