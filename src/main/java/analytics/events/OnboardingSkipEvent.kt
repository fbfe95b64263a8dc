/*
 * Reports that onboarding was skipped at a numbered step. Only a FirebaseProvider kit receives
 * parameters beyond the base map and a non-empty name. Tracking, destinations and filters come
 * from the AnalyticsEvent defaults.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class OnboardingSkipEvent(private val step: Int) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Onboarding_skip"
                params["timestamp"] = System.currentTimeMillis()
                // The step number is folded into a string rather than sent as its own key; for
                // example, step 3 gives screen_source "onboarding_3".
                params["screen_source"] = "onboarding_$step"
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Onboarding_skip"
            }
            else -> ""
        }
    }
}
