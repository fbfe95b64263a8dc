/*
 * Describes a parameterless event named "Auth_email_success" for FirebaseProvider kits. Parameters
 * start from the shared AnalyticsEvent.EventDefaults and gain a name and a timestamp only on that
 * branch; every other kit gets the defaults and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class AuthEmailSuccessEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    // The clock is read each time getParams runs, not when the event is built, so
                    // each kit that asks gets its own millisecond value.
                    put("timestamp", System.currentTimeMillis())
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Auth_email_success"

        else -> ""
    }
}
