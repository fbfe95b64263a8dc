/*
 * Reports a PDF view click to FirebaseProvider kits, always with the category and subcategory ids
 * and with each car maker, model and version id only when it is set; other kits get defaults and
 * an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PdfViewClickEvent(
    private val categoryId: Long,
    private val subcategoryId: Long,
    private val carMakerId: Long,
    private val carModelId: Long,
    private val carVersionId: Long
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            // These keys carry an an_ prefix, unlike the plain category_id used by the download
            // and tutorial events.
            params["an_category_id"] = categoryId
            params["an_subcategory_id"] = subcategoryId
            // Zero marks an id as unset: with maker 12, model 0 and version 0, only
            // an_car_maker_id is added.
            if (carMakerId != 0L) params["an_car_maker_id"] = carMakerId
            if (carModelId != 0L) params["an_car_model_id"] = carModelId
            if (carVersionId != 0L) params["an_car_version_id"] = carVersionId
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Pdf_view_click" } ?: ""
    }
}
