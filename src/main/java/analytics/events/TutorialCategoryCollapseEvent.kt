package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * categoryId is a String here, unlike the Long ids used by the other events, and it is sent as
 * given.
 */
class TutorialCategoryCollapseEvent(
    private val categoryId: String
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> = super<AnalyticsEvent>.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            params["category_id"] = categoryId
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Non-Firebase kits get an empty name and no category_id.
        return (kit as? FirebaseProvider)?.let { "Tutorial_category_collapse" } ?: ""
    }
}
