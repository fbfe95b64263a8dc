/*
 * Analytics event for the forgot-password code entry, with no data of its own beyond name and
 * timestamp; these are added only for a FirebaseProvider kit, and other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ForgotPassCodeEnterEvent : AnalyticsEvent {
    override fun getEventName(kit: TrackingKit): String {
        return if (kit is FirebaseProvider) {
            EVENT_NAME
        } else ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String?, Any?> {
        // The base map is extended in place and then returned.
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
            "Forgot_pass_code_enter"
    }
}
