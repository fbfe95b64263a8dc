/*
 * Reports the fixed analytics title "More", whatever tracker is passed in.
 */
package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

class MoreScreen : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "More"
    }
}
