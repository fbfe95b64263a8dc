package dialogs

import androidx.lifecycle.LiveData
import app.model.Poll

/**
 * The host activity's callbacks: shows a poll of a screen. MasterActivity implements it through
 * SpendingNavigator.
 */
interface PollDialogListener {
    fun showDashboardPoll(poll: Poll)

    fun showAddExpensePoll(poll: Poll)

    fun onDashboardPoll(poll: Poll)

    fun showTutorialsPoll(poll: Poll)

    fun showMorePoll(poll: Poll)

    fun showStatisticsPoll(poll: Poll)

    fun onPollOpened(screen: String, poll: Poll)

    fun getScreenFragment(screen: String): LiveData<Result<CharSequence>>
}
