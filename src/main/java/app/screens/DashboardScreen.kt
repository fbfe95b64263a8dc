/*
 * Reports the fixed analytics title "Dashboard", whatever tracker is passed in.
 */
package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

class DashboardScreen : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "Dashboard"
    }
}
