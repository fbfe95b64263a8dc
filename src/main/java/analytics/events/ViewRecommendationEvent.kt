package analytics.events

import analytics2.TrackingKit
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent
import session.SessionHolder

class ViewRecommendationEvent() : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = super.accepts(kit)

    override fun getAllowedKits() = super.getAllowedKits()

    override fun getExcludedKits() = super.getExcludedKits()

    override fun getParams(kit: TrackingKit) =


        super.getParams(kit).apply {
            // Only AnswersTracker gets these keys. FirebaseProvider receives nothing beyond the
            // default params.
            when (kit) {
                is AnswersTracker -> {
                    // The customer id is read from the session when params are built, so it
                    // reflects the session at that moment.
                    put("af_customer_user_id", SessionHolder.getInstance().userId)
                    put("af_content_type", kit.getScreenName())
                }
            }
        }

    /**
     * Every kit other than AnswersTracker gets an empty name.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is AnswersTracker -> "af_viewRecommendation"

        else -> ""
    }
}
