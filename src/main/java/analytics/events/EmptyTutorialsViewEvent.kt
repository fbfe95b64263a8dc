/*
 * Reports an empty tutorials view for a category, a subcategory and a car maker, model and
 * version. For a FirebaseProvider kit it sends a fixed name, a timestamp, both category ids and
 * only the car ids that are non-zero. Other kits get the base map and an empty name, and tracking,
 * destinations and filters come from AnalyticsEvent.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

/**
 * Event for Firebase.
 */

class EmptyTutorialsViewEvent(private val categoryId: Long = 0,
                              private val subcategoryId: Long = 0,
                              private val carMakerId: Long,
                              private val carModelId: Long,
                              private val carVersionId: Long) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Empty_tutorials_view"
                params["timestamp"] = System.currentTimeMillis()
                params["category_id"] = categoryId
                params["subcategory_id"] = subcategoryId

                // Car ids of zero are left out. The category and subcategory ids are always
                // written, even at their default of 0. For example, maker 12, model 0 and version
                // 0 adds only an_car_maker_id = 12.
                if (carMakerId != 0L) {
                    params["an_car_maker_id"] = carMakerId
                }
                if (carModelId != 0L) {
                    params["an_car_model_id"] = carModelId
                }
                if (carVersionId != 0L) {
                    params["an_car_version_id"] = carVersionId
                }
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Empty_tutorials_view"
            }
            else -> ""
        }
    }
}
