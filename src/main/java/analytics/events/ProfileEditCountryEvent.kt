/*
 * Logs a profile country edit; for a FirebaseProvider kit the base parameters gain event_name and
 * timestamp, and for any other kit the name is empty and the base map comes back unchanged.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ProfileEditCountryEvent : AnalyticsEvent {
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
            "Profile_edit_country"
    }
}
