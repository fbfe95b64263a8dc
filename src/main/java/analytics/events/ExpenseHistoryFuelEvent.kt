package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ExpenseHistoryFuelEvent(private val carId: Long) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = super.accepts(kit)

    override fun getAllowedKits() = super.getAllowedKits()

    override fun getExcludedKits() = super.getExcludedKits()

    override fun getParams(kit: TrackingKit) =


        super.getParams(kit).apply {
            // Extra keys are added for FirebaseProvider only. The timestamp reflects build time.
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // car_id is sent as passed, without a check for 0.
                    put("car_id", carId)
                }
            }
        }

    /**
     * Any kit other than FirebaseProvider gets an empty name.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Expense_history_fuel"

        else -> ""
    }
}
