package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class AuthEmailSuccessEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = super.accepts(kit)

    override fun getAllowedKits() = super.getAllowedKits()

    override fun getExcludedKits() = super.getExcludedKits()

    override fun getParams(kit: TrackingKit) =


        super.getParams(kit).apply {
            // Only FirebaseProvider adds the name and timestamp. Other kits receive the default
            // params unchanged.
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                }
            }
        }

    /**
     * Kits other than FirebaseProvider get an empty name.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Auth_email_success"

        else -> ""
    }
}
