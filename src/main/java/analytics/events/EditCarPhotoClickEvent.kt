package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class EditCarPhotoClickEvent(private val carId: Long) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Fields are added only for FirebaseProvider; other kits get the inherited map with nothing
    // added.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Edit_car_photo_click"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Same string as event_name; any other kit gets an empty name.
    if (kit is FirebaseProvider) {
      return "Edit_car_photo_click"
    }
    return ""
  }
}
