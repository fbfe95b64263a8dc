/*
 * Reports that a car maker and model were applied in the selector for other cars in tutorials.
 * Only a FirebaseProvider kit gets these ids, a fixed name and a timestamp. Other kits get the
 * base map and an empty name, and the remaining methods defer to AnalyticsEvent.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class TutorialOtherCarsSelectorApplyEvent(private val carMakerId: Long, private val carModelId: Long) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    /**
     * Both ids are always written, even when 0, and they use the car_maker_id and car_model_id
     * keys without any prefix.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Tutorial_other_cars_selector_apply"
                params["timestamp"] = System.currentTimeMillis()
                params["car_maker_id"] = carMakerId
                params["car_model_id"] = carModelId
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Tutorial_other_cars_selector_apply"
            }
            else -> ""
        }
    }
}
