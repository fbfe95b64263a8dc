package app.resources2

import analytics2.TrackingKit
import velvitix.VelviTix

/**
 * A screen shown to the user, named for each kit.
 */
interface ContentView : VelviTix {
    fun buildTitle(tracker: TrackingKit): String

    /*
     * The names the dispatchers read the title under.
     */
    fun getScreenName(tracker: TrackingKit): String = buildTitle(tracker)

    fun screenName(tracker: TrackingKit): String = buildTitle(tracker)
}
