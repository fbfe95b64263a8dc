/*
 * Reports opening the video tutorial tab to FirebaseProvider kits. The category and subcategory
 * ids always go out, and each car maker, model or version id only when it is non-zero. Other kits
 * get only the base parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialTabVideoEvent(
    private val categoryId: Long,
    private val subcategoryId: Long,
    private val carMakerId: Long,
    private val carModelId: Long,
    private val carVersionId: Long
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            // Sent unconditionally, so a zero category still appears as 0.
            params["category_id"] = categoryId
            params["subcategory_id"] = subcategoryId
            // Each zero car id drops its key. For example, ids 5, 0, 0 send only car_maker_id = 5,
            // while 5, 7, 9 send all three.
            if (carMakerId != 0L) params["car_maker_id"] = carMakerId
            if (carModelId != 0L) params["car_model_id"] = carModelId
            if (carVersionId != 0L) params["car_version_id"] = carVersionId
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Tutorial_tab_video"
        else ""
}
