package app.spending

import app.data.DataFacade
import app.db.DraveFenDb
import app.model.Car
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.GasSpending
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.UpdateMileageRequest
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApiRepository(
    private val api: DataFacade,
    private val scope: CoroutineScope
) : Repository {
    override suspend fun updateDetailSpending(detail: DetailSpending): ApiResponse {
        val resp = api.updateDetailSpendings(detail.serverId, SpendingMapper.localToRequest(detail))
        if (resp.isSuccessful) {
            val body = resp.body()
            if (body?.data != null) {
                val current = api.getDetailSpendingForId(detail.serverId)
                if (current != null) {
                    detail.id = current.id
                    // Both null and 0 mean no mileage entry is linked yet.
                    if (detail.draveFenId == null || detail.draveFenId == 0L) {
                        detail.draveFenId = body?.data?.mileageId
                        // Store the mileage entry created by the server if it is not known locally yet
                        if (api.getLatestMileage(body?.data?.mileageId!!) == null) {
                            api.deleteMileage(
                                DraveFenDb(
                                    id = body?.data?.mileageId!!,
                                    serverId = body?.data?.mileageId!!,
                                    carId = detail.carId,
                                    date = current.datetime,
                                    mileage = detail.mileage
                                )
                            )
                        }
                    }
                    api.updateDetailSpending(SpendingMapper.spendingToDb(detail))
                    api.deleteById(detail.serverId)
                }
                // Runs even when no local spending matched serverId.
                if (detail.spendingsPhotos != null) {
                    val filesDb = detail.spendingsPhotos?.map { FileMapper.fileToDb(it, detail.serverId) }
                    api.saveFiles(filesDb!!)
                }
                return Success(true)
            }
            // A successful response without data is reported as a failure.
            return RequestError(ErrorMessage(null, "Detail spending was not updated!"))
        }
        return mapErrorResponse(resp)
    }

    override suspend fun updateStatus(car: Car): ApiResponse {
        val statusResponse = api.fetchCarById(car.serverId)
        if (statusResponse.isSuccessful) {
            api.deleteMileageEntry(car.id)
            clearCarCaches(car.serverId)
            api.countCars(listOf(CarMapper.toCarDb(car)))
            val status = statusResponse.body()
            // A missing body, data or status counts as active. Only an explicit false reports the
            // car as inactive.
            val active = status?.data?.status != false
            return Success(active)
        } else {
            return mapErrorResponse(statusResponse)
        }
    }

    override suspend fun updateMileage(car: Car, miliage: Int, units: String): ApiResponse {
        // Epoch seconds in UTC. The same value is sent and stored as mileageLastUpdate, so both
        // sides share one timestamp.
        val time = Instant.now(Clock.systemUTC()).epochSecond
        val resp = api.updateMileage(carId = car.serverId, UpdateMileageRequest(miliage, time, units))
        return if (resp.isSuccessful) {
            if (resp.body()?.data?.status == true) {
                car.mileage = miliage
                car.mileageLastUpdate = time
                api.deleteMileage(
                    DraveFenDb(
                        carId = car.id,
                        date = car.mileageLastUpdate ?: 0L,
                        mileage = miliage
                    )
                )
                api.updateCar(CarMapper.toCarDb(car))
                Success(car)
            } else {
                // A status other than true returns the car unchanged, without any local write.
                Success(car)
            }
        } else {
            mapErrorResponse(resp)
        }
    }

    override suspend fun syncStatus(carId: Long): ApiResponse {
        val resp = api.fetchMileageRemote(carId)
        if (resp.isSuccessful) {
            if (resp.body()?.data?.status == true) {
                // Not awaited, so the caller gets Success before the caches are cleared.
                scope.launch {
                    clearCarCaches(carId)
                }
                return Success(true)
            } else {
                // A successful response whose status is not true also goes through
                // mapErrorResponse.
                return mapErrorResponse(resp)
            }
        } else {
            return mapErrorResponse(resp)
        }
    }

    override suspend fun syncCars(): ApiResponse {
        val resp = api.fetchStatistics()
        // Read before the response is checked. 0 is used when no spending id is stored.
        val latestId = api.latestSpendingId ?: 0L
        if (resp.isSuccessful) {
            val localCars = api.allUsers
            // Local cars that the server no longer returns
            val toDelete = localCars.filter { local ->
                val found = resp.body()?.data?.firstOrNull { it.serverId == local.serverId } != null
                !found
            }
            toDelete.forEach { clearCarCaches(it.serverId) }
            api.countCars(toDelete)
            val cars = resp.body()?.data?.map { CarMapper.fromRemoteCar(it, latestId) }
            cars?.forEach { car ->
                if (api.getCarById(car.serverId) != null) {
                    api.updateCar(car)
                } else {
                    api.saveCar(car)
                }
            }
            resp.body()?.data?.forEach { carResponse ->
                val files = FileMapper.mapFileList(carResponse.carPhoto)
                // Stored photos are replaced only when the mapper returns a list. Null leaves them
                // as they are.
                if (files != null) {
                    val filesDb = files.map { FileMapper.fileToDb(it, carResponse.serverId) }
                    api.deleteById(carResponse.serverId)
                    api.saveFiles(filesDb)
                }
            }
            return Success(cars?.map { CarMapper.toLocalCar(it) }.orEmpty())
        } else {
            return mapErrorResponse(resp)
        }
    }

    override suspend fun addGasSpending(gasSpending: GasSpending, index: Int): ApiResponse {
        // When spendingsPhotos is null, pendingItem is null and nothing is removed. Otherwise an
        // out-of-range index throws before any request is sent.
        val pendingItem = gasSpending.spendingsPhotos?.get(index)
        // Removed before the request is built, so the photo at index is left out of what the
        // server receives.
        gasSpending.spendingsPhotos?.removeAt(index)
        val request = GasSpendingMapper.toPhotosRequest(gasSpending = gasSpending)
        val resp = api.updateGasSpending(gasSpending.serverId, body = request)
        return if (resp.isSuccessful) {
            if (resp.body()?.data != null) {
                gasSpending.serverId = resp.body()?.data?.id ?: 0L
                // Not awaited: Success is returned before the photos are rewritten. A missing id
                // in the response leaves serverId at 0.
                scope.launch(Dispatchers.IO) {
                    // Refresh the stored photos of the spending after one was removed
                    if (pendingItem != null) {
                        api.deleteById(gasSpending.serverId)
                        gasSpending.spendingsPhotos?.let { photos ->
                            api.saveFiles(photos.map { FileMapper.fileToDb(it, gasSpending.serverId) })
                        }
                    }
                }
            }
            // A successful response without data still reports success.
            Success(true)
        } else {
            mapErrorResponse(resp)
        }
    }

    override suspend fun hasPendingChanges(): ApiResponse {
        return try {
            val userFromDb = api.getUserLocal()
            // Only a stored user with a positive serverId counts. Errors from the local read
            // become a RequestError.
            if (userFromDb != null && userFromDb.serverId > 0L) {
                Success(true)
            } else {
                Success(false)
            }
        } catch (e: Exception) {
            RequestError(ErrorMessage(null, e.message))
        }
    }

}
