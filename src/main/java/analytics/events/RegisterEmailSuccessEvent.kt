/*
 * Reports a successful email registration, with no data of its own. Firebase gets the event name
 * and a timestamp on top of the base map, and other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event for successful email registration
 */
class RegisterEmailSuccessEvent : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Register_email_success"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Register_email_success"
                params["timestamp"] = System.currentTimeMillis()
            }
        }

        return params
    }
}
