/*
 * Sends user properties to tracking kits. The user is mapped once at construction. getParams adds
 * the language, type and id only for FirebaseProvider kits. format returns the mapped user id as
 * the label for FirebaseProvider and AnswersTracker kits.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.analytics2.AnswersTracker
import app.resources2.AttributionEvent
import app.resources2.LabelFormatter
import app.model.User
import identity.UserIdentityMapper

class AppUserEvent(
    private val appLanguage: String,
    user: User
) : AttributionEvent, LabelFormatter {
    /**
     * Built once when the event is created; getParams and format both read this same mapped
     * result.
     */
    private val userIdentity = UserIdentityMapper.map(user)
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        // The qualified super picks the AttributionEvent default, and kits other than
        // FirebaseProvider get that map unchanged.
        val params = super<AttributionEvent>.getParams(kit)
        if (kit is FirebaseProvider) {
            params["app_language"] = appLanguage
            params["user_type"] = userIdentity.userType
            params["aws_user_id"] = userIdentity.userId
        }

        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super<AttributionEvent>.appliesTo(kit)

    override val excludedKits: List<TrackingKit> get() = super<AttributionEvent>.excludedKits

    override val allowedKits: List<TrackingKit> get() = super<AttributionEvent>.allowedKits

    /**
     * Any other kit gets an empty string, not null.
     */
    override fun format(kit: TrackingKit): String? =
        when (kit) {
            is FirebaseProvider -> userIdentity.userId
            is AnswersTracker -> userIdentity.userId
            else -> ""
        }
}
