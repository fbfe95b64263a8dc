/*
 * Reports the start of the welcome tutorial with the screen string; a FirebaseProvider kit gets
 * the name plus event_name, timestamp and screen_source, and other kits get an empty name and the
 * base map.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class WelcomeTutorialStartEvent(private val screen: String) : AnalyticsEvent {
    override fun getEventName(kit: TrackingKit): String {
        return if (kit is FirebaseProvider) {
            EVENT_NAME
        } else ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String?, Any?> {
        val map = super.getParams(kit)
        if (kit is FirebaseProvider) {
            map["event_name"] =
                EVENT_NAME
            map["timestamp"] =
                System.currentTimeMillis()
            // The screen value is stored as given, with no check for an empty string.
            map["screen_source"] =
                screen
        }
        return map
    }

    companion object {
        private const val EVENT_NAME =
            "Welcome_tutorial_start"
    }
}
