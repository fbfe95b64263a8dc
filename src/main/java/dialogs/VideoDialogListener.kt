package dialogs

import app.model.Car
import app.model.ManualYoutube

/**
 * The host activity's callbacks: plays a manual video. MasterActivity implements it through
 * SpendingNavigator.
 */
interface VideoDialogListener {
    fun playVideo(youtube: ManualYoutube, title: String, car: Car?)

    fun showVideo(youtube: ManualYoutube, title: String, car: Car?)
}
