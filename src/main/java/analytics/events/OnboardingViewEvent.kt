/*
 * Reports "Onboarding_view" for one onboarding step. For FirebaseProvider kits it builds
 * screen_source from the step number instead of asking the kit, and it adds a name and timestamp.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class OnboardingViewEvent(private val onboardingStep: Int) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // Built from the step alone, e.g. step 3 gives "onboarding_3". There is no
                    // range check, so -1 gives "onboarding_-1".
                    put("screen_source", "onboarding_${onboardingStep}")
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Onboarding_view"

        else -> ""
    }
}
