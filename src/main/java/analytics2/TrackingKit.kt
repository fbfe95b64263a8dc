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

    /*
     * The names the events read the current and the previous screen under.
     */
    val source: String
        get() = getScreenName()

    fun screenName(): String = getScreenName()

    fun currentScreen(): String = getScreenName()

    fun contentType(): String = getScreenName()

    fun getScreenSource(): String = getScreenName()

    fun getPreviousScreenSource(): String = getPreviousScreenName()

    fun recordContentView(contentView: ContentView)

    fun recordEvent(event: AnalyticsEvent)
}
