/*
 * Turns DataFacade forum calls into ApiResponse values and LiveData for the UI. The suspend
 * network methods return either Success with mapped data or RequestError, sometimes carrying the
 * parsed error body and HTTP code. Locally stored notifications come through a flow that is sorted
 * newest first, mapped and bridged to LiveData, and local read state is written back in one batch.
 * The repository field starts from the DataFacade connectivity flag, and enableRemoteMode and
 * disableRemoteMode set that flag and replace the field together.
 */
package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.data.DataFacade
import app.db.PushNotificationDb
import app.model.PushNotificationHistoryItem
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.ForumHistoryResponse
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.ForumMapper
import de.lanvivex.club.domain.mappers.UserMapper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ForumNotificationUseCase(private val dataManager: DataFacade) : BaseRepository() {

    /**
     * The flag is read only when the object is built, so later connectivity changes reach this
     * field only through enableRemoteMode or disableRemoteMode.
     */
    var repository: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun fetchForumHistory(page: Int): ApiResponse<*> {
        val res = dataManager.getForumTopics(page, 10)
        // Success needs both an HTTP success and non-null data; the cast below throws
        // ClassCastException if data holds a different type.
        return if (res.isSuccessful && res.body()?.data != null) {
            val body = res.body()!!.data as ForumHistoryResponse
            val items = body.forumHistory.map { ForumMapper.toForumHistoryItem(it) }
            Success(items)
        } else {
            RequestError(ErrorMapper.toErrorMessage(res.errorBody()?.string()), res.code())
        }
    }

    suspend fun loadBadgeCount(): ApiResponse<*> {
        val result = dataManager.getForumNotifications()

        if (result.isSuccessful && result.body()?.data != null) {
            // The Success payload is a Pair: first the unread forum count from the mapper, second
            // the number of unviewed stored notifications for the current user id, which falls
            // back to 0 when the user id is null.
            val badgeApi = result.body()?.data!!

            val unreadCount: Int = ForumMapper.toBadgeCount(badgeApi)
            val latestId: Long = dataManager.getUserId() ?: 0L
            val gasSpendingsCount: Int = dataManager.countUnviewedNotifications(latestId)

            return Success(unreadCount to gasSpendingsCount)
        }

        return RequestError(null)
    }

    /**
     * Upstream sorting and mapping run on IO through flowOn. distinctUntilChanged skips a list
     * equal to the previous one, so observers on Main are not re-notified for identical data.
     */
    fun observeForumHistory(userId: Long): LiveData<List<PushNotificationHistoryItem>> {
        val history = dataManager.observeNotifications(userId)
            .map { list ->
                list.sortedWith(ReverseDateComparator())
                    .map { ForumMapper.toLocalNotification(it) }
            }
        return history.distinctUntilChanged()
            .flowOn(kotlinx.coroutines.Dispatchers.IO)
            .asLiveData(kotlinx.coroutines.Dispatchers.Main)
    }

    /**
     * A user is returned only while the connectivity flag is set, and the !! throws
     * NullPointerException if no user is stored.
     */
    suspend fun loadCustomerSettings(): ApiResponse<*> {
        if (dataManager.isInternetAvailable()) {
            val dbUser = dataManager.getUser()
            val localUser = UserMapper.dbToLocal(dbUser!!)
            return Success(localUser)
        }
        return RequestError(null)
    }

    suspend fun markNotificationsViewed(param: Map<Pair<String, Long>, MutableSet<Long>>): ApiResponse<*> {
        val requestBody = ForumMapper.buildViewedRequest(param)
        val result = dataManager.setForumNotificationsViewed(requestBody)

        // Any non-2xx response becomes RequestError(null), so the caller gets no message or code.
        if (result.isSuccessful) return Success(true)
        return RequestError(null)
    }

    /**
     * Writing the flag also affects other use cases built afterwards, because they choose their
     * repository from the same DataFacade flag.
     */
    fun enableRemoteMode() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteMode() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }

    /**
     * Sets viewed on the caller's own objects before mapping them, then stores every item in one
     * updateNotifications call; true is returned without checking that write.
     */
    suspend fun markItemsRead(items: List<PushNotificationHistoryItem>): Boolean {
        items.map { item ->
            item.viewed = true
            ForumMapper.toDbNotification(item)
        }.let { dataManager.updateNotifications(it) }
        return true
    }

    // Newest first
    class ReverseDateComparator : Comparator<PushNotificationDb> {
        override fun compare(o1: PushNotificationDb, o2: PushNotificationDb): Int {
            // Arguments are swapped to give descending order: for timestamps 5 and 9,
            // compareValues(9, 5) is positive, so the item at 9 sorts first.
            return compareValues(o2.timestamp, o1.timestamp)
        }
    }
}
