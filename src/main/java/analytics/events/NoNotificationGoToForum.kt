/*
 * Reports the no_notification_go_to_forum event. A FirebaseProvider kit gets the event name and
 * current time added to the base map; other kits get the base map and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NoNotificationGoToForum () : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "no_notification_go_to_forum")
                put("timestamp", System.currentTimeMillis())
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "no_notification_go_to_forum" else ""
}
