/*
 * Reports a successful sign-in to two kinds of kit, with getParams and getEventName each branching
 * on the kit type. FirebaseProvider gets "Auth_success" with a register source. AnswersTracker
 * gets "af_login" with user id, source and method.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent

class AuthSuccessEvent(private val userId: Long) : AnalyticsEvent {

    private fun getSource(kit: TrackingKit): String {
        return kit.source
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["register_source"] = getSource(kit)
        } else if (kit is AnswersTracker) {
            // Only the AnswersTracker branch sends the user id, and its registration method is
            // always "mail".
            params["af_customer_user_id"] = userId
            params["af_content_type"] = getSource(kit)
            params["af_registration_method"] = "mail"
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    override fun getEventName(kit: TrackingKit): String {
        // Any other kit gets an empty name and only the base parameters.
        return when (kit) {
            is FirebaseProvider -> "Auth_success"
            is AnswersTracker -> "af_login"
            else -> ""
        }
    }
}
