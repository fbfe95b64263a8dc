package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ForgotPassResendClickEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getExcludedKits()

    override fun getAllowedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            // The timestamp is read when params are built, not when the click is recorded.
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Only Firebase gets a name. Other kits get "" and the base params as returned.
        return (kit as? FirebaseProvider)?.let { "Forgot_pass_resend_click" } ?: ""
    }
}
