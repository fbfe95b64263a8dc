package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

/**
 * Reports the fixed analytics title "Popup_Statistics_no_internet" for this popup, whatever
 * tracker is passed in.
 */
class PopupStatisticsNoInternet : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "Popup_Statistics_no_internet"
    }
}
