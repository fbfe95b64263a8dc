package analytics.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

/** The dashboard's odometer dialog, opened by the user (not by the update prompt). */
class MileageDialogScreenEvent : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "MileageDialog"
    }
}
