/*
 * Reports a click on a single notification, tagged with its category. Only a FirebaseProvider kit
 * gets the name, time and category added to the base map.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class SingleNotificationClick(private val category: String) : AnalyticsEvent {

    companion object {}

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "single_notification_click")
                put("timestamp", System.currentTimeMillis())
                // The category from the constructor is stored under the notification_category key.
                put("notification_category", category)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "single_notification_click" else ""
}
