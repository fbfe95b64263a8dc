package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class PushNotificationsTurnOnEvent() : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider gets the name and a timestamp read at call time; nothing else is added.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Push_notifications_turn_on"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Any other kit gets an empty name.
    if (kit is FirebaseProvider) {
      return "Push_notifications_turn_on"
    }
    return ""
  }
}
