package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

/**
 * Reports a click on selecting a car in tutorials, with no arguments. For a MainTrackingKit the
 * event name and a timestamp taken at build time are added to the default params. Other kits keep
 * only the defaults, and getEventName gives them an empty string.
 */
class TutorialSelectCarClickEvent() : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Tutorial_select_car_click"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Tutorial_select_car_click"
    }
    return ""
  }
}
