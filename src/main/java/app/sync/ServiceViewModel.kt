package app.sync

import app.data.DataFacade
import app.model.SpendingType
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.distanceUnit

/**
 * The spending history of a car, page by page, filtered by a date range, a spending type and a
 * category. The source switches like the other use cases', to the local one for guests.
 */
class ServiceViewModel(private val dataManager: DataFacade) : BaseUseCase() {

    var repository: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun fetchItems(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        type: SpendingType?,
        subcategoryId: Long?,
        page: Int
    ): ApiResponse<*> {
        if (dataManager.isGuest()) repository = SpendingRepository(dataManager)
        return repository.fetchSpendingHistory(carId, dateFrom, dateTo, type, subcategoryId, page)
    }

    suspend fun fetchAll(): ApiResponse<*> {
        if (dataManager.isGuest()) repository = SpendingRepository(dataManager)
        return repository.fetchMainCar()
    }

    fun getDistanceUnit(): String = dataManager.getUnits() ?: dataManager.getCountryIso()?.distanceUnit() ?: "km"

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }
}
