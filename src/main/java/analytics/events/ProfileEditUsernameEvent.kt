package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ProfileEditUsernameEvent : AnalyticsEvent {
    override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

    override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

    /**
     * Any kit but FirebaseProvider gets an empty name and only the default params.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Profile_edit_username"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // Must match getEventName. It is written after the defaults, so it wins over a
                // same-named default key.
                params["event_name"] = "Profile_edit_username"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}
