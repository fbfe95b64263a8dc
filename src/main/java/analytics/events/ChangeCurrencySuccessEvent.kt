package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class ChangeCurrencySuccessEvent(private val currency: String) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider gets these fields; other kits receive the inherited map as is.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Change_currency_success"
      // Read on each call, not when the event is constructed.
      params["timestamp"] = System.currentTimeMillis()
      params["currency"] = currency
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Empty for other kits.
    if (kit is FirebaseProvider) {
      return "Change_currency_success"
    }
    return ""
  }
}
