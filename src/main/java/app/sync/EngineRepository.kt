/*
 * Serves car and engine lookups and distance-unit settings read from DataFacade. The DataSource is
 * SpendingRepositoryImpl or SpendingRepository, picked at construction from the connectivity flag.
 * enableRemoteSource and disableRemoteSource swap it and also update that flag. Guests skip it and
 * always get a fresh SpendingRepository.
 */
package app.sync

import app.data.DataFacade
import app.model.Car
import app.model.Engine
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.findFormat
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.EngineMapper
import de.lanvivex.club.domain.mappers.ErrorMapper

class EngineRepository(private val dataManager: DataFacade) : BaseRepository() {

    var dataSource: DataSource

    init {
        dataSource = if (dataManager.isInternetAvailable()) {
            SpendingRepositoryImpl(dataManager)
        } else {
            SpendingRepository(dataManager)
        }
    }

    suspend fun getEngines(car: Car): ApiResponse<*> {
        return if (dataManager.isGuest()) {
            SpendingRepository(dataManager).fetchCar(car)
        } else {
            dataSource.fetchCar(car)
        }
    }

    /**
     * Falls back in order: stored units, then the unit derived from the country ISO code, then
     * "km" when both are null.
     */
    fun getDistanceUnit() = dataManager.getUnits() ?: dataManager.getCountryIso()?.let { it.distanceUnit() }  ?: "km"
    fun getDistanceUnitInfo() = dataManager.getCountryIso()?.let { it.findFormat() }

    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    suspend fun getEngineDetails(carId: String): ApiResponse<Engine> {
        val response = dataManager.searchCars(carId)

        when {
            // A successful response with null data still fails, so RequestError is returned
            // carrying the success status code.
            response.isSuccessful && response.body()?.data != null -> {
                return Success(EngineMapper.mapEngine(response.body()?.data!!))
            }

            else -> {
                return RequestError(
                    ErrorMapper.toErrorMessage(response.errorBody()?.string()),
                    response.code()
                )
            }
        }
    }
}
