/*
 * Reports the privacy policy step of registration, to Firebase only. The event name and the
 * current time in milliseconds are added to the inherited parameters. Other kits keep them
 * unchanged and get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RegisterPrivacyPolicyEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Register_privacy_policy"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Register_privacy_policy"
        else -> ""
    }
}
