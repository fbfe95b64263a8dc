/*
 * Base for content screens; each subclass must supply buildTitle, producing its title from a
 * TrackingKit.
 */
package app.screen

import analytics2.TrackingKit
import app.resources2.ContentView

abstract class BaseScreen(private val screenName: String = "NONE"): ContentView {
    private val cache = hashMapOf<Any, Any>()

    abstract override fun buildTitle(tracker: TrackingKit): String

    companion object
}
