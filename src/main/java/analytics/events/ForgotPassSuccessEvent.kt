package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ForgotPassSuccessEvent : AnalyticsEvent {
    override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

    override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

    /**
     * Only FirebaseProvider is named; every other kit gets an empty string.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Forgot_pass_success"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // Keep equal to getEventName. The timestamp reflects when params are built, not
                // when the reset happened.
                params["event_name"] = "Forgot_pass_success"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}
