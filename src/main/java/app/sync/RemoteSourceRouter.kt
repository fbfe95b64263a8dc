/*
 * Routes spending statistics requests to one of two DataSource implementations held in a mutable
 * field, which is chosen once at construction from DataFacade's internet flag. Guest status is
 * checked on each call, and most guest branches replace the field with SpendingRepository before
 * delegating. That swap stays in place for later calls, including non-guest ones, until
 * enableOfflineMode, enableOnlineMode or setDataSource replaces it. Units and currency come
 * straight from DataFacade.
 */
package app.sync

import app.data.DataFacade
import app.model.FilterType
import app.model.SpendingType
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.distanceUnit

class RemoteSourceRouter(private val dataManager: DataFacade) : BaseRepository() {

    /**
     * The flag is read only here. Later changes to it have no effect unless one of the mode or
     * setter methods runs.
     */
    private var dataSource: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    fun getProfile() = dataSource.getStoredSession()

    /**
     * Returns the user's currency when it is non-empty, otherwise the stored session's currency
     * symbol, and an empty string when neither exists.
     */
    suspend fun getPreferredLanguage(): String {
        val user = dataManager.getUser()
        return if (user?.currency.isNullOrEmpty()) {
            dataSource.getStoredSession()?.currencySymbol ?: ""
        } else {
            user?.currency ?: ""
        }
    }

    suspend fun fetchRecords(carId: Long, dateFrom: String?, dateTo: String?, page: Int) =
        if (dataManager.isGuest()) {
            SpendingRepository(dataManager).getDetailStatistics(carId, dateFrom, dateTo, page)
            dataSource.getDetailStatistics(carId, dateFrom, dateTo, page)
        } else {
            dataSource.getDetailStatistics(carId, dateFrom, dateTo, page)
        }

    /**
     * Explicit units win, then the unit derived from the country ISO code. With neither set, the
     * result is "km".
     */
    fun getDistanceUnit(): String = dataManager.getUnits()
        ?: dataManager.getCountryIso()?.let { it.distanceUnit() }
        ?: "km"

    /**
     * For guests the field is replaced before the call, so a later signed-in call still reaches
     * SpendingRepository.
     */
    suspend fun fetchRemoteItems(carId: Long, dateFrom: String?, dateTo: String?, page: Int) =
        if (dataManager.isGuest()) {
            dataSource = SpendingRepository(dataManager)
            dataSource.getStatisticSpendings(carId, dateFrom, dateTo, page)
        } else {
            dataSource.getStatisticSpendings(carId, dateFrom, dateTo, page)
        }

    suspend fun fetchAllCategories() =
        if (dataManager.isGuest()) {
            dataSource = SpendingRepository(dataManager)
            dataSource.fetchMainCar()
        } else {
            dataSource.fetchMainCar()
        }

    suspend fun fetchSpendingPage(carId: Long, dateFrom: String?, dateTo: String?, page: Int) =
        if (dataManager.isGuest()) {
            dataSource = SpendingRepository(dataManager)
            dataSource.getOilStatistics(carId, dateFrom, dateTo, page)
        } else {
            dataSource.getOilStatistics(carId, dateFrom, dateTo, page)
        }

    suspend fun fetchHistory(carId: Long, dateFrom: String?, dateTo: String?, page: Int) =
        if (dataManager.isGuest()) {
            SpendingRepository(dataManager).fetchStatistics(carId, dateFrom, dateTo, page)
            dataSource.fetchStatistics(carId, dateFrom, dateTo, page)
        } else {
            dataSource.fetchStatistics(carId, dateFrom, dateTo, page)
        }

    suspend fun fetchFiltered(
        spendingType: SpendingType,
        carId: Long,
        filter: String,
        dateFrom: String?,
        dateTo: String?
    ) =
        if (dataManager.isGuest()) {
            dataSource = SpendingRepository(dataManager)
            // FilterType bundles the spending type with the same filter string that is also passed
            // separately.
            dataSource.getParticularStatistic(FilterType(spendingType, filter), carId, filter, dateFrom, dateTo)
        } else {
            dataSource.getParticularStatistic(FilterType(spendingType, filter), carId, filter, dateFrom, dateTo)
        }

    fun getDataSource() = dataSource

    suspend fun fetchRates(carId: Long) = if (dataManager.isGuest()) {
        dataSource = SpendingRepository(dataManager)
        dataSource.fetchOverfill(carId)
    } else {
        dataSource.fetchOverfill(carId)
    }

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun enableOnlineMode() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    /**
     * Lets callers inject any DataSource, which overrides both the construction choice and any
     * earlier guest swaps.
     */
    fun setDataSource(source: DataSource) {
        dataSource = source
    }
}
