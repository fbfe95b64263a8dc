/*
 * Builds the "Mileage_history_view" event for one car. FirebaseProvider kits get the name, a
 * timestamp and car_id on top of the defaults; other kits get the defaults alone.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DraveFenViewEvent(private val carId: Long) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // carId is fixed at construction, so one instance always reports the same car
                    // even if getParams is called again later.
                    put("car_id", carId)
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Mileage_history_view"

        else -> ""
    }
}
