/*
 * Reports "Statistics_empty_grid" for a car and date period. It follows the same parameter layout
 * as the empty-expenses event, extending the defaults only for FirebaseProvider kits.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class StatisticsEmptyGridEvent(
    private val carId: Long,
    private val datePeriod: String
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    // Taken at each getParams call, so two kits asked one after the other may get
                    // different milliseconds.
                    put("timestamp", System.currentTimeMillis())
                    put("car_id", carId)
                    // The period is sent unvalidated; an empty string is sent as empty.
                    put("date_period", datePeriod)
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Statistics_empty_grid"

        else -> ""
    }
}
