/*
 * Routes mileage calls to a DataSource that starts as SpendingRepositoryImpl when online and
 * SpendingRepository otherwise. A call may first replace dataSource with SpendingRepository. That
 * replacement persists, so later calls keep using it until enableRemoteSource runs.
 */
package app.sync

import app.util.ApiResponse
import app.data.DataFacade
import app.model.Car
import app.model.RequestType
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.distanceUnit

class MileageRepository(private val dataManager: DataFacade) : BaseRepository() {

    var dataSource: DataSource

    init {
        dataSource = if (dataManager.isInternetAvailable()) {
            SpendingRepositoryImpl(dataManager)
        } else {
            SpendingRepository(dataManager)
        }
    }

    suspend fun getMileageRange(from: Long, to: Long): ApiResponse<*> {
        if (dataManager.isGuest()) {
            dataSource = SpendingRepository(dataManager)
        }
        return dataSource.deleteMileage(from, to)
    }

    /**
     * Same fallback as the other repositories: stored units, then the country-derived unit, then
     * "km".
     */
    fun getDistanceUnit() = dataManager.getUnits() ?: dataManager.getCountryIso()?.let { it.distanceUnit() }  ?: "km"

    suspend fun getMileageSummary(): ApiResponse<*> {
        // Guests and offline devices are switched to SpendingRepository. getMileageRange and
        // getDraveFen check only the guest flag, so offline non-guests keep whatever source is
        // current.
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            dataSource = SpendingRepository(dataManager)
        }

        return dataSource.fetchMainCar()
    }

    suspend fun getMileageDetail(id: Long): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            dataSource = SpendingRepository(dataManager)
        }

        return dataSource.getDraveFen(id)
    }

    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    /**
     * Delegates to updateMileage with the given page and the mileage-history request type value.
     */
    suspend fun getDraveFen(car: Car, page: Int): ApiResponse<*> {
        if (dataManager.isGuest()) {
            dataSource = SpendingRepository(dataManager)
        }
        return dataSource.updateMileage(car, page, RequestType.MILEAGE_HISTORY.value)
    }
}
