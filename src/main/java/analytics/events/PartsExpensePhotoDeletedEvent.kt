/*
 * Reports deletion of a parts expense photo to FirebaseProvider kits with the event name, a
 * build-time timestamp and the car id; other kits keep the default parameters and get an empty
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PartsExpensePhotoDeletedEvent(
    private val carId: Long
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> =
        super<AnalyticsEvent>.getActions()

    override fun getItems(): List<String> =
        super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        // The cast relies on the interface default returning a mutable map, because three keys are
        // written into it below.
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Parts_expense_photo_deleted" } ?: ""
    }
}
