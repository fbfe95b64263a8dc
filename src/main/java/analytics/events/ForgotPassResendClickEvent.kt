/*
 * Holds no data: with a FirebaseProvider kit the default parameters gain the fixed event name and
 * a timestamp taken at build time; every other kit sees the defaults as they are and an empty
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ForgotPassResendClickEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> =
        super<AnalyticsEvent>.getActions()

    override fun getItems(): List<String> =
        super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        // Returns the name only for FirebaseProvider; the let block ignores the cast kit.
        return (kit as? FirebaseProvider)?.let { "Forgot_pass_resend_click" } ?: ""
    }
}
