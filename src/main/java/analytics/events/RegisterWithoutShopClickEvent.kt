package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RegisterWithoutShopClickEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getExcludedKits()

    override fun getAllowedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // The event sends no data beyond its name and the build-time timestamp.
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Only Firebase gets "Register_without_shop_click". All other kits get "".
        return (kit as? FirebaseProvider)?.let { "Register_without_shop_click" } ?: ""
    }
}
