package app.screen

import analytics2.TrackingKit
import app.resources2.Screen

abstract class BaseScreen(private val screenName: String = "NONE"): Screen {
    private val cache = hashMapOf<Any, Any>()

    abstract override fun getEventName(event: TrackingKit): String

    companion object
}
