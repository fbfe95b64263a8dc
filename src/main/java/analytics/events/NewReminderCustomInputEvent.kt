/*
 * Holds no data: for a FirebaseProvider kit it appends the fixed event name and a build-time
 * timestamp to the default parameters; any other kit gets those defaults untouched and an empty
 * event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderCustomInputEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> =
        super<AnalyticsEvent>.getActions()

    override fun getItems(): List<String> =
        super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // Reusing eventName keeps the payload key and the reported name the same string.
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "New_reminder_custom_input" } ?: ""
    }
}
