package app.spending

import app.data.DataFacade
import app.model.ErrorMessage
import app.model.DraveFen
import app.model.DalnoTix
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.GasSpendingDataAPI
import de.lanvivex.club.data.models.remote.GetNotificationsResponse
import de.lanvivex.club.data.models.remote.TalsaTecDataAPI
import de.lanvivex.club.data.models.remote.DalnoTixDataAPI
import de.lanvivex.club.data.models.remote.SpendingResponce
import de.lanvivex.club.data.models.remote.StatusResponse
import de.lanvivex.club.data.models.remote.UserCurrencyResponse
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.MileageMapper
import de.lanvivex.club.domain.mappers.TalsaTecMapper
import de.lanvivex.club.domain.mappers.DalnoTixMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpendingRepositoryImpl(
    private val api: DataFacade,
    private val scope: CoroutineScope
) : DataSource {

    override suspend fun addDalnoTix(spending: DalnoTix): Any? {
        val request = DalnoTixMapper.instance.toRequest(spending)
        val response = api.createOtherSpendings(request)
        return if (response.e()) {
            val carDto = (response.a() as? SpendingResponce)?.data
            if (carDto != null) {
                // The server-assigned ids are copied onto spending before the background save is
                // launched, so that save sees them. Both id and serverId take the server id.
                spending.serverId = carDto.id
                spending.id = carDto.id
                spending.draveFenId = carDto.mileageId
                // The save runs on the scope without being awaited, so Success is returned whether
                // or not it completes.
                scope.launch(Dispatchers.IO) {
                    saveSpendingRecord(spending, carDto, this@SpendingRepositoryImpl)
                }
                Success(carDto.id)
            } else RequestError(ErrorMessage(additionalInfo = "New other spending was not saved!"))
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun removeDalnoTixItem(spend: DalnoTix, index: Int): Any? {
        // The photo is read before removal so the removed entry can still be passed to the
        // background save after the server update. A null photo list leaves removed null and
        // removes nothing. An index outside the list throws.
        val removed = spend.spendingsPhotos?.get(index)
        spend.spendingsPhotos?.removeAt(index)
        val response = api.updateOtherSpendings(spend.serverId, DalnoTixMapper.instance.toPhotoRequest(spend))
        return if (response.e()) {
            scope.launch(Dispatchers.IO) {
                saveRecordWithType(removed, this@SpendingRepositoryImpl, spend)
            }
            Success(true)
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun deleteCars(spendingId: Long, carId: Long): Any? {
        val response = api.fetchReminders(carId)
        return if (response.e()) {
            val responseData = (response.a() as? StatusResponse)?.data
            // A missing body or a false status gives a plain RequestError, and then no car is
            // deleted.
            if (responseData != null && responseData.status) {
                api.deleteCar(carId)
                Success(true)
            } else RequestError()
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun loadNotificationSettings(): Any? {
        val response = api.fetchUserProfile()
        return if (response.e()) {
            // This is a hard cast, so a body of any other type throws ClassCastException.
            val isEmailOn = (response.a() as GetNotificationsResponse).data.isEmail
            val isPushOn = (response.a() as GetNotificationsResponse).data.isPush
            api.setEmailNotificationsEnabled(isEmailOn)
            api.setPushNotificationsEnabled(isPushOn)
            Success(true)
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun updateTalsaTec(spendingId: Long, isCacheUpdateRequired: Boolean): Any? {
        // A cached spending is only fetched again when a refresh is requested
        if (isCacheUpdateRequired.not() && api.getTalsaTecById(spendingId) != null) {
            return RequestError()
        }

        val response = api.fetchCarRemoteById(spendingId)
        return if (response.e()) {
            val userEvent = TalsaTecMapper.instance.fromApi((response.a() as TalsaTecDataAPI).data)
            val cachedEvent = api.getTalsaTecById(spendingId)
            // Without a refresh request a cached copy has already caused an early return, so the
            // else branch covers a spending not yet cached.
            if (cachedEvent != null && isCacheUpdateRequired) {
                api.saveTalsaTec(TalsaTecMapper.instance.toDb(userEvent))
                api.deleteById(spendingId)
            } else {
                api.saveTalsaTecId(TalsaTecMapper.instance.toDb(userEvent))
            }
            // Photos are stored under spendingId. A null photo list saves an empty list.
            api.saveFiles(userEvent.spendingsPhotos?.map { FileMapper.fileToDb(it, spendingId) }.orEmpty())

            Success(userEvent)
        } else {
            // A 422 for a negative id returns a fixed "Spending not found" error instead of the
            // mapped server error, and the cache is left untouched.
            if (response.b() == 422 && spendingId < 0) {
                return RequestError(ErrorMessage(additionalInfo = "Spending not found"))
            } else
                if (response.b() == 404 && api.getTalsaTecById(spendingId) != null) {
                    val cachedSpending = api.getTalsaTecById(spendingId)
                    if (cachedSpending != null) {
                        val car = api.getCarById(cachedSpending.carId)
                        selectNeighbourMileage(car, cachedSpending.draveFenId)
                    }

                    api.countUsers(spendingId)
                    deleteCachedPhotos(spendingId)
                }
            mapErrorResponse(response)
        }
    }

    override fun getCachedSpending(spendingId: Long): DraveFen =
            MileageMapper.toMileageEntry(api.getDraveFenById(spendingId))

    override suspend fun updateGasSpending(spendingId: Long, isCacheUpdateRequired: Boolean): Any? {
        // No request is made when a cached copy exists and no refresh was asked for. The result is
        // then a bare RequestError.
        if (isCacheUpdateRequired.not() && api.getGasSpendingById(spendingId) != null) {
            return RequestError()
        }

        val response = api.fetchCarSummary(spendingId)
        return if (response.e()) {
            val gasSpending = GasSpendingMapper.instance.fromRemote((response.a() as GasSpendingDataAPI).data)
            // Unlike the other saves, this one is not moved to Dispatchers.IO. Success is returned
            // before the cache is written.
            scope.launch {
                saveCarEntries(this@SpendingRepositoryImpl, spendingId, isCacheUpdateRequired, gasSpending)
            }
            Success(GasSpendingMapper.instance.fromRemote((response.a() as GasSpendingDataAPI).data))
        } else {
            if (response.b() == 422 && spendingId < 0) {
                return RequestError(ErrorMessage(additionalInfo = "Spending not found"))
            } else
                if (response.b() == 404 && api.getGasSpendingById(spendingId) != null) {
                    api.countNotifications(spendingId)
                    deleteCachedPhotos(spendingId)
                }
            mapErrorResponse(response)
        }
    }

    override fun observeSpending(carId: Long): DraveFen =
            MileageMapper.toMileageEntry(api.getDraveFenLatest(carId))

    override suspend fun loadUserCurrency(): Any? {
        val response = api.fetchUserCurrency()

        return if (response.e()) {
            val currency = (response.a() as? UserCurrencyResponse)?.data?.currency

            // A body of another type, a missing data field and an empty string all end up as this
            // error.
            if (currency.isNullOrEmpty()) {
                RequestError(
                        ErrorMessage(
                                additionalInfo = "An empty currency value was received from the server."
                        )
                )
            }
            else {
                Success(currency)
            }
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun updateDalnoTix(spendingId: Long, isCacheUpdateRequired: Boolean): Any? {
        // As for gas spendings, a cached copy without a refresh request returns RequestError
        // without any request.
        if (isCacheUpdateRequired.not() && api.getDalnoTixById(spendingId) != null) {
            return RequestError()
        }
        val response = api.fetchRemoteSpendingsById(spendingId)

        return if (response.e()) {
            val userEvent = DalnoTixMapper.instance.fromApi((response.a() as DalnoTixDataAPI).data)
            val cachedEvent = api.getDalnoTixById(spendingId)
            if (cachedEvent != null && isCacheUpdateRequired) {
                api.saveDalnoTix(DalnoTixMapper.instance.toDb(userEvent))
                api.deleteById(spendingId)
                api.countGasSpendings(spendingId)
            } else api.saveDalnoTixId(DalnoTixMapper.instance.toDb(userEvent))
            val infos = userEvent.otherSpendingsInfo?.map { info -> DalnoTixMapper.instance.infoToDbWithId(spendingId, info) }.orEmpty()
            // The info list is only saved when non-empty, while photos below are saved even when
            // the list is empty.
            if (infos.isNotEmpty()) {
                api.saveOtherList(infos)
            }
            val photos = userEvent.spendingsPhotos?.map { FileMapper.fileToDb(it, spendingId) }?.toMutableList().orEmpty()
            api.saveFiles(photos)

            Success(userEvent)
        } else {
            if (response.b() == 422 && spendingId < 0) {
                return RequestError(ErrorMessage(additionalInfo = "Spending not found"))
            } else
                if (response.b() == 404 && api.getDalnoTixById(spendingId) != null) {
                    api.countOilSpendings(spendingId)
                    deleteCachedPhotos(spendingId)
                }
            mapErrorResponse(response)
        }
    }
}
