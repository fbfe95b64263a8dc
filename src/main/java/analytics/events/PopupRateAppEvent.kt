/*
 * Reports the rating chosen in the rate-this-app popup. A FirebaseProvider kit receives a fixed
 * name, a timestamp and the rating. Other kits get the base map and an empty name, and the
 * remaining methods defer to AnalyticsEvent.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class PopupRateAppEvent(private val rating: Int) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Popup_rate_this_app"
                params["timestamp"] = System.currentTimeMillis()
                // The rating is sent as the raw Int given to the constructor, with no range check
                // here.
                params["app_rating"] = rating
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Popup_rate_this_app"
            }
            else -> ""
        }
    }
}
