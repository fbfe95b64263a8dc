package app.spending

import app.data.DataFacade
import app.model.Car
import app.model.ErrorMessage
import app.model.TalsaTec
import app.model.Reminder
import app.model.SpendingItem
import app.model.SpendingType
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.TalsaTecMapper
import de.lanvivex.club.domain.mappers.ParticularStatisticMapper
import de.lanvivex.club.domain.mappers.ReminderMapper
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Background work is launched on the injected scope and can outlive each call.
 */
class SpendingRepositoryImpl(
    private val api: DataFacade,
    private val scope: CoroutineScope,
) : SpendingRepository {

    override suspend fun fetchMainCar(): ApiResponse<Car> {
        val result = api.fetchAccountInfo()
        return when {
            result.isSuccessful -> {
                val data = result.body()?.data
                // A server id of 0 is treated the same as no main car.
                if (data != null && data.serverId != 0L) {
                    val userServerId = api.getLatestSpendingId()

                    if (userServerId != null) {
                        val currentCar = api.getLatestCar()
                        val carSaved = CarMapper.fromRemoteCar(data, userServerId)

                        // The previous main car is demoted and written back before the fetched car
                        // is stored, so when both share a server id the later write of the fetched
                        // car is the one that stands.
                        currentCar?.let {
                            it.isMain = false
                            api.updateCar(it)
                        }

                        when (api.getCarById(data.serverId)) {
                            null -> api.saveCar(carSaved)
                            else -> api.updateCar(carSaved)
                        }

                        // Launched on the repository scope and not awaited, so this call returns
                        // before the server data sync finishes.
                        scope.launch {
                            FetchServerData(this@SpendingRepositoryImpl, data)
                        }
                        val reminders = api.getOtherSpendingsForCar(carSaved.serverId)
                        
                        // A full refresh starts only when there was no local car or the main car's
                        // server id changed.
                        if (currentCar == null || currentCar.serverId != carSaved.serverId) {
                            scope.launch {
                                app.spending.RefreshAll(this@SpendingRepositoryImpl)
                            }
                        }

                        Success(CarMapper.toLocalCar(carSaved, reminders))
                    } else {
                        RequestError(ErrorMessage(null, message = "User not found"))
                    }
                } else {
                    // With no main car, the caches of the latest local car are cleared before the
                    // error is returned.
                    val lastCar = api.getLatestCar()
                    if (lastCar != null) {
                        clearCarCaches(lastCar.serverId)
                        api.countForCar(lastCar.serverId)
                    }

                    RequestError(ErrorMessage(null, message = "Main car isn't selected"))
                }
            }

            else -> mapErrorResponse(result)
        }
    }

    override suspend fun syncReminder(reminder: Reminder): ApiResponse<Boolean> {
        val response = api.updateReminder(
            id = reminder.serverId,
            mileageRequest = ReminderMapper.toRequest(reminder)
        )

        // These local writes run whether or not the update request succeeded.
        with(api) {
            saveReminder(ReminderMapper.toDb(reminder))
            deleteById(reminder.id)
            
            reminder.photos?.map {
                FileMapper.fileToDb(record = it, spendingsId = reminder.id)
            }?.let {
                if (it.isNotEmpty()) saveFiles(it)
            }
        }

        return when {
            // A missing body or status counts as false.
            response.isSuccessful -> Success(data = response.body()?.data?.status == true)
            else -> mapErrorResponse(response)
        }
    }

    override suspend fun fetchOverfill(carId: Long): ApiResponse<String> {
        val result = api.fetchSpendingsForCar(carId = carId)
        return when {
            result.isSuccessful -> {
                Success(data = result.body()?.data!!.overfill ?: "")
            }

            else -> mapErrorResponse(result)
        }
    }

    override suspend fun fetchStatistics(
        carId: Long,
        startDate: String?,
        endDate: String?,
        dataPage: Int
    ): ApiResponse<Pair<List<SpendingItem>, Boolean>> {

        // Both bounds are set only when both dates are given, and are read as whole UTC days; for
        // a single day the end is the start plus 86399 seconds.
        val startDateInMills = if (startDate != null && endDate != null) LocalDate.parse(
            startDate,
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        ).atStartOfDay().toEpochSecond(ZoneOffset.UTC) else null

        val endDateInMills = if (startDate != null && endDate != null) LocalDate.parse(
            endDate,
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        ).atTime(23, 59, 59).toEpochSecond(ZoneOffset.UTC) else null

        val response = api.syncReminders(
            carServerId = carId,
            startDate = startDateInMills,
            endDate = endDateInMills,
            page = dataPage
        )

        return when {
            response.isSuccessful -> Success(
                Pair(
                    first = response.body()?.data?.map {
                        ParticularStatisticMapper.toSpendingItem(it, SpendingType.OTHER)
                    } ?: emptyList(),
                    second = (response.body()?.meta?.lastPage == dataPage)
                )
            )

            else -> mapErrorResponse(response)
        }
    }

    override suspend fun saveTalsaTec(talsaTec: TalsaTec): ApiResponse<Long> {
        val responce = api.createTalsaTec(
            mileageRequest = TalsaTecMapper.toRequest(
                talsaTec = talsaTec
            )
        )

        return when {
            responce.isSuccessful -> {
                val data = responce.body()?.data
                if (data != null) {
                    // The local id is set to the server id, so both ids hold the same value
                    // afterwards.
                    talsaTec.serverId = data.id
                    talsaTec.localId = data.id
                    talsaTec.draveFenId = data.mileageId

                    scope.launch(Dispatchers.IO) {
                        SaveAndRefreshCoroutine(talsaTec, data, this@SpendingRepositoryImpl)
                    }

                    // Photo rows are linked to the new server id and saved only when a photo list
                    // exists.
                    if (talsaTec.spendingsPhotos != null) {
                        api.saveFiles(talsaTec.spendingsPhotos?.map {
                            FileMapper.newFileToDb(record = it, spendingsId = talsaTec.serverId)
                        }!!)
                    }
                } else {
                    return RequestError(
                        error = ErrorMessage(null, message = "New oil spending was not saved!"),
                        code = responce.code()
                    )
                }
                Success(data = data.id)
            }
            else -> mapErrorResponse(responce)
        }
    }

    override suspend fun removeReminder(id: Long): ApiResponse<Boolean> {
        val responce = api.fetchMileageRemote(id = id)
        return when {
            responce.isSuccessful -> {
                // A successful response whose status is not true is still mapped as an error.
                when (responce.body()?.data?.status) {
                    true -> {
                        scope.launch {
                            DeleteSpendingCoroutine(this@SpendingRepositoryImpl, id)
                        }
                        Success(data = true)
                    }

                    else -> mapErrorResponse(responce)
                }
            }

            else -> mapErrorResponse(responce)
        }
    }

    override suspend fun deleteTalsaTec(talsaTec: TalsaTec, index: Int): ApiResponse<Boolean> {
        // The index must be valid for the photo list. The photo is removed from the in-memory list
        // before the request, so it stays removed whatever the response.
        val photo = talsaTec.spendingsPhotos?.get(index)
        talsaTec.spendingsPhotos?.removeAt(index)

        val result = api.updateTalsaTec(
            id = talsaTec.serverId,
            model = TalsaTecMapper.toPhotoRequest(
                talsaTec = talsaTec
            )
        )
        return when {
            result.isSuccessful -> {
                val data = result.body()?.data
                if (data != null) {
                    talsaTec.serverId = data.id
                    scope.launch(Dispatchers.IO) {
                        SaveNoteCoroutine(
                            photo = photo,
                            spendingRepositoryImpl = this@SpendingRepositoryImpl,
                            talsaTec = talsaTec

                        )
                    }
                }

                // Success is returned even when the body has no data; the background save then
                // does not run.
                Success(true)
            }

            else -> mapErrorResponse(result)
        }
    }

    override suspend fun cancelReminder(reminder: Reminder): ApiResponse<Boolean> {
        val result = api.deleteReminder(id = reminder.serverId)
        return when {
            result.isSuccessful -> {
                val data = result.body()?.data
                // The record is persisted only when the server confirms, and the returned flag
                // uses the same condition.
                if (data != null && data.status) scope.launch(Dispatchers.IO) {
                    PersistRecord(
                        spendingRepositoryImpl = this@SpendingRepositoryImpl,
                        reminder = reminder
                    )
                }
                Success(data = data != null && data.status)
            }
            else -> mapErrorResponse(result)
        }
    }

}
