/*
 * Emits the Register_subscribe event, with no parameters apart from event_name and timestamp,
 * which are added only for a FirebaseProvider kit; every other kit receives an empty name and
 * whatever the base getParams produced.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RegisterSubscribeEvent : AnalyticsEvent {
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
        }
        return map
    }

    companion object {
        private const val EVENT_NAME =
            "Register_subscribe"
    }
}
