package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

/**
 * Reports a click on a tutorial subcategory, identified by category and subcategory id strings. A
 * MainTrackingKit gets the event name, a timestamp and both ids added to the default params. Other
 * kits get the defaults alone and an empty event name.
 */
class TutorialSubcategoryClickEvent(private val categoryId: String, private val subcategoryId: String) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Tutorial_subcategory_click"
      params["timestamp"] = System.currentTimeMillis()
      params["category_id"] = categoryId
      params["subcategory_id"] = subcategoryId
    }
    return params
  }

  /**
   * Uses the same literal as event_name in getEventParams, so the reported name and the param stay
   * in step only if both are edited together.
   */
  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Tutorial_subcategory_click"
    }
    return ""
  }
}
