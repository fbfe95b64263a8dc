package app.spending

import app.data.DataFacade
import app.db.CarDb
import app.db.DetailSpendingDb
import app.db.DraveFenDb
import app.model.Car
import app.model.Country
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.GasSpending
import app.model.UriFile
import app.model.User
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import app.util.countryByCode
import de.lanvivex.club.data.models.remote.SetNotificationsRequest
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.TalsaTecMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import de.lanvivex.club.domain.mappers.StatisticMapper
import de.lanvivex.club.domain.mappers.UserMapper
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Remote and local operations for cars, the user, gas and oil spendings and notification settings.
public class SpendingRepositoryImpl(
    private val api: DataFacade,
    private val scope: CoroutineScope
) : DataSource {

    /**
     * The local writes run in a coroutine launched on the repository scope and are not awaited, so
     * Success(true) can return before the car is made primary or stored locally. Inside it,
     * makePrimaryCar always runs before updateLocalCar.
     */
    override suspend fun refreshCar(car: Car): ApiResponse {
        val response = api.fetchRemoteCarsByIds(car.serverId)
        if (response.isSuccessful) {
            scope.launch(Dispatchers.IO) {
                api.makePrimaryCar(car.serverId)
                api.updateLocalCar(CarMapper.localToDb(car))
            }
            return Success(true)
        } else {
            return mapErrorResponse(response)
        }
    }

    override suspend fun getGeneralStatistics(
        filter: Long,
        from: String?,
        to: String?
    ): ApiResponse {
        // Both bounds are sent only when both strings are given. Otherwise neither is sent. A
        // string not in yyyy-MM-dd form throws, and nothing here catches it.
        var from_unix: Long? = null
        var to_unix: Long? = null

        // Whole days in UTC: from the start of the first day to the last second of the last day
        if (from != null && to != null) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

            from_unix = LocalDate.parse(from, formatter)
                .atStartOfDay()
                .toEpochSecond(ZoneOffset.UTC)

            // For a single day, to_unix - from_unix = 86399 (86400 seconds minus one).
            to_unix = LocalDate.parse(to, formatter)
                .atTime(23, 59, 59)
                .toEpochSecond(ZoneOffset.UTC)
        }

        val response = api.syncSpendingsRemote(filter, from_unix, to_unix)

        if (response.isSuccessful) {
            val statistic = response.body()
            // A successful response with no body or no data throws here.
            val stat = StatisticMapper.fromApi(statistic?.data!!)
            return Success(stat)
        } else {
            return mapErrorResponse(response)
        }
    }

    override suspend fun getSavedStatistics(id: Long): ApiResponse {
        try {
            val stat = api.getStatisticsUpdateById(id)
            // An empty local result is reported as an error, not as Success(null).
            if (stat == null) {
                return RequestError(ErrorMessage(null, "No saved statistics update history found!"))
            } else {
                val localStat = StatisticMapper.fromDb(stat)
                return Success(localStat)
            }
        } catch (e: Exception) {
            // Any failure reading local data becomes a RequestError without a response code.
            return RequestError(ErrorMessage(null, e.message))
        }
    }

    override suspend fun getSavedTalsaTec(id: Long): ApiResponse {
        try {
            val talsaTec = api.getTalsaTecForCar(id)
            if (talsaTec == null) {
                return RequestError(ErrorMessage(null, "No saved oil spending found!"))
            } else {
                val localOil = TalsaTecMapper.fromDb(talsaTec)
                return Success(localOil)
            }
        } catch (e: Exception) {
            return RequestError(ErrorMessage(null, e.message))
        }
    }

    override suspend fun refreshCurrentUser(): ApiResponse {
        val responseUser = api.fetchRemoteSettings()
        if (responseUser.isSuccessful) {
            val checkedUser = api.getUserLocal()
            if (checkedUser != null) {
                val userInfo = responseUser.body()!!
                val userUpdated = UserMapper.updateDb(userInfo.data.user, checkedUser)
                api.updateUserLocal(userUpdated)

                // Cars are matched by serverId. Known ones are updated and new ones are saved.
                // Local cars missing from the remote list are left as they are.
                val carsListRemote: List<CarDb>? =
                    userInfo.data.user.cars?.map { CarMapper.fromRemoteCar(it, userUpdated.serverId) }
                if (carsListRemote != null) {
                    for (car in carsListRemote) {
                        val carLocal = api.getCarById(car.serverId)
                        if (carLocal != null) {
                            api.updateCar(car)
                        } else {
                            api.saveCar(car)
                        }
                    }

                    // Photos are saved after all cars are written.
                    userInfo.data.user.cars?.forEach { remoteCar ->
                        FileMapper.mapFileList(remoteCar.carPhoto)?.let { dtoList ->
                            val filesDb = dtoList.map {
                                FileMapper.fileToDb(it, remoteCar.serverId)
                            }
                            api.saveFiles(filesDb)
                        }
                    }

                }
                // When the remote user has no cars, no cars are written and the returned user is
                // built with a null car list.
                val userLocal = UserMapper.dbToLocal(userUpdated, carsListRemote)
                return Success(userLocal)
            } else {
                return RequestError(ErrorMessage(null, "The current user to update the information was not found in the database."))
            }
        } else {
            return mapErrorResponse(responseUser)
        }
    }

    override suspend fun updateUser(user: User): ApiResponse {
        val requestBody = UserMapper.toUpdateRequest(user)
        val apiUser = UserMapper.localToApi(user)
        val response = api.updateUser(requestBody)

        if (response.isSuccessful) {
            val status = response.body()!!.data.status

            // A status that is false or null leaves the local user untouched, but the status is
            // still returned.
            if (status == true) {
                val dbUserUpdated = UserMapper.updateDb(apiUser, UserMapper.localToDb(user))
                api.updateUserLocal(dbUserUpdated)
            }
            return Success(status)
        } else {
            return mapErrorResponse(response)
        }
    }

    override suspend fun updateGasSpending(spending: GasSpending): ApiResponse {
        val requestBody = GasSpendingMapper.toRequestFromLocal(spending)

        val response = api.updateGasSpending(spending.serverId, requestBody)

        if (response.isSuccessful) {
            val responseGS = response.body()

            if (responseGS?.data != null) {
                val oldInfo = api.getGasSpendingById(spending.serverId)

                if (oldInfo != null) {
                    // This changes the caller's object: it takes the local id and may take a new
                    // draveFenId.
                    spending.id = oldInfo.id

                    // Without a mileage record the spending takes the one the server returned
                    if (spending.draveFenId == null || spending.draveFenId == 0L) {
                        spending.draveFenId = responseGS.data.mileageId
                        val maybeNew = api.getLatestMileage(responseGS.data.mileageId)
                        if (maybeNew == null) {
                            api.deleteMileage(DraveFenDb(
                                responseGS.data.mileageId,
                                responseGS.data.mileageId,
                                spending.carId,
                                oldInfo.datetime,
                                spending.mileage
                            ))
                        }
                    }

                    val gasDb = GasSpendingMapper.toDb(spending)
                    api.updateGasSpendingLocal(gasDb)
                    api.deleteById(spending.serverId)
                }

                // Photos are saved even when no local record matches serverId and the local update
                // was skipped.
                spending.spendingsPhotos?.let { files ->
                    val dtoList = files.map {
                        FileMapper.fileToDb(it, spending.serverId)
                    }
                    api.saveFiles(dtoList)
                }

                return Success(true)
            } else {
                // A successful HTTP response without data is still an error and keeps the HTTP
                // code.
                return RequestError(
                    ErrorMessage(null, "Gas spending was not updated!"),
                    responseCode = response.code()
                )
            }

        } else {
            return mapErrorResponse(response)
        }
    }

    override fun getStoredSession(): Country? {
        val code = api.getLowerLanguageCode()
        // No stored language code gives a null country.
        return code?.let { countryByCode(it) }
    }

    override suspend fun setNotifications(
        toSmartphone: Boolean,
        toEmail: Boolean
    ): ApiResponse {
        val requestBody = SetNotificationsRequest(toSmartphone, toEmail)
        val response = api.updateNotifications(requestBody)

        if (response.isSuccessful) {
            val status = response.body()!!.data.status
            // The local notification flags change only when the server confirms with a true
            // status.
            if (status) {
                api.setSmartphoneNotifications(toSmartphone)
                api.setEmailNotifications(toEmail)
            }
            return Success(status)
        } else {
            return mapErrorResponse(response)
        }
    }

    /**
     * The photo is removed from the caller's list before the request, so it stays removed even
     * when the server call fails. An index outside the list throws. A null photo list sends the
     * spending unchanged.
     */
    override suspend fun deleteSpending(
        spending: DetailSpending,
        index: Int
    ): ApiResponse {

        val itemToRemove = spending.spendingsPhotos?.get(index)
        spending.spendingsPhotos?.removeAt(index)

        val responseServer = api.updateDetailSpendings(
            spending.serverId,
            SpendingMapper.localToPhotoRequest(spending)
        )
        if (responseServer.isSuccessful) {
            scope.launch(Dispatchers.IO) {
                // Only a removed UriFile updates the local record. The record carries just that
                // photo, with null prices, and the update is launched without being awaited.
                if (itemToRemove is UriFile) {
                    val detailToUpdate = DetailSpendingDb(
                        id = spending.id ?: 0,
                        serverId = spending.serverId,
                        keyword = spending.keyword,
                        datetime = spending.datetime,
                        spendingPhotos = listOf(FileMapper.localToDb(itemToRemove)),
                        oldprice = null,
                        price = null,
                        comment = spending.comment,
                        spendingsId = spending.spendingsId,
                        tag = spending.tag,
                        tag_trans = spending.tag_trans
                    )
                    api.update(detailToUpdate)
                }
            }
            return Success(true)
        } else {
            return mapErrorResponse(responseServer)
        }

    }
}
