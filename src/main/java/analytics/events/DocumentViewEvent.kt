/*
 * Reports af_docView to AnswersTracker kits only, filling the user id from the session singleton,
 * the type and title given at construction, and the kit's screen name as content type; other kits
 * get inherited parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent
import session.SessionHolder

class DocumentViewEvent(
    private val type: String,
    private val title: String,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is AnswersTracker) {
            params["af_customer_user_id"] = SessionHolder.getInstance().getUserId()
            params["af_class"] = type
            params["af_description"] = title
            params["af_content_type"] = kit.screenName
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is AnswersTracker) "af_docView" else ""
}
