package events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent
import eventparams.FuelExpenseParams

/**
 * A fuel spending was added. Only Firebase gets the params; other kits get the base map and an
 * empty name.
 */
class FuelExpenseAdded(private val params: FuelExpenseParams) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Fuel_expense_added")
                put("timestamp", System.currentTimeMillis())
                put("car_id", params.carId)
                put("total_price", params.totalPrice)
                put("checklist_exist", params.checklistExist)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Fuel_expense_added" else ""
}
