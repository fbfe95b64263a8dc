/*
 * Reports a tap on next in the welcome tutorial to Firebase. The caller's screen string is passed
 * as screen_source exactly as given, beside the event name and the current time in milliseconds.
 * Other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class WelcomeTutorialNextEvent(
    private val screen: String,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Welcome_tutorial_next"
                params["timestamp"] = System.currentTimeMillis()
                params["screen_source"] = screen
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Welcome_tutorial_next"
        else -> ""
    }
}
