package analytics.events

import analytics2.TrackingKit
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent
import session.SessionHolder

class AfGoStatisticEvent(
    private val afClass: Int
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean {
        return super.accepts(kit)
    }

    override fun getExcludedKits(): List<TrackingKit> {
        return super.getExcludedKits()
    }

    override fun getAllowedKits(): List<TrackingKit> {
        return super.getAllowedKits()
    }

    /**
     * Params apply only to AnswersTracker.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        return super.getParams(kit).apply {
            if (kit is AnswersTracker) {
                // The user id comes from the session current when params are built, not when the
                // event was constructed.
                put("af_customer_user_id", SessionHolder.getInstance().userId)
                put("af_class", afClass)
                // Content type is read from the kit instance itself.
                put("af_content_type", kit.getScreenName())
            }
        }
    }

    /**
     * Only AnswersTracker gets a name; every other kit gets an empty string.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is AnswersTracker -> "af_goStatistic"
            else -> ""
        }
    }
}
