package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DraveFenViewEvent(private val carId: Long) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = super.accepts(kit)

    override fun getAllowedKits() = super.getAllowedKits()

    override fun getExcludedKits() = super.getExcludedKits()

    override fun getParams(kit: TrackingKit) =


        super.getParams(kit).apply {
            // Only FirebaseProvider gets name, timestamp and car id. Other kits get just the
            // default params.
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // car_id is forwarded unchanged, 0 included.
                    put("car_id", carId)
                }
            }
        }

    /**
     * Non-Firebase kits receive an empty name.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Mileage_history_view"

        else -> ""
    }
}
