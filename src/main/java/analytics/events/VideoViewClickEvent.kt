/*
 * Reports "Video_view_click" with category and car identifiers. For FirebaseProvider kits both
 * category ids are always sent, while the three car ids are added only when nonzero.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * The defaulted ids come first, so a caller that skips them must name the later arguments, e.g.
 * VideoViewClickEvent(carMakerId = 5, carModelId = 7, carVersionId = 0).
 */
class VideoViewClickEvent(
    private val categoryId: Long = 0,
    private val subcategoryId: Long = 0,
    private val carMakerId: Long,
    private val carModelId: Long,
    private val carVersionId: Long
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // Sent even when 0, unlike the car ids below, so an unset category shows up as
                    // category_id 0.
                    put("category_id", categoryId)
                    put("subcategory_id", subcategoryId)
                    // Each car id is optional in the output: with carModelId 0 and the others
                    // nonzero, only car_maker_id and car_version_id are added.
                    if(carMakerId != 0L) {put("car_maker_id", carMakerId)}
                    if(carModelId != 0L) {put("car_model_id", carModelId)}
                    if(carVersionId != 0L) {put("car_version_id", carVersionId)}
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Video_view_click"

        else -> ""
    }
}
