/*
 * Reports a tap on more tips to Firebase with whichever car maker, model and version ids are
 * known. Other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class MoreTipsClickEvent(
    private val carMakerId: Long,
    private val carModelId: Long,
    private val carVersionId: Long,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "More_tips_click"
                params["timestamp"] = System.currentTimeMillis()
                // Each id of 0 is left out rather than sent. For example, maker 12, model 0 and
                // version 0 add only car_maker_id = 12 beside event_name and timestamp.
                if (carMakerId != 0L) {
                    params["car_maker_id"] = carMakerId
                }
                if (carModelId != 0L) {
                    params["car_model_id"] = carModelId
                }
                if (carVersionId != 0L) {
                    params["car_version_id"] = carVersionId
                }
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "More_tips_click"
        else -> ""
    }

}
