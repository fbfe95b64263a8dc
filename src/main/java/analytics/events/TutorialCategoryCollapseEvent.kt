/*
 * Reports a tutorial category collapse to FirebaseProvider kits with the event name, a build-time
 * timestamp and the category id; other kits keep the default parameters and get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialCategoryCollapseEvent(
    private val categoryId: String
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            // Here category_id holds a String, whereas PdfDownloadEvent sends a Long under the
            // same key.
            params["category_id"] = categoryId
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Tutorial_category_collapse" } ?: ""
    }
}
