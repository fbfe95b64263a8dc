/*
 * Reports Oil_expense_photo_deleted to FirebaseProvider kits, adding its name, a millisecond
 * timestamp and the Long car id to the inherited parameters; for any other kit those parameters
 * pass through and the name is empty.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class OilExpensePhotoDeletedEvent(
    private val carId: Long,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Oil_expense_photo_deleted"
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Oil_expense_photo_deleted" else ""
}
