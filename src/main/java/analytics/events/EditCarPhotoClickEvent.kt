/*
 * Reports a click on editing a car's photo, identified by carId. Only a MainTrackingKit gets the
 * event name, a timestamp taken at param-building time and the car id on top of the default
 * params. Other kits get the defaults alone and an empty event name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class EditCarPhotoClickEvent(private val carId: Long) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Edit_car_photo_click"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Edit_car_photo_click"
    }
    return ""
  }
}
