package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class EditCarSuccessEvent(private val carId: Long) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider gets fields; other kits get the inherited map with nothing added.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Edit_car_success"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Matches event_name above; empty for other kits.
    if (kit is FirebaseProvider) {
      return "Edit_car_success"
    }
    return ""
  }
}
