package preview

import app.model.Car
import app.model.ManualYoutube

/**
 * The host activity's callbacks: shows a manual video without starting it. MasterActivity
 * implements it through SpendingNavigator.
 */
interface PreviewListener {
    fun previewVideo(youtube: ManualYoutube, title: String, car: Car?)
}
