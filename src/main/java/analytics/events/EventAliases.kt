/*
 * Gives the tracking kit and the session holder extra names that each forward to one existing
 * getter, so the screen name, session instance, user id and user type can be read under several
 * names.
 */
package analytics.events

import analytics2.TrackingKit
import session.SessionHolder

/*
 * The names some events read a kit's screen and the session's user under.
 */

val TrackingKit.screenName: String
    get() = getScreenName()

val TrackingKit.screenSource: String
    get() = getScreenSource()

fun SessionHolder.Companion.current(): SessionHolder = SessionHolder.getInstance()

fun SessionHolder.Companion.instance(): SessionHolder = SessionHolder.getInstance()

fun SessionHolder.userId(): String = userId

fun SessionHolder.getUserId(): String = userId

/**
 * getAwsUserId returns the plain userId, the same value as userId(), getUserId() and customerId.
 */
fun SessionHolder.getAwsUserId(): String = userId

val SessionHolder.customerId: String
    get() = userId

fun SessionHolder.userType(): String = userType

fun SessionHolder.getUserType(): String = userType
