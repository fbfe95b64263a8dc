package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

/**
 * Reports the fixed analytics title "Tutorials_main", whatever tracker is passed in.
 */
class TutorialsMainScreen : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "Tutorials_main"
    }
}
