/*
 * Keeps a local database in step with a remote service for cars, spendings of several kinds,
 * reminders, DraveFen entries, the user and notification settings. The usual path is: call a
 * remote endpoint through DataFacade, map the response, write the result into the same
 * DataFacade's local tables, and return Success, RequestError or Loading as an ApiResponse. Some
 * methods only read local data. Failed responses go through mapErrorResponse, which also clears
 * the stored token on 401. Many local writes run in coroutines launched on the injected scope or
 * on mScoop and are not awaited, so a caller can get Success before the cache has changed. Photo
 * rows are stored per owning entity id, and deleteCachedPhotos removes them together with their
 * local files.
 */
package app.spending

import app.db.CarDb
import app.db.DraveFenDb
import app.model.File as File2
import app.model.GasSpending
import app.model.DalnoTix
import app.model.DetailSpending
import app.model.Reminder2
import de.lanvivex.club.data.models.remote.CarAPI
import de.lanvivex.club.data.models.remote.DraveFenAPI
import de.lanvivex.club.data.models.remote.SpendingApi
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.MileageMapper
import de.lanvivex.club.domain.mappers.DalnoTixMapper
import de.lanvivex.club.domain.mappers.ReminderMapper
import app.data.DataFacade
import app.model.Car
import app.model.ErrorMessage
import app.model.Reminder
import app.util.Loading
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.DraveFenResponse
import de.lanvivex.club.data.models.remote.ReminderResponse
import de.lanvivex.club.data.models.remote.ReminderSingleResponse
import de.lanvivex.club.data.models.remote.SpendingResponce
import de.lanvivex.club.data.models.remote.StatusResponse
import de.lanvivex.club.domain.mappers.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import app.model.DraveFenBundle
import app.model.SpendingType
import app.util.ApiResponse
import de.lanvivex.club.data.models.remote.ReminderAPI
import de.lanvivex.club.domain.mappers.ParticularStatisticMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import de.lanvivex.club.data.models.remote.UpdateMileageRequest
import java.time.Clock
import java.time.Instant
import app.db.StatisticsUpdateHistoryDb
import app.model.FilterType
import app.model.ParticularStatistic
import app.model.DraveFen
import de.lanvivex.club.data.models.remote.GasSpendingDataAPI
import de.lanvivex.club.data.models.remote.GetNotificationsResponse
import de.lanvivex.club.data.models.remote.TalsaTecDataAPI
import de.lanvivex.club.data.models.remote.DalnoTixDataAPI
import de.lanvivex.club.data.models.remote.UserCurrencyResponse
import de.lanvivex.club.domain.mappers.TalsaTecMapper
import app.model.TalsaTec
import de.lanvivex.club.data.models.remote.DeactivateRequest
import de.lanvivex.club.domain.mappers.HistoryTypeMapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import app.db.DetailSpendingDb
import app.model.Country
import app.model.User
import app.util.countryByCode
import de.lanvivex.club.data.models.remote.SetNotificationsRequest
import de.lanvivex.club.domain.mappers.StatisticMapper
import de.lanvivex.club.domain.mappers.UserMapper

// Remote and local operations for cars, the user, gas and oil spendings and notification settings.
class SpendingRepositoryImpl @Inject constructor(
    internal val dataManager: DataFacade,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : DataSource {
    /**
     * Same DataFacade instance as dataManager under a second name. The methods use either name for
     * remote calls and for local reads and writes alike.
     */
    private val api: DataFacade = dataManager

    /**
     * Deletes the reminder's local row, then queues removal of its photo rows and files keyed by
     * reminder.id. Called from cancelReminder only after the server confirmed the deletion.
     */
    private suspend fun persistRecord(reminder: Reminder) {
        dataManager.deleteReminder(ReminderMapper.toDb(reminder))
        deleteCachedPhotos(reminder.id)
    }

    /**
     * Caches an other spending just created on the server. It runs from addDalnoTix after
     * spending.serverId was set to api.id, so the row, the infos and the photos share that id. The
     * DraveFen row takes api.mileageId as both id and serverId, and its datetime comes from the
     * mapped spending row.
     */
    private suspend fun saveSpendingRecord(spending: DalnoTix, api: SpendingApi) {
        val dbSpending = DalnoTixMapper.toDbWithId(spending, api.id)
        dataManager.insertDraveFen(
            DraveFenDb(
                serverId = api.mileageId, id = api.mileageId, carId = spending.carId,
                datetime = dbSpending.datetime, mileage = spending.mileage
            )
        )
        dataManager.insertDalnoTix(dbSpending)
        // Each info item is keyed to the server id. An empty list skips the insert.
        val dbSpendingList = spending.spendingsInfoOther.map {
            DalnoTixMapper.infoToDbWithId(api.id, it)
        }
        if (dbSpendingList.isNotEmpty()) {
            dataManager.insertOtherSpendings(dbSpendingList)
        }
        // Null photos skip the insert. Otherwise each photo becomes a row keyed by
        // spending.serverId.
        spending.spendingsPhotos?.let { files ->
            dataManager.insertFiles(files.map { FileMapper.newFileToDb(it, spending.serverId) })
        }
    }

    /**
     * Removes one car photo from the cache: first its local file when it has a path, then its row,
     * mapped with the car's serverId as owner. Called from uploadCarPhoto after the server
     * accepted the shortened photo list.
     */
    private suspend fun updateFromRecord(file: File2?, item: Car) {
        if (file?.localPath != null) {
            dataManager.deleteFileByPath(file.localPath!!)
        }
        dataManager.deleteFile(FileMapper.fileToDb(file!!, item.serverId))
    }

    /**
     * Detail spending counterpart of updateFromRecord. It runs from deleteSpending once the server
     * accepted the photo list without the removed item.
     */
    private suspend fun updateDetailRecord(file: File2?, item: DetailSpending) {
        if (file?.localPath != null) {
            dataManager.deleteFileByPath(file.localPath!!)
        }
        dataManager.deleteFile(FileMapper.fileToDb(file!!, item.serverId))
    }

    /**
     * Clears the flag on the stored current car before setting it on the given car, so the
     * previous current car and the new one are not both marked main. item.isMain also changes on
     * the caller's object.
     */
    private suspend fun markPrimaryCar(item: Car) {
        val prevMain = dataManager.getCurrentCar()
        if (prevMain != null) {
            prevMain.isMain = false
            dataManager.updateCar(prevMain)
        }
        item.isMain = true
        dataManager.updateCar(CarMapper.toCarDb(item))
    }

    /**
     * Reads the detail spending before deleting it, because its carId and draveFenId are needed to
     * roll the car's mileage back. When no row is found, the rollback is skipped, but the delete
     * and the photo cleanup still run.
     */
    private suspend fun removeItem(item: Long) {
        val deletedItem = dataManager.getDetailSpendingByRemoteId(item)
        if (deletedItem != null) {
            selectNeighbourMileage(dataManager.getCar(deletedItem.carId), deletedItem.draveFenId)
        }
        dataManager.deleteDetailSpending(item)
        deleteCachedPhotos(item)
    }

    /**
     * Gas spending counterpart of removeItem, launched from startStatusSync after the server
     * confirmed the deletion.
     */
    private suspend fun removeRecord(spendingId: Long) {
        val deletedItem = dataManager.getGasSpendingByRemoteId(spendingId)
        if (deletedItem != null) {
            selectNeighbourMileage(dataManager.getCar(deletedItem.carId), deletedItem.draveFenId)
        }
        dataManager.deleteGasSpending(spendingId)
        deleteCachedPhotos(spendingId)
    }

    /**
     * Re-syncs the whole car list. fetchMainCar launches it when the main car changed or none was
     * stored.
     */
    private suspend fun refreshAll() {
        syncCars()
    }

    /**
     * Maps each remote entry with the local car.id as owner and stores the batch in one insert.
     * fetchDraveFen launches it without waiting.
     */
    private suspend fun saveDraveFen(draveFen: List<DraveFenAPI>, car: CarDb) {
        val mileage = draveFen.map { item ->
            MileageMapper.fromRemote(car.id, item)
        }
        dataManager.insertDraveFenList(mileage)
    }

    /**
     * Gas spending counterpart of updateFromRecord: the local file by path if there is one, then
     * the row owned by item.serverId.
     */
    private suspend fun updateRecordValue(
        file: File2?,
        item: GasSpending,
    ) {
        if (file?.localPath != null) {
            dataManager.deleteFileByPath(file.localPath!!)
        }
        dataManager.deleteFile(FileMapper.fileToDb(file!!, item.serverId))
    }

    /**
     * Only the car's serverId is used, to pull that car's DraveFen entries into the cache.
     */
    private suspend fun fetchServerData(item: CarAPI) {
        val carServerId = item.serverId
        syncDraveFen(carServerId)
    }

    /**
     * Called from updateGasSpending with the spending's remote id as mileageId and the refresh
     * flag as createMileage. Photos are inserted afterwards, keyed by that same id. A null photo
     * list inserts an empty batch.
     */
    private suspend fun saveCarEntries(
        mileageId: Long,
        createMileage: Boolean,
        item: GasSpending,
    ) {
        // Update the stored record when it already exists, otherwise insert it
        val existingItem = dataManager.getGasSpendingByRemoteId(mileageId)
        // An existing row is updated, and its photo rows dropped, only when createMileage is also
        // true. Otherwise a new row is inserted even if one is already cached.
        if (existingItem != null && createMileage) {
            dataManager.updateGasSpending(GasSpendingMapper.toDb(item))
            dataManager.deleteFilesForCar(mileageId)
        } else {
            dataManager.insertGasSpending(GasSpendingMapper.toDb(item))
        }
        val files = item.spendingsPhotos?.map { FileMapper.fileToDb(it, mileageId) } ?: emptyList()
        dataManager.insertFiles(files)
    }

    /**
     * Puts enabled reminders first. compareValues orders false before true, and the flag is
     * negated: an enabled reminder gives false and a disabled one gives true, so the enabled one
     * sorts ahead. Two reminders with the same flag compare as 0.
     */
    class ByFlagComparator : Comparator<Reminder2> {
        override fun compare(p0: Reminder2, p1: Reminder2): Int {
            return compareValues(!p0.isEnabled, !p1.isEnabled)
        }
    }

    /**
     * Ascending by datetime. selectNeighbourMileage relies on this order to find the entry just
     * before a given one.
     */
    class ByValueComparator : Comparator<DraveFenDb> {
        override fun compare(p0: DraveFenDb, p1: DraveFenDb): Int {
            return compareValues(p0.datetime, p1.datetime)
        }
    }

    /**
     * A second IO scope, separate from the injected scope. deleteCachedPhotos and uploadCarPhoto
     * launch on it, so cancelling scope does not cancel that work.
     */
    private val mScoop = CoroutineScope(Dispatchers.IO)

    /**
     * Returns at once; the deletion happens later on mScoop. The rows are read before they are
     * deleted so their local paths are still known. A file without a localPath has only its row
     * removed. An id with no rows does nothing.
     */
    internal fun deleteCachedPhotos(entityId: Long) {
        mScoop.launch {
            val spending = dataManager.getFilesForCar(entityId)
            dataManager.deleteFilesForCar(entityId)
            spending.filter { it.localPath != null }.forEach {
                dataManager.deleteFileByPath(it.localPath!!)
            }
        }
    }

    /**
     * Collects the owner ids of every cached item of the car and removes their photos. The ids are
     * the serverId of each detail, oil, gas and other spending, the id of each reminder, and the
     * car id. Only photo rows and files are removed here; spending and reminder rows are not
     * deleted by this method. Each id starts its own deleteCachedPhotos coroutine.
     */
    private fun clearCarCaches(carId: Long) {
        val spendingInputs = dataManager.getDetailSpendingsForCar(carId)
        val costingInputs = dataManager.getOilSpendingsForCar(carId)
        val reminderInputs = dataManager.getGasSpendingsForCar(carId)
        val serviceInputs = dataManager.getOtherSpendingsForCar(carId)
        val serviceLogInputs = dataManager.getRemindersForCar(carId)
        val idsForDeletion = mutableListOf<Long>()

        spendingInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        costingInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        reminderInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        serviceInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        serviceLogInputs.forEach {
            idsForDeletion.add(it.id)
        }
        // The car's own photos are stored under its id, so that id is added last.
        idsForDeletion.add(carId)

        idsForDeletion.forEach {
            deleteCachedPhotos(it)
        }
    }

    /**
     * Deletes DraveFen entry neighbourId. When that entry was the car's latest, the car moves back
     * to the entry before it. Example: non-deleted entries at datetimes 100, 200 and 300,
     * car.mileageLastUpdate is 300, and the removed entry is at index 2. Index 1 becomes
     * previousMileage, so the car takes datetime 200 and that entry's mileage. If the entry is
     * first or not found, or the car has fewer than two entries, only the entry is deleted. A null
     * car or id does nothing.
     */
    internal fun selectNeighbourMileage(carDb: CarDb?, neighbourId: Long?) {
        if (carDb != null && neighbourId != null) {
            val newRequest = dataManager.getDraveFen(neighbourId)
            var previousMileage: DraveFenDb? = null
            // Roll the car back to the preceding entry only when the removed one is its current mileage
            if (newRequest?.datetime == carDb.mileageLastUpdate) {
                // Entries flagged deleted are left out, so the car does not fall back to one of
                // them.
                val filtered = dataManager.getDraveFenForCar(carDb.serverId)
                        .filter { !it.deleted }
                        .sortedWith(ByValueComparator())
                if (filtered.size >= 2) {
                    val lastMileageBackId = filtered.indexOfFirst { it.serverId == neighbourId }
                    if (lastMileageBackId != -1 && lastMileageBackId != 0) {
                        val newestMileageId = lastMileageBackId - 1
                        previousMileage = filtered[newestMileageId]
                    }
                }
            }

            if (previousMileage != null) {
                carDb.mileageLastUpdate = previousMileage.datetime
                carDb.mileage = previousMileage.mileage
                dataManager.updateCar(carDb)
            }

            dataManager.deleteDraveFen(neighbourId)
        }
    }

    /**
     * Turns a non-successful response into an ApiResponse. A 401 clears the stored user's token
     * and returns Loading instead of an error. Any other code yields RequestError with the parsed
     * error body and the code; for example, 422 gives a RequestError carrying 422. A successful
     * response passed here also takes the second branch, with its own code.
     */
    private fun mapErrorResponse(response: Response<*>): ApiResponse<*> {
        when (response.code()) {
            401 -> {
                // Session expired: drop the stored token
                val userLocal = dataManager.getUser()
                if (userLocal != null) {
                    userLocal.token = null
                    dataManager.updateUserLocal(userLocal)
                }
                return Loading
            }
            else -> {
                return RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())
            }
        }
    }

    /**
     * Adds the car's remote DraveFen entries that are not cached yet. Entries already stored under
     * their serverId are left as they are, not updated. The owner id passed to the mapper is
     * carDb.serverId. Nothing is written when the request fails, the data is null, or the car is
     * not stored locally, because mileages then stays null.
     */
    private suspend fun syncDraveFen(carId: Long) {
        var mileages: List<DraveFenDb>? = null
        val response = dataManager.getMileageRemote(carId)
        if (response.isSuccessful && (response.body() as DraveFenResponse?)?.data != null) {
            val carDb = dataManager.getCar(carId)
            if (carDb != null) {
                mileages = (response.body() as DraveFenResponse?)?.data?.map {
                    MileageMapper.fromRemote(carDb.serverId, it)
                }!!
            }
            mileages?.forEach {
                val latestMileage = dataManager.getDraveFen(it.serverId!!)
                if (latestMileage == null) {
                    dataManager.insertDraveFen(it)
                }
            }
        }
    }

    /**
     * Sends the edited other spending. On a response with data, it updates the local row and
     * replaces its photo rows keyed by serverId. A spending without a DraveFen link (null or 0)
     * adopts the server's mileageId, and a DraveFen row is created for it when none exists. A
     * successful response without data gives RequestError.
     */
    override suspend fun updateDalnoTix(spending: DalnoTix): ApiResponse<*> {

        val request = DalnoTixMapper.toRequest(spending)
        val response = dataManager.updateOtherSpendingsRemote(spending.serverId, request)
        if (response.isSuccessful) {
            if ((response.body() as SpendingResponce?)?.data != null) {
                val spendingDb = DalnoTixMapper.toDb(spending)
                if (spending.draveFenId == null || spending.draveFenId == 0L) {
                    spending.draveFenId = (response.body() as SpendingResponce?)?.data?.mileageId
                    if (dataManager.getDraveFen((response.body() as SpendingResponce?)?.data?.mileageId!!) == null) {
                        dataManager.insertDraveFen(
                                DraveFenDb(
                                        (response.body() as SpendingResponce?)?.data?.mileageId!!,
                                        (response.body() as SpendingResponce?)?.data?.mileageId!!,
                                        spending.carId,
                                        spendingDb.datetime,
                                        spending.mileage,
                                        null, 0, false, false
                                )
                        )
                    }
                }

                dataManager.updateDalnoTix(spendingDb)
                dataManager.deleteFilesForCar(spending.serverId)
                spending.spendingsPhotos?.map {
                    FileMapper.fileToDb(it, spending.serverId)
                }?.apply {
                    dataManager.insertFiles(this)
                }
                return Success(true)
            }
            return RequestError(ErrorMessage(null, "Other spending was not updated!"))
        } else {
            return mapErrorResponse(response)
        }
    }

    /**
     * Creates the reminder remotely and caches it. Both serverId and id take the server id, or 0
     * when the body has none. Photo rows are keyed by the id that insertReminder returns, and that
     * id also decides the result: 0 gives RequestError(null), anything else gives Success with the
     * updated reminder.
     */
    override suspend fun saveReminder(reminder: Reminder): ApiResponse<*> {

        val request = ReminderMapper.toRequest(reminder)
        val response = dataManager.addReminder(request)
        if (response.isSuccessful) {
            reminder.serverId = (response.body() as ReminderResponse?)?.data?.id ?: 0L
            reminder.id = (response.body() as ReminderResponse?)?.data?.id ?: 0L
            val reminderDb = ReminderMapper.toDb(reminder)
            val reminderId = dataManager.insertReminder(reminderDb)
            reminder.photos?.map {
                FileMapper.fileToDb(it, reminderId)
            }?.apply {
                dataManager.insertFiles(this)
            }
            return if (reminderId != 0L) {
                Success<Reminder>(reminder)
            } else {
                RequestError(null)
            }
        } else {
            return mapErrorResponse(response)
        }
    }

    /**
     * Fetches one reminder and upserts it, matching the local row by the mapped id. An update also
     * drops the old photo rows before the new ones go in. A 404 means the server no longer has the
     * reminder, so the local copy and its photos are removed and a not-found RequestError comes
     * back. Other codes go to mapErrorResponse.
     */
    override suspend fun fetchSavedReminder(reminderId: Long): ApiResponse<*> {
        val response = dataManager.getReminderRemote(reminderId)
        if (response.isSuccessful && response.body() != null) {
            val reminder = ReminderMapper.fromRemote((response.body() as ReminderSingleResponse?)?.data!!)
            val reminderDb = ReminderMapper.toDb(reminder)
            val originalReminder = dataManager.getReminder(reminderDb.id)
            if (originalReminder != null) {
                dataManager.updateReminder(reminderDb)
                dataManager.deleteFilesForCar(reminderId)
            } else {
                dataManager.insertReminder(reminderDb)
            }
            reminder.photos?.map {
                FileMapper.fileToDb(it, reminderId)
            }?.apply {
                dataManager.insertFiles(this)
            }
            return Success<Reminder>(reminder)
        } else {
            if (response.code() == 404) {
                val spending = dataManager.getReminder(reminderId)
                if (spending != null) {
                    dataManager.deleteReminder(spending)
                    deleteCachedPhotos(spending.id)
                }
                return RequestError(ErrorMessage(null, "No saved reminders found!"))
            }
            return mapErrorResponse(response)
        }
    }

    /**
     * Removes the photo at indexOfPhotoToRemove from car.carPhoto before the request, so the
     * caller's car lacks it even if the request fails. An index outside the list throws. On status
     * true, the photo file, its row and the updated car are written on mScoop without waiting. The
     * result reports whether status was true.
     */
    override suspend fun uploadCarPhoto(car: Car, indexOfPhotoToRemove: Int): ApiResponse<*> {

        val uriAddress = car.carPhoto?.get(indexOfPhotoToRemove)
        car.carPhoto?.removeAt(indexOfPhotoToRemove)
        val request = CarMapper.toCarPhotosRequest(car)
        val response = dataManager.updatePhotos(car.serverId, request)
        if (response.isSuccessful) {
            if ((response.body() as StatusResponse?)?.data?.status == true) {
                mScoop.launch(Dispatchers.IO) {
                    // The removed photo's file and row go, then the car is stored again.
                    updateFromRecord(uriAddress, car)
                    dataManager.updateCar(CarMapper.toCarDb(car))
                }
            }
            return Success((response.body() as StatusResponse?)?.data?.status == true)
        }
        return mapErrorResponse(response)
    }

    /**
     * Returns the car's newest gas spending by date and fills in a missing fuel title from the gas
     * data file for the locale. An empty list gives RequestError with the response code; a null
     * list gives one without it. Any exception, whether from the call, the file or parsing,
     * becomes RequestError with its message.
     */
    override suspend fun getLatestGasSpending(carId: Long): ApiResponse<*> {
        return try {
            val response = api.getGasSpendingsRemote(carId)

            if (!response.isSuccessful) {
                return mapErrorResponse(response)
            }
            val spendingList = response.body()?.data

            val lastData = when {
                spendingList != null && spendingList.isEmpty() -> {
                    return RequestError(
                        ErrorMessage("No saved gas spending found!", null),
                        response.code()
                    )
                }

                else -> {
                    spendingList?.maxByOrNull { it.date }
                        ?: return RequestError(
                            ErrorMessage("No saved gas spending found!", null)
                        )
                }
            }

            val gasRes = GasSpendingMapper.fromRemote(lastData)

            if (gasRes.fuel == null) {
                val time = Locale.getDefault().language
                val file = api.getGasDataFile(time)
                val list = SpendingSelectorItemMapper.parseFile(file)
                // Category ids are stored as numeric text, possibly with a fractional part
                val item = list.firstOrNull {
                    it.id.toString().toDouble().toLong() == (gasRes.fuelId ?: 0L)
                }
                // If no item matches, fuel stays null. Example: an id of 3.0 becomes the text 3.0,
                // then the number 3.0, then 3, which matches fuelId 3. A null fuelId compares as
                // 0.
                gasRes.fuel = item?.title
            }
            Success(gasRes)
        } catch (e: Exception) {
            RequestError(ErrorMessage(e.message, null))
        }
    }

    /**
     * Fetches the car's DraveFen entries and stores them with insertDraveFenList, awaited here,
     * unlike in fetchDraveFen. It returns a DraveFenBundle with chart entries and monthly groups,
     * both built from the same mapped list. A null body or a failed call goes to mapErrorResponse;
     * null data gives RequestError(null).
     */
    override suspend fun getDraveFen(carId: Long): ApiResponse<*> {

        // Fetch data from the API
        val response = api.getMileageRemote(carId)

        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return mapErrorResponse(response)
        }

        val list = body.data ?: return RequestError(null)

        val mileageList = list.map { MileageMapper.fromRemote(carId, it) }
        api.insertDraveFenList(mileageList)

        val mapList = MileageMapper.toMileageChartEntries(mileageList)

        val chart = MileageMapper.groupByMonth(mileageList)
        return Success(DraveFenBundle(chartData = chart, list = mapList))
    }

    /**
     * Loads one page of gas statistics, optionally limited to whole UTC days. A range is sent only
     * when both dates are present; with just one, no range is sent. Returns Pair(items,
     * isLastPage), where isLastPage is true when meta.lastPage equals the requested page, for
     * example lastPage 3 and page 3.
     */
    override suspend fun getStatisticSpendings(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        page: Int
    ): ApiResponse<*> {

        var pair: Pair<List<Any>, Boolean>
        val response = if (dateFrom != null && dateTo != null) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

            // The start is the first second of dateFrom in UTC and the end the last second of
            // dateTo, so a single day spans 86399 seconds. A string not in yyyy-MM-dd form throws
            // from parse.
            val dateFromLong = LocalDate.parse(dateFrom, formatter)
                .atStartOfDay()
                .toEpochSecond(ZoneOffset.UTC)

            val dateToLong = LocalDate.parse(dateTo, formatter)
                .atTime(23, 59, 59)
                .toEpochSecond(ZoneOffset.UTC)

            api.getGasStatistics(
                carId = carId,
                dateFrom = dateFromLong,
                dateTo = dateToLong,
                page = page
            )
        } else {
            api.getGasStatistics(
                carId = carId,
                dateFrom = null,
                dateTo = null,
                page = page
            )
        }

        if (!response.isSuccessful) {
            return mapErrorResponse(response)
        }

        val statisticResponse = response.body()
        val data = statisticResponse?.data!!

        val isLastPage = statisticResponse?.meta?.lastPage == page

        val spendingItems = data.map { item ->
            ParticularStatisticMapper.toSpendingItem(
                item,
                SpendingType.GAS
            )
        }
        pair = Pair(spendingItems, isLastPage)

        return Success(pair)
    }

    /**
     * Creates a detail spending remotely and returns its server id. The caller's object gets
     * serverId and draveFenId from the response before the local save starts, so
     * saveSpendingCoroutine sees them. That save runs on Dispatchers.Default in scope and is not
     * awaited.
     */
    override suspend fun saveSpending(spending: DetailSpending): ApiResponse<*> {
        val request = SpendingMapper.localToRequest(spending)
        val response = api.addDetailSpendings(request)

        if (!response.isSuccessful)
            return mapErrorResponse(response)

        val data = response.body()?.data ?: return RequestError(
            ErrorMessage("New detail spending was not saved!", null)
        )

        spending.apply {
            serverId = data.id.toLong()
            draveFenId = data.mileageId
        }

        scope.launch(Dispatchers.Default) {
            saveSpendingCoroutine(spending, data)
        }

        return Success(data.id.toLong())
    }

    /**
     * Brings the car's cached reminders in line with the server and returns the open ones as
     * sorted UI items. Each remote reminder is upserted by id and its photo rows rebuilt.
     * Completed reminders are left out of the returned list.
     */
    override suspend fun syncReminders(car: Car): ApiResponse<*> {
        val carId = car.serverId
        val response = api.getRemindersRemote(carId)

        if (!response.isSuccessful) {
            return mapErrorResponse(response)
        }

        val localItems = api.getRemindersForCar(carId)

        for (item in localItems) {
            // A local reminder whose serverId is absent from the response is deleted along with
            // its photo rows. A null body or reminder list therefore deletes every local reminder
            // of the car.
            val result = response.body()?.data?.reminders?.firstOrNull { it.id ==  item.serverId}

            if (result == null) {
                api.deleteReminder(item)
                api.deleteFilesForCar(item.id)
            }
        }

        // An update first drops the old photo rows, then the photos are inserted one by one, keyed
        // by the reminder's server id. A reminder with no photos keeps none after an update.
        response.body()?.data?.reminders?.forEach { reminder ->

            api.getReminder(reminder.id)?.also {
                api.updateReminder(
                    ReminderMapper.toDb(ReminderMapper.fromRemote(reminder))
                )
                api.deleteFilesForCar(reminder.id)
            } ?: run {
                api.insertReminder(ReminderMapper.toDb(ReminderMapper.fromRemote(reminder)))
            }
            if (reminder.photos?.isNotEmpty() == true) {
                val images = FileMapper.mapFileList(reminder.photos)

                images?.forEach {
                    api.insertFile(FileMapper.fileToDb(it, reminder.id))
                }
            }
        }

        // Each selector file falls back to the English one when there is none for the device
        // language.
        val language = Locale.getDefault().language
        val file = api.getSubcategoriesFile(language).takeIf { it.exists() }
            ?: api.getSubcategoriesFile("en")

        val tempList = api.getOtherFile(language).takeIf { it.exists() }
            ?: api.getOtherFile("en")

        val languageFiles = api.getPeriods()

        // Maps a reminder using the other and subcategory files, the periods, and the car's
        // mileage, or 0 when it is unknown. The files are parsed again on each call.
        fun ReminderAPI.toItem() = ReminderMapper.remoteToUiModel(
            this@toItem,
            SpendingSelectorItemMapper.parseFile(tempList),
            SpendingSelectorItemMapper.parseFile(file),
            languageFiles,
            car.mileage ?: 0
        )

        val list = response.body()?.data?.reminders
            ?.filterNot { it.isCompleted }
            ?.map { it.toItem() }?.toMutableList() ?: mutableListOf()

        // Sort list using a list of comparators
        val comparators = listOf(
            ByFlagComparator(),
            DateOrOdometerComparator(),
            SpendingTypeComparator(),
            SpendingKindComparator()
        ).filter { list.size > 1 }

        // Each sortWith is a stable sort, so running them in turn makes the last comparator,
        // SpendingKindComparator, the primary key; the earlier ones break ties in reverse order.
        // ByFlagComparator only decides between items that are equal under the other three. With
        // one item or none, the filter drops every comparator and no sort runs.
        comparators.forEach { list.sortWith(it) }

        return Success(list)
    }

    /**
     * Deletes a detail spending through deleteSpendingRemote. On status true, scope removes the
     * local row, rolls back the mileage and clears the photos without being awaited. The parameter
     * named carId is used as the spending's remote id throughout. Any status other than true goes
     * to mapErrorResponse.
     */
    override suspend fun checkStatus(carId: Long): ApiResponse<*> {
        val response = api.deleteSpendingRemote(carId)

        if (response.isSuccessful && response.body()?.data?.status == true) {
            scope.launch {
                removeItem(carId)
            }
            return Success(true)
        }
        return mapErrorResponse(response)
    }

    /**
     * Sends the edited detail spending. When the body has data, the cached row is updated and its
     * photo rows replaced. detail.id is set from the cached row so the update reaches it. A
     * missing DraveFen link adopts the server's mileageId, and that entry is created with the
     * cached row's datetime if needed. Without a cached row, only the photos are inserted.
     */
    override suspend fun updateDetailSpending(detail: DetailSpending): ApiResponse<*> {
        val resp = api.updateDetailSpendingsRemote(detail.serverId, SpendingMapper.localToRequest(detail))
        if (resp.isSuccessful) {
            val body = resp.body()
            if (body?.data != null) {
                val current = api.getDetailSpendingByRemoteId(detail.serverId)
                if (current != null) {
                    detail.id = current.id
                    if (detail.draveFenId == null || detail.draveFenId == 0L) {
                        detail.draveFenId = body?.data?.mileageId
                        // Store the mileage entry created by the server if it is not known locally yet
                        if (api.getDraveFen(body?.data?.mileageId!!) == null) {
                            api.insertDraveFen(
                                DraveFenDb(
                                    id = body?.data?.mileageId!!,
                                    serverId = body?.data?.mileageId!!,
                                    carId = detail.carId,
                                    datetime = current.datetime,
                                    mileage = detail.mileage
                                )
                            )
                        }
                    }
                    api.updateDetailSpending(SpendingMapper.spendingToDb(detail))
                    api.deleteFilesForCar(detail.serverId)
                }
                if (detail.spendingsPhotos != null) {
                    val filesDb = detail.spendingsPhotos?.map { FileMapper.fileToDb(it, detail.serverId) }
                    api.insertFiles(filesDb!!)
                }
                return Success(true)
            }
            return RequestError(ErrorMessage(null, "Detail spending was not updated!"))
        }
        return mapErrorResponse(resp)
    }

    /**
     * Deletes the car remotely, then locally its DraveFen rows by car.id, the photos of its cached
     * items, and the car row. The result is true unless the body says status false, so a null body
     * or null data also gives true.
     */
    override suspend fun updateStatus(car: Car): ApiResponse<*> {
        val statusResponse = api.deleteCarRemote(car.serverId)
        if (statusResponse.isSuccessful) {
            api.deleteDraveFenForCar(car.id)
            clearCarCaches(car.serverId)
            api.deleteCars(listOf(CarMapper.toCarDb(car)))
            val status = statusResponse.body()
            val active = status?.data?.status != false
            return Success(active)
        } else {
            return mapErrorResponse(statusResponse)
        }
    }

    /**
     * Sends the new mileage with the current UTC epoch second and the units. Only on status true
     * does the caller's car change and a new DraveFen row get stored, owned by car.id and dated
     * with that same second. Status false still returns Success with the car unchanged.
     */
    override suspend fun updateMileage(car: Car, miliage: Int, units: String): ApiResponse<*> {
        val time = Instant.now(Clock.systemUTC()).epochSecond
        val resp = api.updateMileage(carId = car.serverId, UpdateMileageRequest(miliage, time, units))
        return if (resp.isSuccessful) {
            if (resp.body()?.data?.status == true) {
                car.mileage = miliage
                car.mileageLastUpdate = time
                api.insertDraveFen(
                    DraveFenDb(
                        carId = car.id,
                        datetime = car.mileageLastUpdate ?: 0L,
                        mileage = miliage
                    )
                )
                api.updateCar(CarMapper.toCarDb(car))
                Success(car)
            } else {
                Success(car)
            }
        } else {
            mapErrorResponse(resp)
        }
    }

    /**
     * Same remote deletion as checkStatus and startStatusSync; here the local cleanup is
     * deleteSpendingCoroutine, launched in scope and not awaited. A successful response whose
     * status is not true also goes through mapErrorResponse and gives RequestError with that
     * response's code.
     */
    override suspend fun syncStatus(carId: Long): ApiResponse<*> {
        val resp = api.deleteSpendingRemote(carId)
        if (resp.isSuccessful) {
            if (resp.body()?.data?.status == true) {
                scope.launch {
                    deleteSpendingCoroutine(carId)
                }
                return Success(true)
            } else {
                return mapErrorResponse(resp)
            }
        } else {
            return mapErrorResponse(resp)
        }
    }

    /**
     * Makes the local car table match the server list. Cars missing remotely lose their photos and
     * rows. Remote cars are upserted by serverId with the stored user id as owner, or 0 when there
     * is none. Photo rows are replaced for each car whose photo list maps to non-null. Returns the
     * cars as local models, or an empty list when the body has no data.
     */
    override suspend fun syncCars(): ApiResponse<*> {
        val resp = api.getCarsRemote()
        val latestId = api.getUserId() ?: 0L
        if (resp.isSuccessful) {
            val localCars = api.getAllCars()
            // Local cars that the server no longer returns
            val toDelete = localCars.filter { local ->
                val found = resp.body()?.data?.firstOrNull { it.serverId == local.serverId } != null
                !found
            }
            // With a null body or null data, no local car is found remotely, so every local car is
            // cleared here.
            toDelete.forEach { clearCarCaches(it.serverId) }
            api.deleteCars(toDelete)
            val cars = resp.body()?.data?.map { CarMapper.fromRemoteCar(it, latestId) }
            cars?.forEach { car ->
                if (api.getCar(car.serverId) != null) {
                    api.updateCar(car)
                } else {
                    api.insertCar(car)
                }
            }
            resp.body()?.data?.forEach { carResponse ->
                val files = FileMapper.mapFileList(carResponse.carPhoto)
                if (files != null) {
                    val filesDb = files.map { FileMapper.fileToDb(it, carResponse.serverId) }
                    api.deleteFilesForCar(carResponse.serverId)
                    api.insertFiles(filesDb)
                }
            }
            return Success(cars?.map { CarMapper.toLocalCar(it) }.orEmpty())
        } else {
            return mapErrorResponse(resp)
        }
    }

    /**
     * Removes the photo at index and sends the shortened list; the caller's spending keeps the new
     * list even if the request fails. On a body with data, serverId takes the response id (0 if
     * absent), and scope rebuilds the stored photo rows from the remaining photos. Any successful
     * response returns Success(true), with or without data.
     */
    override suspend fun addGasSpending(gasSpending: GasSpending, index: Int): ApiResponse<*> {
        val pendingItem = gasSpending.spendingsPhotos?.get(index)
        gasSpending.spendingsPhotos = gasSpending.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }
        val request = GasSpendingMapper.toPhotosRequest(gasSpending)
        val resp = api.updateGasSpendingRemote(gasSpending.serverId, request)
        return if (resp.isSuccessful) {
            if (resp.body()?.data != null) {
                gasSpending.serverId = resp.body()?.data?.id ?: 0L
                scope.launch(Dispatchers.IO) {
                    // Refresh the stored photos of the spending after one was removed
                    if (pendingItem != null) {
                        api.deleteFilesForCar(gasSpending.serverId)
                        gasSpending.spendingsPhotos?.let { photos ->
                            api.insertFiles(photos.map { FileMapper.fileToDb(it, gasSpending.serverId) })
                        }
                    }
                }
            }
            Success(true)
        } else {
            mapErrorResponse(resp)
        }
    }

    /**
     * Reads only the local user and makes no request. The result is true when a user with a server
     * id above 0 is stored and false otherwise; a thrown read gives RequestError.
     */
    override suspend fun hasPendingChanges(): ApiResponse<*> {
        return try {
            val userFromDb = api.getUser()
            if (userFromDb != null && userFromDb.serverId > 0L) {
                Success(true)
            } else {
                Success(false)
            }
        } catch (e: Exception) {
            RequestError(ErrorMessage(null, e.message))
        }
    }

    override suspend fun getDetailStatistics(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        page: Int
    ): ApiResponse<*> {
        val from = if (dateFrom != null && dateTo != null) LocalDate.parse(dateFrom, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay().toEpochSecond(
            ZoneOffset.UTC) else null
        val to = if (dateFrom != null && dateTo != null) LocalDate.parse(dateTo, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atTime(23,59,59).toEpochSecond(
            ZoneOffset.UTC) else null
        val response = api.getDetailStatistics(carId, from, to, page)
        return if(response.isSuccessful){
            val data= response.body()?.data?.let { list ->
                list.map { ParticularStatisticMapper.toSpendingItem(it, SpendingType.DETAIL) }
            } ?: emptyList()
            val hasMore = response.body() != null && response.body()?.meta?.lastPage == page
            Success(Pair(data, hasMore))
        }else{
            mapErrorResponse(response)
        }
    }

    /**
     * Stores a snapshot of the spending totals locally and makes no request. A row id above 0
     * comes back as Success, anything else as an empty RequestError.
     */
    override suspend fun createSpending(carId: Long,
                                        fuelPayment: Double?,
                                        oilPayment: Double?,
                                        smallPayment: Double?,
                                        otherPayment: Double?,
                                        start: Long,
                                        end: Long,
                                        datetime: Long,): ApiResponse<*> {
        val response = api.insertStatisticsUpdateHistory(
            StatisticsUpdateHistoryDb(
            carId = carId,
            totalGas = fuelPayment,
            totalOil = oilPayment,
            totalDetail = smallPayment,
            totalOther = otherPayment,
            start = start,
            end = end,
            datetime = datetime
        )
        )
        return if (response > 0){
            Success(response)
        } else {
            RequestError(ErrorMessage(null, null))
        }
    }

    /**
     * With forceRefresh false and the detail spending already cached, returns RequestError(null)
     * without a request. Otherwise the spending is fetched and mapped with the translation and
     * subcategory files, each falling back to English.
     */
    override suspend fun getSpendingDetail(spendingId: Long, forceRefresh: Boolean): ApiResponse<*> {
        return if(!forceRefresh && api.getDetailSpendingByRemoteId(spendingId) != null) {
            RequestError(null)
        }else{
            val response = api.getDetailSpendingsRemote(spendingId)
            val translations = if (api.getTranslationFile(Locale.getDefault().language).exists())
                SpendingSelectorItemMapper.parseFile(
                    api.getTranslationFile(Locale.getDefault().language)
                )
            else
                SpendingSelectorItemMapper.parseFile(
                    api.getTranslationFile("en")
                )
            val translationsCache = if (api.getSubcategoriesFile(Locale.getDefault().language).exists())
                SpendingSelectorItemMapper.parseFile(
                    api.getSubcategoriesFile(Locale.getDefault().language)
                )
            else
                SpendingSelectorItemMapper.parseFile(
                    api.getSubcategoriesFile("en")
                )
            if (response.isSuccessful) {
                val result = SpendingMapper.mapSpending(
                    response.body()!!.data, translations, translationsCache
                )
                val spendingTemp = api.getDetailSpendingByRemoteId(spendingId)
                // A cached row is updated, keeping its local id, only on a forced refresh; in
                // every other case a new row is inserted with the response id as parent. Infos are
                // replaced only when the new list is not empty, so an empty list leaves the old
                // ones.
                if (spendingTemp != null && forceRefresh) {
                    // Refresh the cached spending while keeping its local id
                    val id = spendingTemp.id
                    val spending = SpendingMapper.spendingToDb(result)
                    spending.id = id
                    api.updateDetailSpending(spending)
                    val infos = result.detailsInfo.map { SpendingMapper.localDetailToDb(it, spending.serverId) }
                    if (infos.isNotEmpty()) {
                        api.deleteDetailSpendingInfo(spending.serverId)
                        api.insertDetailSpendings(infos)
                    }
                } else {
                    val spending =
                        SpendingMapper.localToDbWithParent(result, response.body()?.data?.id)
                    api.insertDetailSpending(spending)
                    val infos = result.detailsInfo.map { SpendingMapper.localDetailToDb(it, spending.serverId) }
                    if (infos.isNotEmpty()) {
                        api.insertDetailSpendings(infos)
                    }
                }
                // Old photo rows are removed by result.serverId, and the new ones are keyed by
                // spendingId.
                api.deleteFilesForCar(result.serverId)
                val photos = result.spendingsPhotos?.map { FileMapper.fileToDb(it, spendingId) } ?: emptyList()
                api.insertFiles(photos)

                Success(result)
            } else if (response.code() == 422 && spendingId < 0) {
                RequestError(
                    ErrorMessage(
                        null, "Spending not found"
                    )
                )
            } else {
                // A 404 for a cached spending removes its row and photos. Unlike removeItem, this
                // does not roll back the car's mileage.
                if (response.code() == 404 && api.getDetailSpendingByRemoteId(spendingId) != null) {
                    api.deleteDetailSpending(spendingId)
                    deleteCachedPhotos(spendingId)
                }
                mapErrorResponse(response)
            }
        }
    }
    /**
     * Requests statistics for one filter type, lowercased with Locale.ROOT so the value does not
     * depend on the device language. A null name is sent as an empty string. The dates follow the
     * same whole-day UTC rule as the other statistics methods.
     */
    override suspend fun getParticularStatistic(
        filterType: FilterType,
        carId: Long,
        name: String?,
        dateFrom: String?,
        dateTo: String?
    ): ApiResponse<*> {
        val from = if (dateFrom != null && dateTo != null) LocalDate.parse(dateFrom, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay().toEpochSecond(
            ZoneOffset.UTC) else null
        val to = if (dateFrom != null && dateTo != null) LocalDate.parse(dateTo, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atTime(23,59,59).toEpochSecond(
            ZoneOffset.UTC) else null
        val response = api.getVehicleData(filterType.type.name.lowercase(Locale.ROOT),
        carId, name.orEmpty(), from, to)
        return if(response.isSuccessful){
            val data = ParticularStatisticMapper.toParticularStatistic(response.body()!!.data!!)
            Success(data)
        }else{
            mapErrorResponse(response)
        }
    }

    /**
     * Creates a gas spending remotely, then stores a DraveFen row whose id and serverId are both
     * the response mileageId, the spending row, and photo rows. Returns the server id; a body
     * without data gives RequestError.
     */
    override suspend fun saveGasSpending(model: GasSpending): ApiResponse<*> {
        val response = api.addGasSpending(GasSpendingMapper.toRequestFromLocal(model))
        return if(response.isSuccessful){
            val answ = response.body()?.data
            if(answ!= null) {
                // The server id is written into both serverId and id before mapping, so the local
                // record carries it.
                model.serverId = answ.id
                model.id = answ.id
                model.draveFenId = answ.mileageId
                val temp = GasSpendingMapper.toDbWithCarId(model, answ.id)
                api.insertDraveFen(DraveFenDb(
                    answ.mileageId, answ.mileageId, temp.carId, temp.datetime, temp.mileage)
                )
                // model.id now holds the id returned by the local save, replacing the server id
                // set above. Photos below are keyed by serverId, which still holds the server id.
                model.id = api.insertGasSpending(temp)
                model.spendingsPhotos?.let { photos ->
                    api.insertFiles(photos.map { FileMapper.fileToDb(it, model.serverId) })
                }
                Success(answ.id)
            }else{
                RequestError( ErrorMessage(null, "New gas spending was not saved!"))
            }
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun startStatusSync(carId: Long): ApiResponse<*> {
        // Same endpoint as checkStatus, syncStatus and removeReminder; here the id is cleaned up
        // locally as a gas spending.
        val response = api.deleteSpendingRemote(carId)
        return if(response.isSuccessful){
            if(response.body()?.data?.status == true){
                // The local copy and its photos go in the injected scope without being awaited, so
                // Success is returned before it finishes.
                scope.launch {
                    removeRecord(carId)
                }
                Success(true)
            } else{
                mapErrorResponse(response)
            }
        } else{
            mapErrorResponse(response)
        }

    }

    /**
     * Oil counterpart of getStatisticSpendings. The pair's second value is true when meta.lastPage
     * equals page.
     */
    override suspend fun getOilStatistics(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        page: Int
    ): ApiResponse<*> {
        val from = if (dateFrom != null && dateTo != null) LocalDate.parse(dateFrom, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay().toEpochSecond(
            ZoneOffset.UTC) else null
        val to = if (dateFrom != null && dateTo != null) LocalDate.parse(dateTo, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atTime(23,59,59).toEpochSecond(
            ZoneOffset.UTC) else null
        val response = api.getOilStatistics(carId, from, to, page)
        return if(response.isSuccessful){
            val data= response.body()?.data!!.map {
                ParticularStatisticMapper.toSpendingItem(it, SpendingType.OIL)
            }.toList()
            val hasMore = response.body() != null && response.body()?.meta?.lastPage == page
            Success(Pair(data, hasMore))
        }else{
            mapErrorResponse(response)
        }
    }

    /**
     * Creates an other spending remotely and returns its server id. Before saveSpendingRecord is
     * launched, the caller's spending takes the server id as both serverId and id, and the
     * mileageId as draveFenId, because that method keys the infos, the DraveFen row and the photos
     * on them.
     */
    override suspend fun addDalnoTix(spending: DalnoTix): ApiResponse<*> {
        val request = DalnoTixMapper.toRequest(spending)
        val response = api.addOtherSpendings(request)
        return if (response.isSuccessful) {
            val carDto = (response.body() as? SpendingResponce)?.data
            if (carDto != null) {
                spending.serverId = carDto.id
                spending.id = carDto.id
                spending.draveFenId = carDto.mileageId
                scope.launch(Dispatchers.IO) {
                    saveSpendingRecord(spending, carDto)
                }
                Success(carDto.id)
            } else RequestError(ErrorMessage(null, "New other spending was not saved!"))
        } else {
            mapErrorResponse(response)
        }
    }

    /**
     * Removes the photo at index and sends the remaining list. On success it launches
     * saveRecordWithTypeCoroutine with the removed photo; the result neither waits for it nor
     * looks at the body.
     */
    override suspend fun removeDalnoTixItem(spend: DalnoTix, index: Int): ApiResponse<*> {
        val removed = spend.spendingsPhotos?.get(index)
        spend.spendingsPhotos = spend.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }
        val response = api.updateOtherSpendingsRemote(spend.serverId, DalnoTixMapper.toPhotoRequest(spend))
        return if (response.isSuccessful) {
            scope.launch(Dispatchers.IO) {
                saveRecordWithTypeCoroutine(removed, spend)
            }
            Success(true)
        } else {
            mapErrorResponse(response)
        }
    }

    /**
     * Deletes car carId remotely. Only a body whose status is true removes the local car row; any
     * other successful body gives an empty RequestError.
     */
    override suspend fun deleteCars(spendingId: Long, carId: Long): ApiResponse<*> {
        val response = api.deleteCarRemote(carId)
        return if (response.isSuccessful) {
            val responseData = (response.body() as? StatusResponse)?.data
            if (responseData != null && responseData.status) {
                api.deleteCar(carId)
                Success(true)
            } else RequestError()
        } else {
            mapErrorResponse(response)
        }
    }

    /**
     * Copies the server's email and push flags into local settings, then returns Success(true).
     */
    override suspend fun loadNotificationSettings(): ApiResponse<*> {
        val response = api.getSettings()
        return if (response.isSuccessful) {
            val isEmailOn = (response.body() as GetNotificationsResponse).data.isEmail
            val isPushOn = (response.body() as GetNotificationsResponse).data.isPush
            api.setEmailNotificationsEnabled(isEmailOn)
            api.setNotificationsEnabled(isPushOn)
            Success(true)
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun updateTalsaTec(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*> {
        // A cached spending is only fetched again when a refresh is requested
        if (isCacheUpdateRequired.not() && api.getTalsaTecByRemoteId(spendingId) != null) {
            return RequestError()
        }

        // Unlike updateGasSpending, the fetched spending is written in this call, so the cache is
        // current when Success returns. Photo rows go in after the upsert, keyed by spendingId.
        val response = api.getOilSpendingsRemote(spendingId)
        return if (response.isSuccessful) {
            val userEvent = TalsaTecMapper.fromApi((response.body() as TalsaTecDataAPI).data)
            // Another screen may cache the same spending while this one is fetched (the dashboard's and
            // the history's loads): the check and the insert run as one, so it is stored once.
            synchronized(api) {
                val cachedEvent = api.getTalsaTecByRemoteId(spendingId)
                if (cachedEvent != null) {
                    api.updateTalsaTec(TalsaTecMapper.toDb(userEvent))
                    api.deleteFilesForCar(spendingId)
                } else {
                    api.insertTalsaTec(TalsaTecMapper.toDb(userEvent))
                }
            }
            api.insertFiles(userEvent.spendingsPhotos?.map { FileMapper.fileToDb(it, spendingId) }.orEmpty())

            Success(userEvent)
        } else {
            // A 422 for a negative id returns not found. A 404 for a cached spending first rolls
            // the car's mileage back, as removeRecord does, then drops the row and photos. Both
            // that path and every other failure end in mapErrorResponse.
            if (response.code() == 422 && spendingId < 0) {
                return RequestError(ErrorMessage(null, "Spending not found"))
            } else
                if (response.code() == 404 && api.getTalsaTecByRemoteId(spendingId) != null) {
                    val cachedSpending = api.getTalsaTecByRemoteId(spendingId)
                    if (cachedSpending != null) {
                        val car = api.getCar(cachedSpending.carId)
                        selectNeighbourMileage(car, cachedSpending.draveFenId)
                    }

                    api.deleteTalsaTec(spendingId)
                    deleteCachedPhotos(spendingId)
                }
            mapErrorResponse(response)
        }
    }

    /**
     * Reads only the cache: the car's first DraveFen row as an entry, or null when it has none.
     * getFirstDraveFen decides which row counts as first.
     */
    override fun getCachedSpending(carId: Long): DraveFen? =
            api.getFirstDraveFen(carId)?.let { MileageMapper.toMileageEntry(it) }

    /**
     * Fetches one gas spending unless it is cached and no refresh is asked for, in which case
     * RequestError() comes back at once. saveCarEntries saves the response in scope without being
     * awaited, so the returned spending can arrive before the cache holds it.
     */
    override suspend fun updateGasSpending(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*> {
        if (isCacheUpdateRequired.not() && api.getGasSpendingByRemoteId(spendingId) != null) {
            return RequestError()
        }

        val response = api.getGasSpendingRemote(spendingId)
        return if (response.isSuccessful) {
            val gasSpending = GasSpendingMapper.fromRemote((response.body() as GasSpendingDataAPI).data)
            scope.launch {
                saveCarEntries(spendingId, isCacheUpdateRequired, gasSpending)
            }
            Success(GasSpendingMapper.fromRemote((response.body() as GasSpendingDataAPI).data))
        } else {
            // Failure handling matches updateTalsaTec, except that a 404 drops the cached row and
            // photos without a mileage rollback.
            if (response.code() == 422 && spendingId < 0) {
                return RequestError(ErrorMessage(null, "Spending not found"))
            } else
                if (response.code() == 404 && api.getGasSpendingByRemoteId(spendingId) != null) {
                    api.deleteGasSpending(spendingId)
                    deleteCachedPhotos(spendingId)
                }
            mapErrorResponse(response)
        }
    }

    /**
     * The car's latest DraveFen row as an entry, read only from the cache; null when there is
     * none.
     */
    override fun observeSpending(carId: Long): DraveFen? =
            api.getLastDraveFen(carId)?.let { MileageMapper.toMileageEntry(it) }

    /**
     * Returns the user's currency code. A null or empty value from the server is reported as
     * RequestError.
     */
    override suspend fun loadUserCurrency(): ApiResponse<*> {
        val response = api.getUserCurrencies()

        return if (response.isSuccessful) {
            val currency = (response.body() as? UserCurrencyResponse)?.data?.currency

            if (currency.isNullOrEmpty()) {
                RequestError(
                        ErrorMessage(
                                null, "An empty currency value was received from the server."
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

    /**
     * Other spending counterpart of updateGasSpending, but the write happens in this call. A
     * cached row is updated, with its photos and infos cleared, only on refresh; otherwise a row
     * is inserted. Infos and photos are then inserted keyed by spendingId, the infos only when
     * there are any.
     */
    override suspend fun updateDalnoTix(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*> {
        if (isCacheUpdateRequired.not() && api.getDalnoTixByRemoteId(spendingId) != null) {
            return RequestError()
        }
        val response = api.getOtherSpendingsRemote(spendingId)

        return if (response.isSuccessful) {
            val userEvent = DalnoTixMapper.fromApi((response.body() as DalnoTixDataAPI).data)
            val cachedEvent = api.getDalnoTixByRemoteId(spendingId)
            if (cachedEvent != null && isCacheUpdateRequired) {
                api.updateDalnoTix(DalnoTixMapper.toDb(userEvent))
                api.deleteFilesForCar(spendingId)
                api.deleteOtherSpendingInfo(spendingId)
            } else api.insertDalnoTix(DalnoTixMapper.toDb(userEvent))
            val infos = userEvent.spendingsInfoOther.map { info -> DalnoTixMapper.infoToDbWithId(spendingId, info) }
            if (infos.isNotEmpty()) {
                api.insertOtherSpendings(infos)
            }
            val photos = userEvent.spendingsPhotos?.map { FileMapper.fileToDb(it, spendingId) }?.toMutableList().orEmpty()
            api.insertFiles(photos)

            Success(userEvent)
        } else {
            if (response.code() == 422 && spendingId < 0) {
                return RequestError(ErrorMessage(null, "Spending not found"))
            } else
                if (response.code() == 404 && api.getDalnoTixByRemoteId(spendingId) != null) {
                    api.deleteDalnoTix(spendingId)
                    deleteCachedPhotos(spendingId)
                }
            mapErrorResponse(response)
        }
    }

    /**
     * Loads the main car from the server and makes it the local current car. The previous current
     * car is demoted before the new one is upserted, and DraveFen entries are synced in the
     * background. When the main car changed or none was stored, a full car sync is launched as
     * well.
     */
    override suspend fun fetchMainCar(): ApiResponse<*> {
        val result = api.getMainCarRemote()
        return when {
            result.isSuccessful -> {
                val data = result.body()?.data
                if (data != null && data.serverId != 0L) {
                    val userServerId = api.getUserId()

                    if (userServerId != null) {
                        val currentCar = api.getCurrentCar()
                        val carSaved = CarMapper.fromRemoteCar(data, userServerId)

                        currentCar?.let {
                            it.isMain = false
                            api.updateCar(it)
                        }

                        when (api.getCar(data.serverId)) {
                            null -> api.insertCar(carSaved)
                            else -> api.updateCar(carSaved)
                        }

                        scope.launch {
                            fetchServerData(data)
                        }
                        // The file rows currently stored under the car's serverId; the syncs
                        // launched above may change them later.
                        val reminders = api.getFilesForCar(carSaved.serverId)
                        
                        if (currentCar == null || currentCar.serverId != carSaved.serverId) {
                            scope.launch {
                                refreshAll()
                            }
                        }

                        Success(CarMapper.toLocalCar(carSaved, reminders))
                    } else {
                        RequestError(ErrorMessage(null, "User not found"))
                    }
                } else {
                    // The server has no main car, shown by null data or a serverId of 0, so the
                    // stored current car loses its photos and row.
                    val lastCar = api.getCurrentCar()
                    if (lastCar != null) {
                        clearCarCaches(lastCar.serverId)
                        api.deleteCar(lastCar.serverId)
                    }

                    RequestError(ErrorMessage(null, "Main car isn't selected"))
                }
            }

            else -> mapErrorResponse(result)
        }
    }

    /**
     * The entry is deleted on the server first. Locally the car falls back to the entry before it
     * when the deleted one was the car's current mileage.
     */
    override suspend fun deleteMileage(carId: Long, draveFenId: Long): ApiResponse<*> {
        val response = api.deleteDraveFenRemote(draveFenId)
        if (response.isSuccessful && response.body()?.data?.status == true) {
            selectNeighbourMileage(api.getCar(carId), draveFenId)
            return Success(true)
        }
        return mapErrorResponse(response)
    }

    /**
     * The local reminder and its photo rows are rewritten before the response is checked, so the
     * cache holds the edit even when the request fails. An empty photo list skips the insert. The
     * result is the server's status flag, or mapErrorResponse on failure.
     */
    override suspend fun syncReminder(reminder: Reminder): ApiResponse<*> {
        val response = api.updateReminderRemote(id = reminder.serverId, request = ReminderMapper.toRequest(reminder)
        )

        with(api) {
            updateReminder(ReminderMapper.toDb(reminder))
            deleteFilesForCar(reminder.id)
            
            reminder.photos?.map {
                FileMapper.fileToDb(file = it, spendingId = reminder.id)
            }?.let {
                if (it.isNotEmpty()) insertFiles(it)
            }
        }

        return when {
            response.isSuccessful -> Success(data = response.body()?.data?.status == true)
            else -> mapErrorResponse(response)
        }
    }

    /**
     * Returns the car's overfill text, or an empty string when the field is null.
     */
    override suspend fun fetchOverfill(carId: Long): ApiResponse<*> {
        val result = api.getOilOverfill(carId)
        return when {
            result.isSuccessful -> {
                Success(data = result.body()?.data!!.overfill ?: "")
            }

            else -> mapErrorResponse(result)
        }
    }

    /**
     * Other spending counterpart of getStatisticSpendings. Null data yields an empty list, and the
     * second value is true when meta.lastPage equals dataPage.
     */
    override suspend fun fetchStatistics(
        carId: Long,
        startDate: String?,
        endDate: String?,
        dataPage: Int
    ): ApiResponse<*> {

        // Despite the name, toEpochSecond gives seconds, as in the other statistics methods.
        val startDateInMills = if (startDate != null && endDate != null) LocalDate.parse(
            startDate,
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        ).atStartOfDay().toEpochSecond(ZoneOffset.UTC) else null

        val endDateInMills = if (startDate != null && endDate != null) LocalDate.parse(
            endDate,
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        ).atTime(23, 59, 59).toEpochSecond(ZoneOffset.UTC) else null

        val response = api.getOtherStatistics(carId = carId, dateFrom = startDateInMills, dateTo = endDateInMills,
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

    /**
     * Creates a TalsaTec spending remotely and returns its server id. Before
     * saveAndRefreshCoroutine is launched, serverId and localId take that id and draveFenId takes
     * the mileageId. The photo rows are inserted in this call, keyed by serverId. A body without
     * data gives RequestError with the response code.
     */
    override suspend fun saveTalsaTec(talsaTec: TalsaTec): ApiResponse<*> {
        val responce = api.addTalsaTec(request = TalsaTecMapper.toRequest(talsaTec))

        return when {
            responce.isSuccessful -> {
                val data = responce.body()?.data
                if (data != null) {
                    talsaTec.serverId = data.id
                    talsaTec.localId = data.id
                    talsaTec.draveFenId = data.mileageId

                    scope.launch(Dispatchers.IO) {
                        saveAndRefreshCoroutine(talsaTec, data)
                    }

                    if (talsaTec.spendingsPhotos != null) {
                        api.insertFiles(talsaTec.spendingsPhotos?.map {
                            FileMapper.newFileToDb(it, talsaTec.serverId)
                        }!!)
                    }
                } else {
                    return RequestError(
                        ErrorMessage(null, "New oil spending was not saved!"), responce.code()
                    )
                }
                Success(data = data.id)
            }
            else -> mapErrorResponse(responce)
        }
    }

    override suspend fun removeReminder(id: Long): ApiResponse<*> {
        // Uses the same deletion endpoint as the spending methods. A status other than true goes
        // to mapErrorResponse.
        val responce = api.deleteSpendingRemote(id)
        return when {
            responce.isSuccessful -> {
                when (responce.body()?.data?.status) {
                    true -> {
                        // The other spending's local copy and photos, as when the server no longer has it.
                        scope.launch {
                            api.deleteDalnoTix(id)
                            deleteCachedPhotos(id)
                        }
                        Success(data = true)
                    }

                    else -> mapErrorResponse(responce)
                }
            }

            else -> mapErrorResponse(responce)
        }
    }

    /**
     * Removes the photo at index and sends the remaining list. When the body has data, serverId
     * takes its id and saveNoteCoroutine is launched with the removed photo. Every successful
     * response returns Success(true).
     */
    override suspend fun deleteTalsaTec(talsaTec: TalsaTec, index: Int): ApiResponse<*> {
        val photo = talsaTec.spendingsPhotos?.get(index)
        talsaTec.spendingsPhotos = talsaTec.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }

        val result = api.updateTalsaTecRemote(id = talsaTec.serverId, request = TalsaTecMapper.toPhotoRequest(talsaTec)
        )
        return when {
            result.isSuccessful -> {
                val data = result.body()?.data
                if (data != null) {
                    talsaTec.serverId = data.id
                    scope.launch(Dispatchers.IO) {
                        saveNoteCoroutine(photo, talsaTec)
                    }
                }

                Success(true)
            }

            else -> mapErrorResponse(result)
        }
    }

    /**
     * Deletes the reminder remotely. The local row and photos are removed only on status true, in
     * scope and without waiting. The result is that status, or false when the body has no data.
     */
    override suspend fun cancelReminder(reminder: Reminder): ApiResponse<*> {
        val result = api.deleteReminderRemote(reminder.serverId)
        return when {
            result.isSuccessful -> {
                val data = result.body()?.data
                if (data != null && data.status) scope.launch(Dispatchers.IO) {
                    persistRecord(reminder)
                }
                Success(data = data != null && data.status)
            }
            else -> mapErrorResponse(result)
        }
    }

    /**
     * Returns the car's DraveFen entries mapped with the local car id. They are stored in the
     * background only when the list is not empty and the car is cached. A failed call or null data
     * still gives Success, with an empty list.
     */
    override suspend fun fetchDraveFen(carId: Long): ApiResponse<*> {

        val response = api.getMileageRemote(carId)
        var list: List<DraveFen?>? = arrayListOf()
        if (response.isSuccessful) {
            response.body()?.data?.let {
                val car = api.getCar(carId)
                if (it.isNotEmpty() and (car != null)) {
                    scope.launch { saveDraveFen(it, car!!) }
                }
                list = it.map { entry ->
                    MileageMapper.fromRemoteEntry(car!!.id, entry)
                }
            }
        }
        return Success(list)
    }

    /**
     * Creates the car remotely and stores it with the current user id as owner.
     * imageDownloadCoroutine runs in scope without waiting, while getDraveFen is awaited before
     * returning. The result is the number of stored cars, counted before the DraveFen fetch.
     */
    override suspend fun fetchCar(car: Car): ApiResponse<*> {
        val carRequest = CarMapper.toCarRequest(car)
        val response = api.addCar(carRequest)
        if (!response.isSuccessful) return mapErrorResponse(response)
        val mainCar = response.body()?.data!!
        val carDb = CarMapper.fromRemoteCar(mainCar, api.getUserId()!!)
        api.insertCar(carDb)
        val count = api.getCarsCount()
        scope.launch { imageDownloadCoroutine(car) }
        getDraveFen(carDb.serverId)
        return Success(count)
    }

    /**
     * Refreshes one car from the server: the row is updated, its photo rows are replaced when the
     * photo list maps to non-null, and the car is returned with its current file rows.
     */
    override suspend fun fetchCarPhotos(carId: Long): ApiResponse<*> {
        val response = api.getCarRemote(carId)
        if (response.isSuccessful) {
            if (response.body()?.data != null) {
                val userId = api.getUserId() ?: 0L
                val carDb = CarMapper.fromRemoteCar(response.body()?.data!!, userId)
                api.updateCar(carDb)
                val photos = FileMapper.mapFileList(response.body()?.data?.carPhoto)
                if (photos != null) {
                    val list = photos.map { photo -> FileMapper.fileToDb(photo, carDb.serverId) }
                    api.deleteFilesForCar(carDb.serverId)
                    api.insertFiles(list)
                }
                return Success(CarMapper.toLocalCar(carDb, api.getFilesForCar(carDb.serverId)))
            }
            // The car no longer exists remotely, so its local data is dropped
            if (api.getCar(carId) != null) {
                clearCarCaches(carId)
                api.deleteCar(carId)
            }
            return RequestError(null)
        }
        return mapErrorResponse(response)
    }

    /**
     * Returns one page of mixed spending history with an is-last-page flag, while
     * loadHistoryCoroutine stores the response in the background. Dates follow the whole-day UTC
     * rule.
     */
    override suspend fun fetchSpendingHistory(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        type: SpendingType?,
        subcategoryId: Long?,
        page: Int
    ): ApiResponse<*> {
        var from: Long? = null
        var to: Long? = null

        // Date range in UTC epoch seconds; the end date is included up to 23:59:59
        if (dateFrom != null && dateTo != null) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            from = LocalDate.parse(dateFrom, formatter).atStartOfDay()
                .toEpochSecond(ZoneOffset.UTC).toLong()
            to = LocalDate.parse(dateTo, formatter).atTime(23, 59, 59)
                .toEpochSecond(ZoneOffset.UTC).toLong()
        }

        val responseType = HistoryTypeMapper.toCode(type)

        val response = api.getSpendingsRemote(carId, type = responseType, category = subcategoryId, dateFrom = from, dateTo = to, page = page)
        if (response.isSuccessful) {

            // A new scope is built for each call. Its SupervisorJob keeps a failure in this
            // coroutine from cancelling the scope, and the handler prints the error instead of
            // passing it on. This local scope shadows the repository's scope. The mutex is also
            // per call, so it only orders work within this one loadHistoryCoroutine.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val mutex = Mutex()
            val exceptionHandler = CoroutineExceptionHandler { _, e ->
                e.printStackTrace()
            }

            scope.launch(exceptionHandler) {
                loadHistoryCoroutine(response, mutex)
            }
            return Success(
                Pair(
                    HistoryTypeMapper.toSpendingHistory(response.body()!!),
                    response.body()?.meta?.lastPage == page
                )
            )
        }
        return mapErrorResponse(response)
    }

    /**
     * Sends the deactivation code. A success returns the status, or false when it is absent, and a
     * 422 also gives Success(false), so the caller sees a rejected code as false rather than as an
     * error.
     */
    suspend fun fetchStatus(code: String): ApiResponse<*> {
        val response = api.deactivateUser(DeactivateRequest(code))
        if (response.isSuccessful) {
            return Success(response.body()?.data?.status ?: false)
        }

        return if (response.code() == 422) Success(false) else mapErrorResponse(response)
    }

    /**
     * Sends the edited car. On status true, the row is updated and its photo rows are replaced
     * from car.carPhoto. Every successful response returns Success(true), whether or not status
     * was true.
     */
    override suspend fun uploadCar(car: Car, name: String, isMain: Boolean): ApiResponse<*> {
        val request = CarMapper.toCarRequest(car)
        val response = api.updateCarRemote(car.serverId, request)
        if (response.isSuccessful) {
            if (response.body()?.data?.status == true) {
                api.updateCar(CarMapper.toCarDb(car))
                api.deleteFilesForCar(car.serverId)
                car.carPhoto?.run {
                    val list = map {
                        FileMapper.fileToDb(it, car.serverId)
                    }
                    api.insertFiles(list)
                }
            }
            return Success(true)
        }
        return mapErrorResponse(response)
    }

    /**
     * Sends the edited TalsaTec spending. With data in the body and a cached row, localId takes
     * that row's rowId, and a missing DraveFen link adopts the server's mileageId, creating the
     * entry with the cached datetime if needed. The row is then updated and its photos cleared.
     * Photo rows are inserted whether or not a cached row existed.
     */
    override suspend fun updateSpending(spending: TalsaTec): ApiResponse<*> {
        val request = TalsaTecMapper.toRequest(spending)

        val responce = api.updateTalsaTecRemote(spending.serverId, request)
        if (responce.isSuccessful) {
            val x = responce.body()?.data
            if (x != null) {
                val lastUpdated = api.getTalsaTecByRemoteId(spending.serverId)
                if (lastUpdated != null) {
                    spending.localId = lastUpdated.rowId
                    if (spending.draveFenId == null || spending.draveFenId == 0L) {
                        spending.draveFenId = responce.body()?.data?.mileageId
                        // Store the mileage record locally if it is not there yet
                        if (api.getDraveFen(responce.body()?.data?.mileageId!!) == null) {
                            api.insertDraveFen(
                                DraveFenDb(
                                    responce.body()?.data?.mileageId!!,
                                    responce.body()?.data?.mileageId!!,
                                    spending.carId,
                                    lastUpdated.datetime,
                                    spending.mileage
                                )
                            )
                        }

                    }
                    api.updateTalsaTec(TalsaTecMapper.toDb(spending))
                    api.deleteFilesForCar(spending.serverId)
                }
                spending.spendingsPhotos?.let { photos ->
                    val list = photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) }
                    api.insertFiles(list!!)
                }
                return Success(true)
            }
            return RequestError(ErrorMessage(null, "Gas spending was not updated!"), responce.code())

        } else return mapErrorResponse(responce)
    }

    /**
     * The local writes run in a coroutine launched on the repository scope and are not awaited, so
     * Success(true) can return before the car is made primary and stored locally.
     */
    override suspend fun refreshCar(car: Car): ApiResponse<*> {
        val response = api.setMainCar(car.serverId)
        if (response.isSuccessful) {
            scope.launch(Dispatchers.IO) {
                markPrimaryCar(car)
            }
            return Success(true)
        } else {
            return mapErrorResponse(response)
        }
    }

    /**
     * General statistics for the filter, over optional whole UTC days. Both bounds are sent only
     * when both strings are given.
     */
    override suspend fun getGeneralStatistics(
        filter: Long,
        from: String?,
        to: String?
    ): ApiResponse<*> {
        var from_unix: Long? = null
        var to_unix: Long? = null

        // Whole days in UTC: from the start of the first day to the last second of the last day
        if (from != null && to != null) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

            from_unix = LocalDate.parse(from, formatter)
                .atStartOfDay()
                .toEpochSecond(ZoneOffset.UTC)

            to_unix = LocalDate.parse(to, formatter)
                .atTime(23, 59, 59)
                .toEpochSecond(ZoneOffset.UTC)
        }

        val response = api.getGeneralStatisticsForPeriod(filter, from_unix, to_unix)

        if (response.isSuccessful) {
            val statistic = response.body()
            val stat = StatisticMapper.fromApi(statistic?.data!!)
            return Success(stat)
        } else {
            return mapErrorResponse(response)
        }
    }

    /**
     * Reads only local data: the latest statistics snapshot for the id, mapped for display. When
     * none is stored, or the read throws, the result is RequestError.
     */
    override suspend fun getSavedStatistics(id: Long): ApiResponse<*> {
        try {
            val stat = api.getLastStatisticsUpdate(id)
            if (stat == null) {
                return RequestError(ErrorMessage(null, "No saved statistics update history found!"))
            } else {
                val localStat = StatisticMapper.fromDb(stat)
                return Success(localStat)
            }
        } catch (e: Exception) {
            return RequestError(ErrorMessage(null, e.message))
        }
    }

    /**
     * Reads only local data, like getSavedStatistics, but returns the latest TalsaTec spending.
     */
    override suspend fun getSavedTalsaTec(id: Long): ApiResponse<*> {
        try {
            val talsaTec = api.getLastTalsaTec(id)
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

    /**
     * Merges the remote profile into the stored user, upserts each of the user's cars by serverId,
     * and adds their photo rows. The returned user is built from the merged row and the remote
     * cars, which are null when the profile has none. Without a stored user, nothing is written
     * and RequestError comes back.
     */
    override suspend fun refreshCurrentUser(): ApiResponse<*> {
        val responseUser = api.getProfile()
        if (responseUser.isSuccessful) {
            val checkedUser = api.getUser()
            if (checkedUser != null) {
                val userInfo = responseUser.body()!!
                val userUpdated = UserMapper.updateDb(userInfo.data.user, checkedUser)
                api.updateUserLocal(userUpdated)

                val carsListRemote: List<CarDb>? =
                    userInfo.data.user.cars?.map { CarMapper.fromRemoteCar(it, userUpdated.serverId) }
                if (carsListRemote != null) {
                    for (car in carsListRemote) {
                        val carLocal = api.getCar(car.serverId)
                        if (carLocal != null) {
                            api.updateCar(car)
                        } else {
                            api.insertCar(car)
                        }
                    }

                    // Unlike syncCars, this does not delete a car's old photo rows before
                    // inserting the new ones.
                    userInfo.data.user.cars?.forEach { remoteCar ->
                        FileMapper.mapFileList(remoteCar.carPhoto)?.let { dtoList ->
                            val filesDb = dtoList.map {
                                FileMapper.fileToDb(it, remoteCar.serverId)
                            }
                            api.insertFiles(filesDb)
                        }
                    }

                }
                val userLocal = UserMapper.dbToLocal(userUpdated, carsListRemote)
                return Success(userLocal)
            } else {
                return RequestError(ErrorMessage(null, "The current user to update the information was not found in the database."))
            }
        } else {
            return mapErrorResponse(responseUser)
        }
    }

    /**
     * Sends the edited user. Only on status true is the stored row replaced by the local user
     * merged with its API form; the status is returned either way.
     */
    override suspend fun updateUser(user: User): ApiResponse<*> {
        val requestBody = UserMapper.toUpdateRequest(user)
        val apiUser = UserMapper.localToApi(user)
        val response = api.updateUser(requestBody)

        if (response.isSuccessful) {
            val status = response.body()!!.data.status

            if (status == true) {
                val dbUserUpdated = UserMapper.updateDb(apiUser, UserMapper.localToDb(user))
                api.updateUserLocal(dbUserUpdated)
            }
            return Success(status)
        } else {
            return mapErrorResponse(response)
        }
    }

    override suspend fun updateGasSpending(spending: GasSpending): ApiResponse<*> {
        val requestBody = GasSpendingMapper.toRequestFromLocal(spending)

        val response = api.updateGasSpendingRemote(spending.serverId, requestBody)

        if (response.isSuccessful) {
            val responseGS = response.body()

            if (responseGS?.data != null) {
                val oldInfo = api.getGasSpendingByRemoteId(spending.serverId)

                if (oldInfo != null) {
                    // This changes the caller's object: it takes the local id and may take a new
                    // draveFenId.
                    spending.id = oldInfo.id

                    // Without a mileage record the spending takes the one the server returned
                    if (spending.draveFenId == null || spending.draveFenId == 0L) {
                        spending.draveFenId = responseGS.data.mileageId
                        val maybeNew = api.getDraveFen(responseGS.data.mileageId)
                        if (maybeNew == null) {
                            api.insertDraveFen(DraveFenDb(
                                responseGS.data.mileageId,
                                responseGS.data.mileageId,
                                spending.carId,
                                oldInfo.datetime,
                                spending.mileage
                            ))
                        }
                    }

                    // Mapped after id and draveFenId are set, so the update reaches the cached row
                    // and carries the current link.
                    val gasDb = GasSpendingMapper.toDb(spending)
                    api.updateGasSpending(gasDb)
                    api.deleteFilesForCar(spending.serverId)
                }

                // Photos are inserted even when no cached row was found; in that case no old rows
                // were cleared first.
                spending.spendingsPhotos?.let { files ->
                    val dtoList = files.map {
                        FileMapper.fileToDb(it, spending.serverId)
                    }
                    api.insertFiles(dtoList)
                }

                return Success(true)
            } else {
                return RequestError(
                    ErrorMessage(null, "Gas spending was not updated!"), response.code()
                )
            }

        } else {
            return mapErrorResponse(response)
        }
    }

    /**
     * Maps the stored ISO country code to a Country; returns null when no code is stored.
     */
    override fun getStoredSession(): Country? {
        val code = api.getCountryIso()
        return code?.let { it.countryByCode() }
    }

    /**
     * Sends both flags. The local settings change only when the server reports status true, so a
     * rejected change leaves them as they were.
     */
    override suspend fun setNotifications(
        toSmartphone: Boolean,
        toEmail: Boolean
    ): ApiResponse<*> {
        // isPush carries toSmartphone and isEmail carries toEmail; the local setters below use the
        // same pairing.
        val requestBody = SetNotificationsRequest(isEmail = toEmail, isPush = toSmartphone)
        val response = api.setNotifications(requestBody)

        if (response.isSuccessful) {
            val status = response.body()!!.data.status
            if (status) {
                api.setNotificationsEnabled(toSmartphone)
                api.setEmailNotificationsEnabled(toEmail)
            }
            return Success(status)
        } else {
            return mapErrorResponse(response)
        }
    }

    override suspend fun deleteSpending(
        spending: DetailSpending,
        index: Int
    ): ApiResponse<*> {

        // Taken before the removal so the launched coroutine can delete that photo's file and row.
        // An index outside the list throws before any request is made.
        val itemToRemove = spending.spendingsPhotos?.get(index)
        spending.spendingsPhotos = spending.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }

        val responseServer = api.updateDetailSpendingsRemote(
            spending.serverId,
            SpendingMapper.localToPhotoRequest(spending)
        )
        if (responseServer.isSuccessful) {
            scope.launch(Dispatchers.IO) {
                // The removed photo's file and row go; this is launched without being awaited.
                if (itemToRemove != null) updateDetailRecord(itemToRemove, spending)
            }
            return Success(true)
        } else {
            return mapErrorResponse(responseServer)
        }

    }
}
