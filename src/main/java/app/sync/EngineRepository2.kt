/*
 * Serves car settings and requests: the distance unit and registration format derived from stored
 * units and country, car uploads and VIN lookups. These go over a dataSource chosen from the
 * facade's internet flag and swapped by the two mode methods.
 */
package app.sync

import app.util.ApiResponse
import app.data.DataFacade
import app.model.Car
import app.model.RegNumberConfig
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.findFormat
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.EngineMapper
import de.lanvivex.club.domain.mappers.ErrorMapper

class EngineRepository2(private val dataManager: DataFacade) : BaseRepository() {

    var dataSource: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    fun getDistanceUnit(): String {
        // Fallback order is the stored units, then the unit derived from the stored country ISO
        // code, then "km" when neither is stored.
        return dataManager.getUnits() ?: dataManager.getCountryIso()?.let { it.distanceUnit() } ?: "km"
    }

    fun getUnitModel(): RegNumberConfig? {
        return dataManager.getCountryIso()?.let { link -> link.findFormat() }
    }

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    suspend fun queryEngines(car: Car, path: String, isMain: Boolean): ApiResponse<*> {
        // Guests and offline sessions always go through a fresh SpendingRepository, whatever
        // dataSource holds, and dataSource itself is left unchanged.
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            return SpendingRepository(dataManager).uploadCar(car, path, isMain)
        }

        return dataSource.uploadCar(car, path, isMain)
    }

    suspend fun getEngine(vin: String): ApiResponse<*> {
        return dataManager.searchCars(vin).let {
            // Success needs both an HTTP success and non-null data; otherwise a RequestError is
            // built from the error body, without a status code.
            if (it.isSuccessful && it.body()?.data != null) Success(
                EngineMapper.mapEngine(
                    it.body()?.data!!
                )
            ) else RequestError(ErrorMapper.toErrorMessage(it.errorBody()?.string()))
        }
    }
}
