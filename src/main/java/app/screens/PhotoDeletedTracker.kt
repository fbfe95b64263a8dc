/*
 * Describes one analytics event whose name and extra parameters depend on the tracker type. Only
 * FirebaseProvider gets a name and the additional fields; any other tracker gets an empty name and
 * only the base parameters.
 */
package app.screens

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PhotoDeletedTracker : AnalyticsEvent {

    override fun eventName(tracker: TrackingKit): String = when (tracker) {
        is FirebaseProvider -> {
            "Dashboard_odometer_click"
        }

        else -> ""
    }

    // Параметры для всех провайдеров
    override fun getParams(tracker: TrackingKit): MutableMap<String, Any> {
        // The base map is updated in place and returned, so the Firebase fields are added on top
        // of whatever the parent supplies.
        val params = super.getParams(tracker)
        // Firebase-специфичные
        if (tracker is FirebaseProvider) {
            params.put("event_name", "View_photo_deleted")
            // The timestamp is wall-clock milliseconds taken when the parameters are built.
            params.put("timestamp", System.currentTimeMillis())
            params.put("screen_source", tracker.getScreenName())
        }
        return params
    }
}
