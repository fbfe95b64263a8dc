/*
 * Sends Profile_photo_added to Firebase with only a name and a timestamp. The class carries no
 * state, and every hook besides the name and the params is delegated to
 * AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ProfilePhotoAddedEvent : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Profile_photo_added"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Profile_photo_added"
                // The time is taken when getParams runs, so a delayed or repeated call gives a
                // later value than the moment the event was created.
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}
