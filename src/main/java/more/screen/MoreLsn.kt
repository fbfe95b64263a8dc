package more.screen

import android.widget.ScrollView
import androidx.lifecycle.MutableLiveData
import app.model.Poll
import app.util.ApiResponse

/**
 * The host of the More tab: each item opens its screen.
 */
interface MoreLsn {
    /**
     * The poll offered on this tab, if the host loads one.
     */
    val badgeLiveData: MutableLiveData<ApiResponse<Poll>?>?

    fun onPollSelected(poll: Poll)

    /**
     * [calculator] gives for a reason the window Y of an item and the distance to the next one;
     * [restoreAction] runs once the scroll state is restored.
     */
    fun restoreScrollState(scrollView: ScrollView, calculator: (Int) -> IntArray, restoreAction: () -> Unit)

    fun onSignInRequested()

    fun openRecommendations()

    fun openReminders()

    fun openDraveFen()

    fun openForum()

    /**
     * [position] forum notifications and [index] push notifications are unread.
     */
    fun openNotifications(position: Int, index: Int)

    fun openSettings()

    fun openGarage()

    fun openProfile()

    fun openSupport()
}
