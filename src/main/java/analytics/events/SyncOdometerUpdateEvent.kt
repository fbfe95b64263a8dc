/*
 * Reports an odometer sync to Firebase with the new mileage, the car id and when the sync
 * happened. Other kits get the inherited parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent
import app.util.formatTimestampIso

class SyncOdometerUpdateEvent(
    private val mileage: Int,
    private val carId: Long
    ) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Sync_odometer_update"
                params["timestamp"] = System.currentTimeMillis()
                params["new_mileage"] = mileage
                params["car_id"] = carId
                // The clock is read again here, separately from timestamp above, so the two values
                // can differ slightly. The date is turned into a string by formatTimestampIso.
                params["mileage_date"] =  System.currentTimeMillis().formatTimestampIso()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Sync_odometer_update"
        else -> ""
    }
}
