/*
 * Turns a User into user-level analytics data: the user is mapped once at construction, and that
 * mapped info supplies Firebase user parameters and the per-kit label returned by format.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.analytics2.AnswersTracker
import identity.UserIdentityMapper
import app.model.User
import app.resources2.FormatsLabels
import app.resources2.UserScopedEvent

internal class UserAnalyticsProvider(user: User) : UserScopedEvent, FormatsLabels {
	private val userInfo = UserIdentityMapper.map(user)

	/**
	 * accepts and both kit lists explicitly use the UserScopedEvent implementations and add no
	 * logic.
	 */
	override fun accepts(kit: TrackingKit) = super<UserScopedEvent>.accepts(kit)

	override fun getUserParams(kit: TrackingKit) = super<UserScopedEvent>.getUserParams(kit).apply {
		if (kit is FirebaseProvider) {
			put("user_type", userInfo.userType())
			put("aws_user_id", userInfo.userId())
		}
	}

	override val excludedKits: List<TrackingKit> get() = super<UserScopedEvent>.excludedKits

	override val allowedKits: List<TrackingKit> get() = super<UserScopedEvent>.allowedKits

	/**
	 * Firebase and Answers kits both get the mapped user id as their label; every other kit gets
	 * an empty string.
	 */
	override fun format(kit: TrackingKit) = when (kit) {
		is FirebaseProvider -> userInfo.userId()
		is AnswersTracker -> userInfo.userId()
		else -> ""
	}
}
