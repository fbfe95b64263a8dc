/*
 * Holds no data: a FirebaseProvider kit gets the fixed event name and a build-time timestamp added
 * to the default parameters, and other kits get the defaults alone with an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupRegisterWithShopEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Popup_Register_with_shop" } ?: ""
    }
}
