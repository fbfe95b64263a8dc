/*
 * Records a date filter being applied for one car. For a FirebaseProvider kit, the defaults gain
 * the name, a timestamp, a screen source taken from the kit, the car id and the period string;
 * other kits see only the defaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DateFilterApplyEvent(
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
                    // Uses getPreviousScreenSource where most events here call getScreenSource;
                    // swapping the call changes which stored value lands in screen_source.
                    put("screen_source", kit.getPreviousScreenSource())
                    put("car_id", carId)
                    // The period string is sent as passed, with no check, so an empty string goes
                    // out empty.
                    put("date_period", datePeriod)
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Date_filter_apply"

        else -> ""
    }
}
