package app.spending

import app.data.DataFacade
import app.db.DraveFenDb
import app.model.Car
import app.model.ErrorMessage
import app.model.DraveFen
import app.model.TalsaTec
import app.model.SpendingType
import app.request.DeactivateRequest
import app.util.RequestError
import app.util.ResultState
import app.util.Success
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.HistoryTypeMapper
import de.lanvivex.club.domain.mappers.MileageMapper
import de.lanvivex.club.domain.mappers.TalsaTecMapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class SpendingRepositoryImpl(
    private val api: DataFacade,
    private val scope: CoroutineScope
) : DataSource {


    override suspend fun fetchDraveFen(carId: Long): ResultState {

        val response = api.fetchNotifications(carId)
        var list: List<DraveFen?>? = arrayListOf()
        if (response.isSuccessful) {
            response.body()?.data?.let {
                val car = api.getCarById(carId)
                if (it.isNotEmpty() and (car != null)) {
                    // Saving runs in the repository scope and is not awaited, and only when
                    // entries exist and the car is known locally. The mapping below runs either
                    // way.
                    scope.launch { SaveDraveFen(this@SpendingRepositoryImpl, it, car!!) }
                }
                list = it.map { entry ->
                    MileageMapper.fromRemoteEntry(car!!.id, entry)
                }
            }
        }
        // Success is returned even when the request failed, carrying an empty list.
        return Success(list)
    }

    override suspend fun fetchCar(car: Car): ResultState {
        val carRequest = CarMapper.toCarRequest(car)
        val response = api.createCar(carRequest)
        if (!response.isSuccessful) return mapErrorResponse(response)
        val mainCar = response.body()?.data!!
        val carDb = CarMapper.fromRemoteCar(mainCar, api.getLatestSpendingId()!!)
        api.saveCar(carDb)
        val count = api.getSpendingsCount()
        // The image download is launched without waiting for it.
        scope.launch { ImageDownloadCoroutine(this@SpendingRepositoryImpl, car) }
        getDraveFen(carDb.serverId)
        return Success(count)
    }

    override suspend fun fetchCarPhotos(carId: Long): ResultState {
        val response = api.fetchCarRemote(carId)
        if (response.isSuccessful) {
            if (response.body()?.data != null) {
                // Falls back to 0 when no id is stored.
                val userId = api.getLatestSpendingId() ?: 0L
                val carDb = CarMapper.fromRemoteCar(response.body()?.data!!, userId)
                api.updateCar(carDb)
                val photos = FileMapper.fromRemoteFiles(response.body()?.data?.carPhoto)
                if (photos != null) {
                    val list = photos.map { photo -> FileMapper.fileToDb(photo, carDb.serverId) }
                    // Old files are dropped before saving so the stored set matches the server
                    // list.
                    api.deleteById(carDb.serverId)
                    api.saveFiles(list)
                }
                return Success(CarMapper.toCar(carDb, api.getFilesByCarId(carDb.serverId)))
            }
            // The car no longer exists remotely, so its local data is dropped
            if (api.getCarById(carId) != null) {
                clearCarCaches(carId)
                api.countMileage(carId)
            }
            // A successful response with no car data is reported as an error without a message.
            return RequestError(null)
        }
        return mapErrorResponse(response)
    }

    override suspend fun fetchSpendingHistory(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        type: SpendingType?,
        subcategoryId: Long?,
        page: Int
    ): ResultState {
        var from: Long? = null
        var to: Long? = null

        // Date range in UTC epoch seconds; the end date is included up to 23:59:59
        if (dateFrom != null && dateTo != null) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            from = LocalDate.parse(dateFrom, formatter).atStartOfDay()
                .toEpochSecond(ZoneOffset.UTC).toLong()
            // Both bounds are UTC epoch seconds, and the end bound lands 86399 seconds after that
            // day's start. A range is sent only when both dates are given, and each must match
            // yyyy-MM-dd or parsing throws.
            to = LocalDate.parse(dateTo, formatter).atTime(23, 59, 59)
                .toEpochSecond(ZoneOffset.UTC).toLong()
        }

        val responseType = HistoryTypeMapper.toCode(type)

        val response = api.fetchSpendingList(carId, responseType, subcategoryId, from, to, page = page)
        if (response.isSuccessful) {

            // A fresh scope with a SupervisorJob is built per call, so the history loading
            // outlives this function and one failing child does not cancel the others; failures
            // are only printed by the handler.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val mutex = Mutex()
            val exceptionHandler = CoroutineExceptionHandler { _, e ->
                e.printStackTrace()
            }

            scope.launch(exceptionHandler) {
                LoadHistoryCoroutine(response, mutex, this@SpendingRepositoryImpl)
            }
            // The flag is true only when the requested page equals meta.lastPage; a missing meta
            // gives false.
            return Success(
                Pair(
                    HistoryTypeMapper.toSpendingHistory(response.body()!!),
                    response.body()?.meta?.lastPage == page
                )
            )
        }
        return mapErrorResponse(response)
    }


    suspend fun fetchStatus(code: String): ResultState {
        val response = api.uploadPhoto(DeactivateRequest(code))
        if (response.isSuccessful) {
            return Success(response.body()?.data?.status ?: false)
        }

        // A 422 is reported as a successful false status instead of an error.
        return if (response.code() == 422) Success(false) else mapErrorResponse(response)
    }

    override suspend fun uploadCar(car: Car, name: String, isMain: Boolean): ResultState {
        val request = CarMapper.toCarRequest(car)
        val response = api.updateCarRemote(car.serverId, request)
        if (response.isSuccessful) {
            // Local data changes only when the server confirms the status, yet Success(true) is
            // returned for any successful response.
            if (response.body()?.data?.status == true) {
                api.updateCar(CarMapper.toCarDb(car))
                // Stored files are replaced, so a car without photos ends up with none stored.
                api.deleteById(car.serverId)
                car.carPhoto?.run {
                    val list = map {
                        FileMapper.fileToDb(it, car.serverId)
                    }
                    api.saveFiles(list)
                }
            }
            return Success(true)
        }
        return mapErrorResponse(response)
    }

    override suspend fun updateSpending(spending: TalsaTec): ResultState {
        val request = TalsaTecMapper.toRequest(spending)

        val responce = api.updateTalsaTec(spending.serverId, request)
        if (responce.isSuccessful) {
            val x = responce.body()?.data
            if (x != null) {
                val lastUpdated = api.getTalsaTecById(spending.serverId)
                if (lastUpdated != null) {
                    spending.timestamp = lastUpdated.timestamp
                    // Both null and 0 count as having no linked mileage record.
                    if (spending.draveFenId == null || spending.draveFenId == 0L) {
                        spending.draveFenId = responce.body()?.data?.mileageId
                        // Store the mileage record locally if it is not there yet
                        if (api.getLatestGasSpending(responce.body()?.data?.mileageId!!) == null) {
                            api.addMileageRecord(
                                DraveFenDb(
                                    responce.body()?.data?.mileageId!!,
                                    responce.body()?.data?.mileageId!!,
                                    spending.carId,
                                    lastUpdated.date,
                                    spending.mileage
                                )
                            )
                        }

                    }
                    api.saveTalsaTec(TalsaTecMapper.toDb(spending))
                    // Files for this id are removed after the spending is saved, and only new
                    // photos are written back below.
                    api.deleteById(spending.serverId)
                }
                spending.spendingsPhotos?.let { photos ->
                    val list = photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) }
                    api.saveFiles(list!!)
                }
                return Success(true)
            }
            // A successful response without data is still reported as a failure, with the HTTP
            // code.
            return RequestError(ErrorMessage(null, "Gas spending was not updated!"), responce.code())

        } else return mapErrorResponse(responce)
    }
}
