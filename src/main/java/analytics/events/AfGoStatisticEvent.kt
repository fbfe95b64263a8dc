/*
 * Builds one analytics event that only AnswersTracker kits name and fill in; for any other kit the
 * name is empty and the parameters are whatever the AnalyticsEvent default returns.
 */
package analytics.events

import analytics2.TrackingKit
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent
import session.SessionHolder

class AfGoStatisticEvent(
    private val afClass: Int
) : AnalyticsEvent {

    override fun isEnabled(kit: TrackingKit): Boolean {
        return super.isEnabled(kit)
    }

    override fun getPreKits(): List<TrackingKit> {
        return super.getPreKits()
    }

    override fun getPostKits(): List<TrackingKit> {
        return super.getPostKits()
    }

    override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
        return super.getEventParams(kit).apply {
            if (kit is AnswersTracker) {
                // The user id comes from the session that is current when the parameters are
                // built, not from the session at the time the event was created.
                put("af_customer_user_id", SessionHolder.current().userId())
                put("af_class", afClass)
                put("af_content_type", kit.contentType())
            }
        }
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is AnswersTracker -> "af_goStatistic"
            else -> ""
        }
    }
}
