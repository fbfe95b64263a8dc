/*
 * Reports "Onboarding_start" to FirebaseProvider kits. It adds name, timestamp and the kit's
 * current screen source to the defaults, and the event itself holds no state.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class OnboardingStartEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // The screen source comes from the kit when getParams runs, so it reflects
                    // whatever the kit holds at that moment, not at construction.
                    put("screen_source", kit.getScreenSource())
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Onboarding_start"

        else -> ""
    }
}
