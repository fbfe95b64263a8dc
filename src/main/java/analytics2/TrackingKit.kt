package analytics2

import app.resources2.AnalyticsEvent
import app.resources2.ContentView

/**
 * The analytics service an event is built for. Events pick their name and params by the kit's
 * type; the kit remembers the screens and events its dispatcher handled.
 */
interface TrackingKit {
    val name: String

    fun getScreenName(): String

    fun getPreviousScreenName(): String

    fun recordContentView(contentView: ContentView)

    fun recordEvent(event: AnalyticsEvent)
}
