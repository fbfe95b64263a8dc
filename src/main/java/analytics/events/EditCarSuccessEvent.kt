/*
 * Reports that editing a car succeeded, carrying the car's id. A MainTrackingKit receives the
 * event name, a timestamp and car_id added to the default params. Any other kit receives just the
 * defaults and an empty name from getEventName.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class EditCarSuccessEvent(private val carId: Long) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Edit_car_success"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Edit_car_success"
    }
    return ""
  }
}
