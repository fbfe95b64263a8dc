package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class PopupChangeCurrencyEvent() : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // No event-specific data: FirebaseProvider gets only the name and a per-call timestamp.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Popup_change_currency"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Any kit but FirebaseProvider gets an empty name.
    if (kit is FirebaseProvider) {
      return "Popup_change_currency"
    }
    return ""
  }
}
