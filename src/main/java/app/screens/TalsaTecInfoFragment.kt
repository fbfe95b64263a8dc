package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

/**
 * Reports the fixed analytics title "TalsaTecInfoFragment", whatever tracker is passed in.
 */
class TalsaTecInfoFragment : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "TalsaTecInfoFragment"
    }
}
