/*
 * Reports a successful car deletion to Firebase. The parameters repeat the event name and add the
 * current time in milliseconds and the deleted car's id. Every other kit gets the inherited
 * parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DeleteCarSuccessEvent(
    private val carId: Long,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Delete_car_success"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Delete_car_success"
        else -> ""
    }
}
