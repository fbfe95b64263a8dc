package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class TutorialRequestSendEvent(private val carMakerId: Long, private val carModelId: Long, private val carVersionId: Long) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider gets fields; other kits receive the inherited map with nothing added.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Tutorial_request_send"
      params["timestamp"] = System.currentTimeMillis()
      params["screen_source"] = kit.getScreenName()
      // A zero id is treated as unset and its key is omitted entirely.
      if (carMakerId != 0L) params["an_car_maker_id"] = carMakerId
      if (carModelId != 0L) params["an_car_model_id"] = carModelId
      if (carVersionId != 0L) params["an_car_version_id"] = carVersionId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Other kits get an empty name.
    if (kit is FirebaseProvider) {
      return "Tutorial_request_send"
    }
    return ""
  }
}
