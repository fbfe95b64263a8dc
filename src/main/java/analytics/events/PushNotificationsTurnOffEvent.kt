package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class PushNotificationsTurnOffEvent() : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Carries no data beyond name and timestamp; other kits get the inherited map with nothing
    // added.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Push_notifications_turn_off"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Non-main kits get an empty name.
    if (kit is FirebaseProvider) {
      return "Push_notifications_turn_off"
    }
    return ""
  }
}
