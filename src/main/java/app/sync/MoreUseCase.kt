/*
 * Supplies badge counts and notification history by combining a forum notification request with
 * locally stored notifications. fetchBadgeSummary stores the user id in latestSpendingId, and
 * observeBadges reads that field, so observing before a successful fetch queries with id 0. Like
 * the other use cases, it holds a DataSource that enableRemote and disableRemote swap together
 * with the facade's internet flag.
 */
package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.data.DataFacade
import app.model.PushNotificationHistoryItem
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.ForumMapper
import de.lanvivex.club.ui.screens.master.MasterDialogs
import kotlinx.coroutines.flow.map

class MoreUseCase(private val dataManager: DataFacade) : BaseUseCase() {

    var repository: DataSource = if (dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)
    /**
     * Starts at 0 and is set only by fetchBadgeSummary, where a missing user id also becomes 0.
     */
    private var latestSpendingId: Long = 0

    suspend fun fetchBadgeSummary(): ApiResponse<Pair<Int, Int>> {
        val response = dataManager.getForumNotifications()
        // Needs both a successful response and non-null data; otherwise a RequestError without a
        // message is returned and latestSpendingId keeps its previous value.
        if (response.isSuccessful && response.body()?.data != null) {
            val badgeCount = ForumMapper.toBadgeCount(response.body()!!.data!!)
            latestSpendingId = dataManager.getUserId() ?: 0
            val result = dataManager.countUnviewedNotifications(latestSpendingId)
            return Success(Pair(badgeCount, result))
        }
        return RequestError(null)
    }

    fun enableRemote() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemote() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }

    /**
     * The cast is unchecked because of generic erasure, so a payload that is not a Boolean fails
     * only where the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadBadgeCount() = repository.hasPendingChanges() as ApiResponse<Boolean>

    fun showErrorDialog(integer: Int?) {
        MasterDialogs.showErrorDialog(integer)
    }

    fun observeBadges(): LiveData<List<PushNotificationHistoryItem>> {
        // The id is captured when this is called, so a later fetchBadgeSummary does not change a
        // LiveData that was already returned.
        val data = dataManager.observeNotifications(latestSpendingId).map { receivedPushes ->
            receivedPushes.map { obj -> ForumMapper.toLocalNotification(obj) }
        }
        return data.asLiveData(kotlinx.coroutines.Dispatchers.Main)
    }

    /**
     * Returns false only for "ee", "lt" or "lv"; a null or any other code gives true.
     */
    fun isSupportedRegion(): Boolean = dataManager.getCountryIso() != "ee" &&
        dataManager.getCountryIso() != "lt" &&
        dataManager.getCountryIso() != "lv"
}
