/*
 * Sends the Forgot_pass_success event to Firebase with no data beyond its name and a timestamp.
 * Other kits get an empty name and the default params.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ForgotPassSuccessEvent : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Forgot_pass_success"
        else -> ""
    }

    /**
     * Keys are added into whatever map EventDefaults.params returns, so for Firebase any default
     * key named event_name or timestamp is overwritten.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Forgot_pass_success"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}
