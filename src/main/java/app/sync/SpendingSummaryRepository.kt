/*
 * Exposes spending summary reads through a DataSource field that is chosen at construction from
 * the internet flag and can be swapped later. Calling loadSummary with refresh true switches the
 * field to SpendingRepository, and it stays switched for later calls.
 */
package app.sync

import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.Success

class SpendingSummaryRepository(private val dataManager: DataFacade) : BaseRepository() {

    private var dataSource: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun getSpendingSummary() = dataSource.hasPendingChanges()

    suspend fun loadSummary(refresh: Boolean) = if (refresh) {
        dataSource = SpendingRepository(dataManager)
        dataSource.fetchMainCar()
    } else {
        dataSource.fetchMainCar()
    }

    fun getDataSource() = dataSource

    /**
     * Guests get a fresh SpendingRepository without touching the field. Returns the datetime of
     * the cached spending and of the observed spending, each null when that spending is absent.
     * The result is always Success.
     */
    suspend fun getMonthlyTotals(carId: Long): Success<Pair<Long?, Long?>> {
        val source = if (dataManager.isGuest()) SpendingRepository(dataManager) else dataSource
        val remote = source.getCachedSpending(carId)?.datetime
        val local = source.observeSpending(carId)?.datetime
        return Success(Pair(remote, local))
    }

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun enableOnlineMode() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    fun setDataSource(source: DataSource) {
        dataSource = source
    }
}
