/*
 * Reports the fixed analytics title "AddCarToGarageScreen", whatever tracker is passed in.
 */
package app.screens

import analytics2.TrackingKit
import app.screen.BaseScreen

class AddCarToGarageScreen : BaseScreen() {
    override fun buildTitle(tracker: TrackingKit): String {
        return "AddCarToGarageScreen"
    }
}
