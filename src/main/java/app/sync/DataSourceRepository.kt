/*
 * Routes spending, statistics and currency calls to a swappable dataSource, chosen at construction
 * from the facade's internet-available flag. The statistics, main-car and create-spending calls
 * first switch guests to SpendingRepository. That switch stays in place, so later calls such as
 * fetchAll and fetchCount use whatever source is current. useOfflineSource and useRemoteSource set
 * the flag and the matching source together.
 */
package app.sync

import app.data.DataFacade
import app.util.ApiResponse
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl

class DataSourceRepository(private val dataManager: DataFacade) : BaseRepository() {

    var dataSource: DataSource =
        if (dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)

    suspend fun fetchAll(): ApiResponse<*> = dataSource.hasPendingChanges()

    /**
     * Prefers the stored user's currency. When that is null or empty, it falls back to the stored
     * session's currencySymbol, and to an empty string when the session is null too.
     */
    suspend fun getCurrentCountryIso(): String {
        val user = dataManager.getUser()
        val cur = user?.currency
        if (cur.isNullOrEmpty()) {
            val currency = dataSource.getStoredSession()
            return currency?.currencySymbol ?: ""
        }
        return user?.currency!!
    }

    suspend fun fetchSince(timestamp: Long): ApiResponse<*> {
        if (dataManager.isGuest()) dataSource = SpendingRepository(dataManager)
        return dataSource.getSavedStatistics(timestamp)
    }

    suspend fun fetchLatest(): ApiResponse<*> {
        if (dataManager.isGuest()) dataSource = SpendingRepository(dataManager)
        return dataSource.fetchMainCar()
    }

    suspend fun fetchRange(id: Long, startDate: String?, endDate: String?): ApiResponse<*> {
        if (dataManager.isGuest()) dataSource = SpendingRepository(dataManager)
        return dataSource.getGeneralStatistics(id, startDate, endDate)
    }

    suspend fun fetchCount(): ApiResponse<*> = dataSource.loadUserCurrency()

    suspend fun syncStatistics(
        carId: Long,
        price: Double?,
        volume: Double?,
        distance: Double?,
        total: Double?,
        mileage: Long,
        timestamp: Long,
        offlineType: Long
    ): ApiResponse<*> {
        if (dataManager.isGuest()) dataSource = SpendingRepository(dataManager)
        return dataSource.createSpending(carId, price, volume, distance, total, mileage, timestamp, offlineType)
    }

    fun useOfflineSource() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun useRemoteSource() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }
}
