/*
 * Handles car mileage work on top of DataFacade, with a DataSource that starts as
 * SpendingRepositoryImpl or SpendingRepository depending on the facade's internet flag at
 * construction. enableRemote and disableRemote set that flag and swap the repository together, so
 * the two stay in step. fetchMileage can also switch to the local SpendingRepository for guests,
 * and that switch lasts for every later call on this instance. saveMileage bypasses the repository
 * and calls the facade directly, while getDistanceUnit resolves a unit from stored settings with
 * fallbacks.
 */
package app.sync

import app.data.DataFacade
import app.model.Car
import app.model.RequestType
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.data.models.remote.UpdateMileageRequest
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.ErrorMapper

class MivoFenUseCase(private val dataManager: DataFacade) : BaseUseCase() {

    /**
     * Chosen once at construction and reassigned only by the methods below, so a later change to
     * the facade's flag made elsewhere is not seen here until one of them runs.
     */
    var repository: DataSource =
        if (dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)

    /**
     * Order of precedence is stored units, then the unit derived from the country ISO code, then
     * "km"; for example, no stored units and no country code yields "km".
     */
    fun getDistanceUnit(): String {
        var languageCodeAlt: String? = dataManager.getUnits()
        if (languageCodeAlt == null) {
            var languageCode: String? = dataManager.getCountryIso()
            languageCodeAlt = languageCode?.let { code -> code.distanceUnit() }
            if (languageCodeAlt == null) {
                languageCodeAlt = "km"
            }
        }
        return languageCodeAlt
    }

    fun enableRemote() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemote() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }

    suspend fun saveMileage(car: Car): ApiResponse<Boolean> {
        val response = dataManager.setMainCar(car.serverId)

        // Local data changes only after the server accepts the new main car, and the order
        // matters: the current car is demoted first, then the given car is written.
        if (response.isSuccessful) {
            val localCar = dataManager.getCurrentCar()
            localCar?.let {
                it.isMain = false
                dataManager.updateCar(it)
            }
            dataManager.updateCar(CarMapper.toCarDb(car))
            car.mileage?.let { mileage ->
                val carApi = UpdateMileageRequest(
                    mileage,
                    from = RequestType.FIRST_AUTH_ATD_SHOP.value
                )
                // The result of this call is not inspected, so the returned value depends only on
                // the setMainCar response.
                dataManager.updateMileage(car.serverId, carApi)
            }
            return Success(response.isSuccessful)
        } else {
            // On failure, the error body text is mapped to a message and returned together with
            // the HTTP status code.
            val message = ErrorMapper.toErrorMessage(response.errorBody()?.string())
            return RequestError(message, response.code())
        }
    }

    suspend fun fetchMileage(category: Long): ApiResponse<*> {
        // For guests the local repository replaces the current one, and it stays in place for
        // later calls.
        if (dataManager.isGuest()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.syncCars()
    }
}
