package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PartsExpensePhotoDeletedEvent(
    private val carId: Long
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getExcludedKits()

    override fun getAllowedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // For Firebase, the name key reuses getEventName(kit), so both read
            // "Parts_expense_photo_deleted".
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Any other kit gets "" and the base params, without car_id or timestamp.
        return (kit as? FirebaseProvider)?.let { "Parts_expense_photo_deleted" } ?: ""
    }
}
