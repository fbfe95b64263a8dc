/*
 * Sends an event named Register_with_shop_cancel with a timestamp when the kit is a
 * FirebaseProvider; other kits get an empty name and the base parameters exactly as the base
 * getParams returned them.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RegisterWithShopCancelV2Event : AnalyticsEvent {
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
            "Register_with_shop_cancel"
    }
}
