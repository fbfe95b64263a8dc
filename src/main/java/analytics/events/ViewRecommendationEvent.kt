/*
 * Builds "af_viewRecommendation" for AnswersTracker kits only, not FirebaseProvider. It adds the
 * session customer id and the kit's screen source to the defaults, and every other kit gets the
 * defaults and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent
import session.SessionHolder

class ViewRecommendationEvent() : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is AnswersTracker -> {
                    // The customer id is read from the SessionHolder singleton at call time, so it
                    // reflects the session current at that moment.
                    put("af_customer_user_id", SessionHolder.getInstance().customerId)
                    // The kit's screen source is sent under af_content_type.
                    put("af_content_type", kit.getScreenSource())
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is AnswersTracker -> "af_viewRecommendation"

        else -> ""
    }
}
