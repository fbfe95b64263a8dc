package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

/**
 * Reports the fixed analytics title "PrivacyFragment", whatever tracker is passed in.
 */
class PrivacyFragment : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "PrivacyFragment"
    }
}
