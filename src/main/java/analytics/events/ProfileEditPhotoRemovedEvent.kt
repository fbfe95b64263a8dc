package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ProfileEditPhotoRemovedEvent : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getExcludedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getExcludedKits()

    override fun getAllowedKits(): List<TrackingKit> =
        super<AnalyticsEvent>.getAllowedKits()

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // The event carries no data of its own, only its name and the build-time timestamp.
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
        }

        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        // Kits other than Firebase get an empty name and unmodified base params.
        return (kit as? FirebaseProvider)?.let { "Profile_edit_photo_removed" } ?: ""
    }
}
