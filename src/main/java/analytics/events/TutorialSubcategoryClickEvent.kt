package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class TutorialSubcategoryClickEvent(private val categoryId: String, private val subcategoryId: String) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider gets fields; other kits receive the inherited map as is.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Tutorial_subcategory_click"
      params["timestamp"] = System.currentTimeMillis()
      // Both ids are strings and are sent as given, empty included.
      params["category_id"] = categoryId
      params["subcategory_id"] = subcategoryId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Empty for other kits.
    if (kit is FirebaseProvider) {
      return "Tutorial_subcategory_click"
    }
    return ""
  }
}
