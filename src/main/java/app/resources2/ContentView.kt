package app.resources2

import analytics2.TrackingKit
import velvitix.VelviTix

/**
 * A screen shown to the user, named for each kit.
 */
interface ContentView : VelviTix {
    fun buildTitle(tracker: TrackingKit): String
}
