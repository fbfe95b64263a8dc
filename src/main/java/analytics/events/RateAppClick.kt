/*
 * Reports a click on the app rating, carrying the chosen rating. A FirebaseProvider kit receives
 * the name, time and rating in the payload.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RateAppClick (
    private val appRating: Int
)  : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Rate_app_click")
                put("timestamp", System.currentTimeMillis())
                // The rating is stored as an Int with no range check, so values such as 0 or 7
                // pass through unchanged.
                put("app_rating", appRating)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Rate_app_click" else ""
}
