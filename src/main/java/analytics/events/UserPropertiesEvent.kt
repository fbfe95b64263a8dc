/*
 * Carries a user's type and AWS user id to analytics. The user is mapped once at construction into
 * a SessionHolder. getProperties reads it for Firebase, and format reads it to give the AWS id as
 * a label for Firebase and AnswersTracker.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.analytics2.AnswersTracker
import app.model.User
import app.resources2.AttributionEvent
import app.resources2.LabelFormatter
import identity.UserIdentityMapper
import session.SessionHolder

/**
 * Event carrying the user's type and AWS user id as analytics properties.
 */
class UserPropertiesEvent(user: User) : AttributionEvent, LabelFormatter {

    /**
     * Computed when the event is constructed; both getProperties and format read from this value.
     */
    private val userInfo: SessionHolder = UserIdentityMapper.map(user)

    /**
     * Uses AttributionEvent's own decision on whether to track for the given kit.
     */
    override fun shouldTrack(kit: TrackingKit) = super<AttributionEvent>.shouldTrack(kit)

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super<AttributionEvent>.getProperties(kit)

        // Add kit-specific properties only to Firebase
        when (kit) {
            is FirebaseProvider -> {
                params["user_type"] = userInfo.getUserType()
                params["aws_user_id"] = userInfo.getAwsUserId()
            }
        }

        return params
    }

    /**
     * Any kit other than Firebase or AnswersTracker gets an empty label.
     */
    override fun format(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> userInfo.getAwsUserId()
            is AnswersTracker -> userInfo.getAwsUserId()
            else -> ""
        }
    }
}
