/*
 * Reports a PDF download to FirebaseProvider kits with the category and subcategory ids and, when
 * known, the car id; other kits keep the defaults and get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PdfDownloadEvent(
    private val carId: Long?,
    private val categoryId: Long,
    private val subcategoryId: Long
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()

    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super<AnalyticsEvent>.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // A literal here, not a call to eventName, so renaming the event means editing both
            // places.
            params["event_name"] = "Download_pdf"
            params["timestamp"] = System.currentTimeMillis()
            // A null carId leaves car_id out entirely, since the map's values are non-null Any.
            carId?.let { carId -> params["car_id"] = carId }
            params["category_id"] = categoryId
            params["subcategory_id"] = subcategoryId
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Download_pdf" } ?: ""
    }
}
