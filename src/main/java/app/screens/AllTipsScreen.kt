/*
 * Reports the fixed analytics title "All_tips", whatever tracker is passed in.
 */
package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

class AllTipsScreen : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "All_tips"
    }
}
