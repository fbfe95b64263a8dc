/*
 * Reports that a tutorial request was sent, optionally naming a car maker, model and version. For
 * a MainTrackingKit the params take the screen source from the kit itself rather than from the
 * event. Only the ids that are non-zero are added, and other kits get the defaults and an empty
 * name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class TutorialRequestSendEvent(private val carMakerId: Long, private val carModelId: Long, private val carVersionId: Long) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Tutorial_request_send"
      params["timestamp"] = System.currentTimeMillis()
      params["screen_source"] = kit.screenSource
      // Each id is written only when it is non-zero. With carMakerId 12 and the other two ids 0,
      // only an_car_maker_id is added.
      if (carMakerId != 0L) params["an_car_maker_id"] = carMakerId
      if (carModelId != 0L) params["an_car_model_id"] = carModelId
      if (carVersionId != 0L) params["an_car_version_id"] = carVersionId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Tutorial_request_send"
    }
    return ""
  }
}
