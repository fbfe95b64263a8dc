package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.data.DataFacade
import app.model.Car
import app.model.RequestType
import app.model.User
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.ForumMapper
import de.lanvivex.club.domain.mappers.UserMapper
import de.lanvivex.club.ui.screens.master.MasterDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map

/**
 * The dashboard: the garage, the selected car with its reminders and its spendings page by page,
 * and the user's notifications. The source switches like the other use cases', to the local one
 * for guests.
 */
class DashboardViewModel(private val dataManager: DataFacade) : BaseUseCase() {

    var repository: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    private fun source(): DataSource {
        if (dataManager.isGuest()) repository = SpendingRepository(dataManager)
        return repository
    }

    fun getDistanceUnit(): String = dataManager.getUnits() ?: dataManager.getCountryIso()?.distanceUnit() ?: "km"

    /**
     * The user's notifications as they are stored, each change as a Success.
     */
    fun observeItem(userId: Long): LiveData<*> = dataManager.observeNotifications(userId)
        .map { list -> Success(list.map { ForumMapper.toLocalNotification(it) }) }
        .asLiveData(Dispatchers.Main)

    /**
     * The selected (main) car.
     */
    suspend fun loadAll(): ApiResponse<*> = source().fetchMainCar()

    /**
     * The cars as stored, without asking the server.
     */
    suspend fun loadStaleItems(): ApiResponse<List<Car>> =
        Success(dataManager.getAllCars().map { CarMapper.toLocalCar(it, dataManager.getFilesForCar(it.serverId)) })

    suspend fun searchItems(car: Car): ApiResponse<*> = source().syncReminders(car)

    suspend fun fetchPage(carId: Long, page: Int): ApiResponse<*> =
        source().fetchSpendingHistory(carId, null, null, null, null, page)

    /**
     * Saves a new odometer value for the car and gives back the updated car.
     */
    suspend fun fetchDashboardPage(car: Car, position: Int): ApiResponse<*> =
        source().updateMileage(car, position, RequestType.MILEAGE_HISTORY.value)

    suspend fun fetchItem(id: Long): ApiResponse<*> = source().fetchCarPhotos(id)

    suspend fun loadSummary(): User? =
        dataManager.getUser()?.let { UserMapper.dbToLocal(it, dataManager.getAllCars()) }

    /**
     * The unread counts for the bell: first the forum's, second the stored notifications'.
     */
    suspend fun loadBadgeCount(): ApiResponse<*> {
        val result = dataManager.getForumNotifications()
        if (result.isSuccessful && result.body()?.data != null) {
            val forumCount = ForumMapper.toBadgeCount(result.body()?.data!!)
            val notificationsCount = dataManager.countUnviewedNotifications(dataManager.getUserId() ?: 0L)
            return Success(forumCount to notificationsCount)
        }
        return RequestError(null)
    }

    fun isSyncEnabled(): Boolean = SyncStatusChecker(dataManager).isExpired()

    /**
     * Whether the dashboard has shown one of its popups since the app started; the factory keeps
     * one instance of this class for the app's lifetime.
     */
    private var popupShown = false

    fun isStale(): Boolean = popupShown

    fun setOnboardingDone() {
        popupShown = true
    }

    /**
     * The notification centre's unread count from a push message.
     */
    fun navigateToMaster(count: Int) = MasterDialogs.showErrorDialog(count)

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }
}
