/*
 * Reports a click on Register, carrying the screen it happened on as screen_source for Firebase.
 * Other kits get an empty event name and the base properties.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event for user clicking on Register
 */
class RegisterClickEvent(private val screen: String) : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Register_click"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Register_click"
                params["timestamp"] = System.currentTimeMillis()
                // Unlike the date filter events, this screen name comes from the caller, not from
                // the provider.
                params["screen_source"] = screen
            }
        }

        return params
    }
}
