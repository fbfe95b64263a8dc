/*
 * Reports Popup_no_connection to FirebaseProvider kits, taking the screen source from the kit's
 * screen name at the moment getParams runs rather than from the caller; other kits get inherited
 * parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NoConnectionPopupEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Popup_no_connection"
            params["timestamp"] = System.currentTimeMillis()
            params["screen_source"] = kit.screenName
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Popup_no_connection" else ""
}
