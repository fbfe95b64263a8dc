/*
 * Reports a tap on forgot password to Firebase with no data beyond the event name and the current
 * time in milliseconds. Any other kit gets the inherited parameters and an empty event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ForgotPassClickEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Forgot_pass_click"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Forgot_pass_click"
        else -> ""
    }
}
