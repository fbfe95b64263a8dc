/*
 * Builds the "Mileage_history_edit" event for one car id, adding name, timestamp and car_id to the
 * defaults only when the kit is a FirebaseProvider.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DraveFenEditEvent(private val carId: Long) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // The id is sent unchecked; 0 or a negative value is reported as is.
                    put("car_id", carId)
                }
            }
        }

    /**
     * event_name carries only this string, so renaming the class leaves the reported name
     * unchanged.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Mileage_history_edit"

        else -> ""
    }
}
