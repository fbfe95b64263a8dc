package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class PopupRateAppEvent(private val rating: Int) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getExcludedKits()

    override fun getAllowedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super<AnalyticsEvent>.getParams(kit)
        // Only Firebase receives the rating. Other kits get the defaults.
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Popup_rate_this_app"
                params["timestamp"] = System.currentTimeMillis()
                // The rating is sent exactly as passed. No range is checked here.
                params["app_rating"] = rating
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Any kit but Firebase gets an empty name.
        return when (kit) {
            is FirebaseProvider -> {
                "Popup_rate_this_app"
            }
            else -> ""
        }
    }
}
