package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupAddReminderEvent : AnalyticsEvent {
    override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

    override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

    /**
     * Only FirebaseProvider gets a name; other kits get an empty string.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Popup_Add_reminder"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // Duplicates getEventName, so change both together. The timestamp is read on each
                // getParams call.
                params["event_name"] = "Popup_Add_reminder"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}
