/*
 * Lets each payload be called with a kit as if it were a function. Every operator forwards to the
 * payload's own builder with that kit, except the ActivityItem operator, which ignores the kit and
 * returns the item's activity.
 */
package app.analytics2

import analytics2.TrackingKit
import android.app.Activity
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.ContentView
import app.resources2.LabelFormatter
import resources2.ActivityItem

/*
 * AppsFlyerDispatcher calls each payload with its kit to get what it sends.
 */

internal operator fun ContentView.invoke(kit: TrackingKit): String = buildTitle(kit)

internal operator fun AttributionEvent.invoke(kit: TrackingKit): MutableMap<String, Any> = getParams(kit)

internal operator fun AnalyticsEvent.invoke(kit: TrackingKit): Map<String, Any> = getParams(kit)

internal operator fun LabelFormatter.invoke(kit: TrackingKit): String = format(kit)

internal operator fun ActivityItem.invoke(kit: TrackingKit): Activity = activity
