package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ForgotPassNewPassEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getExcludedKits()

    override fun getAllowedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // Only the name and the timestamp are sent. The timestamp is taken each time params
            // are built.
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Kits other than Firebase get "" and the base params as returned.
        return (kit as? FirebaseProvider)?.let { "Forgot_pass_new_pass" } ?: ""
    }
}
