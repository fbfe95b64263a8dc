/*
 * Sends the Edit_car_photo_added event with the car id, to Firebase only. The name and the params
 * are its only behaviour of its own; the rest is delegated to AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EditCarPhotoAddedEvent(
    private val carId: Long
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Edit_car_photo_added"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Edit_car_photo_added"
                params["timestamp"] = System.currentTimeMillis()
                // The id is stored as a Long in the Any-valued map, so the kit receives a number
                // rather than text.
                params["car_id"] = carId
            }
        }
        return params
    }
}
