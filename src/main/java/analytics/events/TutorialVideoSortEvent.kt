/*
 * Reports a change of tutorial video sorting to FirebaseProvider kits with the car id, the given
 * content type string and the current time. Other kits get only the base parameters and an empty
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialVideoSortEvent(
    private val carId: Long,
    private val contentType: String
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
            // Passed through unchanged, so callers decide which values are reported.
            params["content_type"] = contentType
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    override fun getEventName(kit: TrackingKit):String =
        if (kit is FirebaseProvider) "Tutorial_video_sort"
        else ""
}
