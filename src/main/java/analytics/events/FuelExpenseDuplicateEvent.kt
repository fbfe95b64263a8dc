/*
 * Reports that a fuel expense was duplicated for the car given by carId. Only a MainTrackingKit
 * has the event name, a millisecond timestamp and car_id added to the default params. getEventName
 * hands every other kit an empty string.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class FuelExpenseDuplicateEvent(private val carId: Long) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Fuel_expense_duplicate"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Fuel_expense_duplicate"
    }
    return ""
  }
}
