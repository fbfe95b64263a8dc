/*
 * Reports the Popup_Delete_photo event. A FirebaseProvider kit gets the name and timestamp added
 * to the base map; every other kit gets that map back unchanged with an empty event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupDeletePhoto() : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Popup_Delete_photo")
                put("timestamp", System.currentTimeMillis())
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Popup_Delete_photo" else ""
}
