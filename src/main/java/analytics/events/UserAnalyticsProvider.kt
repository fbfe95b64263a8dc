package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.analytics2.AnswersTracker
import identity.UserIdentityMapper
import app.model.User
import app.resources2.AttributionEvent
import app.resources2.LabelFormatter

/**
 * Both supertypes are implemented, so each override names AttributionEvent explicitly as the one
 * whose behaviour is used.
 */
internal class UserAnalyticsProvider(user: User) : AttributionEvent, LabelFormatter {
	/**
	 * Mapped once at construction; later params and labels reuse this result.
	 */
	private val userInfo = UserIdentityMapper.map(user)

	override fun accepts(kit: TrackingKit) = super<AttributionEvent>.accepts(kit)

	override fun getParams(kit: TrackingKit) = super<AttributionEvent>.getParams(kit).apply {
		if (kit is FirebaseProvider) {
			put("user_type", userInfo.userType)
			put("aws_user_id", userInfo.userId)
		}
	}

	override fun getExcludedKits(): List<TrackingKit> = super<AttributionEvent>.getExcludedKits()

	override fun getAllowedKits(): List<TrackingKit> = super<AttributionEvent>.getAllowedKits()

	/**
	 * Firebase and Answers are both labelled with the user id; any other kit gets an empty label.
	 */
	override fun format(kit: TrackingKit) = when (kit) {
		is FirebaseProvider -> userInfo.userId
		is AnswersTracker -> userInfo.userId
		else -> ""
	}
}
