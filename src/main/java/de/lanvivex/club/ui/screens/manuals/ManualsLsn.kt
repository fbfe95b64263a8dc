package de.lanvivex.club.ui.screens.manuals

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ManualYoutube
import app.model.Poll
import app.util.ApiResponse

/** What the manuals tab asks of its host activity. */
interface ManualsLsn {
    /** A poll for this tab, which the host wants opened once the tab is ready; null if none. */
    val pageInfoLiveData: MutableLiveData<ApiResponse<Poll>>?
    fun openPage(poll: Poll)
    fun openCategory(categoryId: Int, title: String, car: Car?, slug: String?)
    fun openLifehack(lifehack: ManualYoutube, moreHint: String, car: Car?)
    fun openLifehacks()
    fun openLeaveRequest(car: Car?)
    fun openGarage(car: Car?)
    fun showTutorial(firstStepView: Pair<View, Float>, secondStepView: View, afterTutorialAction: () -> Unit)
}
