/*
 * Reports a tap through to a shop from a recommendation. FirebaseProvider kits get the action's
 * own event name and its car id. AnswersTracker kits get a fixed name plus the session user id,
 * shop class and kit source.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent
import recommendation.RecommendationAction
import session.SessionHolder

class GoShopRecommendationEvent(
    private val action: RecommendationAction
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["car_id"] = action.carId
        } else if (kit is AnswersTracker) {
            // Read from the session singleton when the parameters are built, not captured when the
            // event is created.
            params["af_customer_user_id"] = SessionHolder.getInstance().userId
            params["af_class"] = action.shopClass
            params["af_content_type"] = kit.source
        }

        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    /**
     * The Firebase name varies with the action, and other kits get an empty name.
     */
    override fun getEventName(kit: TrackingKit): String =
        when (kit) {
            is FirebaseProvider -> action.eventName
            is AnswersTracker -> "af_goShopRecommendation"
            else -> ""
        }
}
