package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

/**
 * Reports the fixed analytics title "Statistics", whatever tracker is passed in.
 */
class StatisticsScreen : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "Statistics"
    }
}
