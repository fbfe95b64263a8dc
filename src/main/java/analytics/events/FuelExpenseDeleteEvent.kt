/*
 * Reports that a fuel expense was deleted for the car given by carId. For a MainTrackingKit the
 * default params gain the event name, a timestamp read at build time and the car id. Other kits
 * see only the default params and an empty event name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class FuelExpenseDeleteEvent(private val carId: Long) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Fuel_expense_delete"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Fuel_expense_delete"
    }
    return ""
  }
}
