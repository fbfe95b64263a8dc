/*
 * Sends Tutorial_pdf_sort to Firebase with the car id and a content type string. Other kits get an
 * empty name and the defaults map with nothing added.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialPdfSortEvent(
    private val carId: Long,
    private val contentType: String
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Tutorial_pdf_sort"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Tutorial_pdf_sort"
                params["timestamp"] = System.currentTimeMillis()
                // The car_id and content_type keys sit beside the shared event_name and timestamp
                // keys. A default key with either name would be overwritten.
                params["car_id"] = carId
                params["content_type"] = contentType
            }
        }
        return params
    }
}
