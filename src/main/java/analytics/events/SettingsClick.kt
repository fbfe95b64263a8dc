/*
 * Reports a settings click with a content type. For a FirebaseProvider kit the payload gains the
 * name, timestamp and that content type; other kits get an empty event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class SettingsClick(
    private val contentType: String
) : AnalyticsEvent {

    companion object {}

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Settings_click")
                put("timestamp", System.currentTimeMillis())
                put("content_type", contentType)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Settings_click" else ""
}
