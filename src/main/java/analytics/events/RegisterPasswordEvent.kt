/*
 * Reports the password step of registration to Firebase, adding only the event name and the
 * current time in milliseconds to the inherited parameters. Any other kit gets an empty event
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RegisterPasswordEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Register_password"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Register_password"
        else -> ""
    }
}
