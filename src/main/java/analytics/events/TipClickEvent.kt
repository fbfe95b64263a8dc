/*
 * Builds a lifehack tap for analytics: a FirebaseProvider kit gets the name "Tip_click", the
 * current time and the car ids that are set, while any other kit gets the base params and an empty
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/** A tap on one of the manuals tab's lifehacks, with the car's maker, model and version. */
class TipClickEvent(
    private val carMakerId: Long,
    private val carModelId: Long,
    private val carVersionId: Long,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Tip_click"
            params["timestamp"] = System.currentTimeMillis()
            // An id of 0 is left out, so for example maker 5, model 0 and version 0 sends only
            // car_maker_id.
            if (carMakerId != 0L) params["car_maker_id"] = carMakerId
            if (carModelId != 0L) params["car_model_id"] = carModelId
            if (carVersionId != 0L) params["car_version_id"] = carVersionId
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Tip_click"
        else -> ""
    }
}
