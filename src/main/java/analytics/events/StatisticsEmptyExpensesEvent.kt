/*
 * Reports "Statistics_empty_expences" for a car and date period. FirebaseProvider kits get the
 * name, a timestamp, car_id and date_period added to the defaults; other kits get the defaults
 * alone.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class StatisticsEmptyExpensesEvent(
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
                    put("timestamp", System.currentTimeMillis())
                    put("car_id", carId)
                    // datePeriod goes out exactly as the caller passed it, with no check or
                    // normalisation.
                    put("date_period", datePeriod)
                }
            }
        }

    /**
     * This string is the event_name value sent, letter for letter.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Statistics_empty_expences"

        else -> ""
    }
}
