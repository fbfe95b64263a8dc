/*
 * Sends Tutorial_category_expand to Firebase with the category id as text, along with the name and
 * a timestamp. The event lists and shouldTrack are delegated to AnalyticsEvent.EventDefaults, and
 * other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialCategoryExpandEvent(
    private val categoryId: String
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Tutorial_category_expand"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Tutorial_category_expand"
                params["timestamp"] = System.currentTimeMillis()
                // categoryId is a String here, while the car ids in the sibling events are Long,
                // so the kit receives it as text.
                params["category_id"] = categoryId
            }
        }
        return params
    }
}
