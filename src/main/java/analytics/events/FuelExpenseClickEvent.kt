package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class FuelExpenseClickEvent : AnalyticsEvent {
    override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

    override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

    /**
     * Only FirebaseProvider gets a name; other kits get an empty string and no extra params.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Fuel_expense_click"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // Must match getEventName. The timestamp is read on each getParams call, not at
                // construction.
                params["event_name"] = "Fuel_expense_click"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}
