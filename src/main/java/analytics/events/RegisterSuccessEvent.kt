/*
 * Reports a finished registration to two kits, each with a different name and different keys.
 * Firebase gets register_source; AnswersTracker gets the user id, the screen source and a fixed
 * method. Neither kit gets an event_name or timestamp param.
 */
package analytics.events

import analytics2.TrackingKit
import app.analytics2.AnswersTracker
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RegisterSuccessEvent(
    private val userId: Long
) : AnalyticsEvent {

    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    /**
     * The first matching branch wins, so a kit that is both a FirebaseProvider and an
     * AnswersTracker is given the Firebase name.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Register_success"
        is AnswersTracker -> "af_complete_registration"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["register_source"] = screenSource(kit)
            }
            is AnswersTracker -> {
                params["af_customer_user_id"] = userId
                params["af_content_type"] = screenSource(kit)
                // This is fixed to mail, and no constructor value changes it.
                params["af_registration_method"] = "mail"
            }
        }
        return params
    }

    private fun screenSource(kit: TrackingKit): String {
        return kit.screenName
    }
}
