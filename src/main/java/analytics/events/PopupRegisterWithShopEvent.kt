package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupRegisterWithShopEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> = super<AnalyticsEvent>.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // The name is non-empty only for Firebase.
        return (kit as? FirebaseProvider)?.let { "Popup_Register_with_shop" } ?: ""
    }
}
