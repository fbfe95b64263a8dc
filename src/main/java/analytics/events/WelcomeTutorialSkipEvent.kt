/*
 * Reports a welcome tutorial skip, carrying the screen string; for a FirebaseProvider kit it adds
 * event_name, timestamp and screen_source, and for others it returns an empty name and the base
 * map.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class WelcomeTutorialSkipEvent(private val screen: String) : AnalyticsEvent {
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
            // Same key text the garage view event uses for its screen source.
            map["screen_source"] =
                screen
        }
        return map
    }

    companion object {
        private const val EVENT_NAME =
            "Welcome_tutorial_skip"
    }
}
