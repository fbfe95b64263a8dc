package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class TutorialSelectCarClickEvent() : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only name and a per-call timestamp are added, and only for FirebaseProvider.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Tutorial_select_car_click"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Returns an empty name for any kit that is not FirebaseProvider.
    if (kit is FirebaseProvider) {
      return "Tutorial_select_car_click"
    }
    return ""
  }
}
