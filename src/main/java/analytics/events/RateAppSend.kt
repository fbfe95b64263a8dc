/*
 * Reports sending an app rating. For a FirebaseProvider kit, the base map gains the event name,
 * current time and the rating passed in.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RateAppSend (
    private val appRating: Int
)  : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Rate_app_send")
                put("timestamp", System.currentTimeMillis())
                put("app_rating", appRating)
            }
        }

        return map
    }

    /**
     * This class has the same shape as RateAppClick; only the event string differs.
     */
    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Rate_app_send" else ""
}
