package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class FuelExpenseDeleteEvent(private val carId: Long) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider receives fields; for other kits the inherited map is returned as is.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Fuel_expense_delete"
      // Captured per call, not at construction.
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  /**
   * Empty for non-main kits.
   */
  override fun getEventName(kit: TrackingKit): String {
    if (kit is FirebaseProvider) {
      return "Fuel_expense_delete"
    }
    return ""
  }
}
