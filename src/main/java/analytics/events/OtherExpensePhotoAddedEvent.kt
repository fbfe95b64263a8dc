/*
 * Reports a photo added to an other-expense entry, to Firebase only. The parameters carry the
 * event name, the current time in milliseconds and the car id. Every other kit gets the inherited
 * parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class OtherExpensePhotoAddedEvent(
    private val carId: Long,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Other_expense_photo_added"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Other_expense_photo_added"
        else -> ""
    }
}
