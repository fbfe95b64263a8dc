/*
 * Reports Tutorial_my_garage_selector_apply to FirebaseProvider kits with a millisecond timestamp
 * and the Long car id chosen by the caller; for other kits the inherited parameters pass through
 * and the event name is empty.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialMyGarageSelectorApplyEvent(
    private val carId: Long,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Tutorial_my_garage_selector_apply"
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Tutorial_my_garage_selector_apply" else ""
}
