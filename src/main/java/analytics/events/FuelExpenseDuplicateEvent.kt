package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class FuelExpenseDuplicateEvent(private val carId: Long) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // FirebaseProvider alone receives the name, a timestamp read at call time, and the car id.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Fuel_expense_duplicate"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Empty for every other kit.
    if (kit is FirebaseProvider) {
      return "Fuel_expense_duplicate"
    }
    return ""
  }
}
