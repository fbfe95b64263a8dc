/*
 * Records that a profile photo was added; the event holds no fields, so a FirebaseProvider kit
 * gets just its name and a timestamp on top of the base map, and other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ProfileEditPhotoAddedEvent : AnalyticsEvent {
    override fun getEventName(kit: TrackingKit): String {
        return if (kit is FirebaseProvider) {
            EVENT_NAME
        } else ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String?, Any?> {
        val map = super.getParams(kit)
        if (kit is FirebaseProvider) {
            map["event_name"] =
                EVENT_NAME
            map["timestamp"] =
                System.currentTimeMillis()
        }
        return map
    }

    companion object {
        private const val EVENT_NAME =
            "Profile_edit_photo_added"
    }
}
