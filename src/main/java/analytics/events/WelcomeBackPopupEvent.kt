/*
 * Reports that the welcome back popup was shown, to Firebase only. The parameters hold the event
 * name and the current time in milliseconds. Every other kit gets the inherited map and an empty
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class WelcomeBackPopupEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Welcome_back_Popup_view"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Welcome_back_Popup_view"
        else -> ""
    }
}
