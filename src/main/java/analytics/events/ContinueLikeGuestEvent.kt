package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class ContinueLikeGuestEvent() : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only name and a per-call timestamp are added, and only for FirebaseProvider.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Continue_like_guest"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Any kit but FirebaseProvider gets an empty name.
    if (kit is FirebaseProvider) {
      return "Continue_like_guest"
    }
    return ""
  }
}
