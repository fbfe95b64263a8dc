/*
 * Implements the DataSource calls for cars, the user, mileage, the four spending kinds, reminders
 * and saved statistics against DataFacade, turning model objects into rows and back through the
 * mappers. Saving a new spending takes an id from newLocalId, records a mileage entry through
 * addMileage, and only then inserts the row, so the row can carry that entry's id as draveFenId.
 * Photo records for cars, spendings and reminders share one file table keyed by the owner's id,
 * and each update call that takes a photo list replaces them through replaceFiles. Removal
 * branches on the sign of the id: negative rows go with their child rows, positive ones stay and
 * are flagged. The only state kept outside the database is the companion's last issued id, shared
 * by all instances.
 */
package app.spending

import app.data.DataFacade
import app.model.Car
import app.model.Country
import app.model.DalnoTix
import app.model.DetailSpending
import app.model.DraveFen
import app.model.DraveFenBundle
import app.model.ErrorMessage
import app.model.File
import app.model.FilterType
import app.model.GasSpending
import app.model.Reminder
import app.model.SpendingType
import app.model.TalsaTec
import app.model.User
import app.util.ApiResponse
import app.util.NetworkError
import app.util.RequestError
import app.util.Success
import app.util.countryByCode
import app.util.parseDateTimeToEpochSecond
import app.util.parseDayToEpochSecond
import app.db.StatisticsUpdateHistoryDb
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.DalnoTixMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.MileageMapper
import de.lanvivex.club.domain.mappers.ReminderMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.domain.mappers.StatisticMapper
import de.lanvivex.club.domain.mappers.TalsaTecMapper
import de.lanvivex.club.domain.mappers.UserMapper
import java.time.Instant
import java.util.Locale

/**
 * The local source: every call works on the device's database alone, so it serves guests and the
 * time without a connection. A row made here gets a negative server id; a row the server knows is
 * kept with dirty or deleted set instead of being changed in place. AuthSyncManager sends both
 * kinds with the next sync. What only the server computes (the statistics lists, the spending
 * history, the oil overfill) answers NetworkError.
 */
class SpendingRepository(private val dataManager: DataFacade) : DataSource {

    /**
     * Epoch seconds, used for every timestamp and mileage time here; newLocalId works in
     * milliseconds instead, so the two are never compared.
     */
    private fun now() = Instant.now().epochSecond

    /**
     * Adds an entry to the car's mileage history and moves the car's mileage on when the entry is
     * its newest. Returns the entry's server id, which the spending keeps as draveFenId.
     */
    private fun addMileage(carId: Long, mileage: Int, datetime: Long): Long {
        // The entry gets its own negative id before insertion, so the id returned below is known
        // without reading the row back.
        val entry = MileageMapper.newDbEntry(carId, mileage, datetime).copy(serverId = newLocalId())
        dataManager.insertDraveFen(entry)
        // A car whose mileageLastUpdate is null counts as time 0, so any entry moves it on; an
        // entry with the same time as the current one also replaces it. Example: last update at
        // 500 with 12000 km, entry at 800 with 12500 km, so the car becomes 12500 km at 800.
        dataManager.getCar(carId)?.let { car ->
            if ((car.mileageLastUpdate ?: 0L) <= datetime) {
                car.mileage = mileage
                car.mileageLastUpdate = datetime
                // A car made here and never sent keeps dirty false, as its negative id already
                // marks it for sending.
                car.dirty = car.serverId > 0
                car.timestamp = now()
                dataManager.updateCar(car)
            }
        }
        // Cannot be null, as serverId was set by the copy above.
        return entry.serverId!!
    }

    /**
     * Drops every file record of the entity before inserting the given list, so the stored set
     * always equals the list; a null list leaves the entity with no records.
     */
    private fun replaceFiles(entityId: Long, photos: List<File>?) {
        dataManager.deleteFilesForCar(entityId)
        photos?.let { list -> dataManager.insertFiles(list.map { FileMapper.fileToDb(it, entityId) }) }
    }

    /** Deletes the entity's photo files and their records. */
    private fun deleteFiles(entityId: Long) {
        // Paths are read before the records are dropped, as the records are the only place that
        // holds them.
        dataManager.getFilesForCar(entityId).forEach { file -> file.localPath?.let { dataManager.deleteFileByPath(it) } }
        dataManager.deleteFilesForCar(entityId)
    }

    /**
     * A null photo does nothing. A record is dropped only when both its local path and its url
     * match the photo, so a local copy and an uploaded copy of one picture are told apart.
     */
    private fun removePhoto(entityId: Long, photo: File?) {
        photo ?: return
        photo.localPath?.let { dataManager.deleteFileByPath(it) }
        dataManager.getFilesForCar(entityId)
            .filter { it.localPath == photo.localPath && it.url == photo.url }
            .forEach { dataManager.deleteFile(it) }
    }

    /**
     * Spendings of every kind share the server's id space, as the server deletes them through one
     * endpoint; whichever table holds the id loses the row, and its mileage entry goes with it.
     */
    private fun deleteSpendingLocal(serverId: Long): ApiResponse<*> {
        // Stay null unless some table holds the id; when more than one does, each matching row is
        // handled and the last match's car and mileage ids are used.
        var carId: Long? = null
        var draveFenId: Long? = null
        dataManager.getDetailSpendingByRemoteId(serverId)?.let { db ->
            carId = db.carId; draveFenId = db.draveFenId
            // Row and detail info lines are both dropped for a local spending; a server spending
            // keeps its info lines under the deleted flag.
            if (serverId < 0) {
                dataManager.deleteDetailSpending(serverId)
                dataManager.deleteDetailSpendingInfo(serverId)
            } else dataManager.updateDetailSpending(db.apply { deleted = true; timestamp = now() })
        }
        dataManager.getGasSpendingByRemoteId(serverId)?.let { db ->
            carId = db.carId; draveFenId = db.draveFenId
            if (serverId < 0) dataManager.deleteGasSpending(serverId)
            else dataManager.updateGasSpending(db.apply { deleted = true; timestamp = now() })
        }
        dataManager.getTalsaTecByRemoteId(serverId)?.let { db ->
            carId = db.carId; draveFenId = db.draveFenId
            if (serverId < 0) dataManager.deleteTalsaTec(serverId)
            else dataManager.updateTalsaTec(db.apply { deleted = true; timestamp = now() })
        }
        dataManager.getDalnoTixByRemoteId(serverId)?.let { db ->
            carId = db.carId; draveFenId = db.draveFenId
            if (serverId < 0) {
                dataManager.deleteDalnoTix(serverId)
                dataManager.deleteOtherSpendingInfo(serverId)
            } else dataManager.updateDalnoTix(db.apply { deleted = true; timestamp = now() })
        }
        // Reaching here with carId null means no table held the id, which is the only failure
        // case.
        if (carId == null) return RequestError(ErrorMessage(null, "Spending not found"))
        // Only a spending made here loses its photo records; a server spending keeps them until
        // the sync.
        if (serverId < 0) deleteFiles(serverId)
        // carId is non-null here because of the return above.
        draveFenId?.let { removeMileage(carId!!, it) }
        return Success(true)
    }

    /**
     * When the entry was the car's current mileage, the car falls back to the newest entry left.
     */
    private fun removeMileage(carId: Long, draveFenId: Long): Boolean {
        // Returns false only when the entry is unknown; the car is touched only when the entry's
        // time equals the car's last update, and keeps its mileage when no other entry is left.
        val entry = dataManager.getDraveFen(draveFenId) ?: return false
        dataManager.getCar(carId)?.let { car ->
            if (entry.datetime == car.mileageLastUpdate) {
                dataManager.getDraveFenForCar(carId).firstOrNull { it.serverId != draveFenId }?.let { previous ->
                    car.mileage = previous.mileage
                    car.mileageLastUpdate = previous.datetime
                    car.dirty = car.serverId > 0
                    car.timestamp = now()
                    dataManager.updateCar(car)
                }
            }
        }
        // Same sign rule as the spendings: a local entry goes, a server entry is flagged.
        if (draveFenId < 0) dataManager.deleteDraveFen(draveFenId)
        else dataManager.updateDraveFen(entry.apply { deleted = true; timestamp = now() })
        return true
    }

    /**
     * Null when no car has that server id.
     */
    private fun carWithPhotos(serverId: Long) = dataManager.getCar(serverId)?.let {
        CarMapper.toLocalCar(it, dataManager.getFilesForCar(serverId))
    }

    // *************************** cars and the user ***************************

    override suspend fun fetchMainCar(): ApiResponse<*> = dataManager.getCurrentCar()
        ?.let { Success(CarMapper.toLocalCar(it, dataManager.getFilesForCar(it.serverId))) }
        ?: RequestError(ErrorMessage(null, "Main car isn't selected"))

    /**
     * Every stored car with its photos; the database is not changed.
     */
    override suspend fun syncCars(): ApiResponse<*> =
        Success(dataManager.getAllCars().map { CarMapper.toLocalCar(it, dataManager.getFilesForCar(it.serverId)) })

    /**
     * The first car becomes the main one. Returns the number of cars, as the server's answer does.
     */
    override suspend fun fetchCar(car: Car): ApiResponse<*> {
        // Fields are set on the caller's object, so it leaves with its new id, owner and creation
        // time. A missing stored user id gives owner 0.
        car.serverId = newLocalId()
        car.serverUserId = dataManager.getUserId() ?: 0L
        car.createdAt = now()
        if (dataManager.getCurrentCar() == null) car.isMain = true
        // The car row goes in before the mileage entry, as addMileage reads the car back by id to
        // move its mileage on.
        dataManager.insertCar(CarMapper.toCarDb(car).apply { timestamp = now() })
        // The first mileage entry takes the car's last update time, or now when it has none.
        car.mileage?.let { addMileage(car.serverId, it, car.mileageLastUpdate ?: now()) }
        replaceFiles(car.serverId, car.carPhoto)
        return Success(dataManager.getCarsCount())
    }

    /**
     * Answers with RequestError when no car has the given id.
     */
    override suspend fun fetchCarPhotos(carId: Long): ApiResponse<*> = carWithPhotos(carId)?.let { Success(it) } ?: RequestError(null)

    override suspend fun uploadCar(car: Car, name: String, isMain: Boolean): ApiResponse<*> {
        // Writes the whole car row from the model; the photos are replaced from car.carPhoto right
        // after.
        dataManager.updateCar(CarMapper.toCarDb(car).apply { dirty = serverId > 0; timestamp = now() })
        replaceFiles(car.serverId, car.carPhoto)
        return Success(true)
    }

    override suspend fun uploadCarPhoto(car: Car, indexOfPhotoToRemove: Int): ApiResponse<*> {
        // Removes the photo from the caller's list itself; an index outside the list throws before
        // anything is stored.
        val photo = car.carPhoto?.removeAt(indexOfPhotoToRemove)
        removePhoto(car.serverId, photo)
        dataManager.updateCar(CarMapper.toCarDb(car).apply { dirty = serverId > 0; timestamp = now() })
        return Success(true)
    }

    /**
     * Makes the car the main one; the car that was main stops being it.
     */
    override suspend fun refreshCar(car: Car): ApiResponse<*> {
        // The old main car is written first; when it is the same car as the argument, the second
        // update below overwrites it with isMain true.
        dataManager.getCurrentCar()?.let { previous ->
            previous.isMain = false
            previous.dirty = previous.serverId > 0
            previous.timestamp = now()
            dataManager.updateCar(previous)
        }
        car.isMain = true
        dataManager.updateCar(CarMapper.toCarDb(car).apply { dirty = serverId > 0; timestamp = now() })
        return Success(true)
    }

    /**
     * Both calls end in deleteCar with the car's server id.
     */
    override suspend fun updateStatus(car: Car): ApiResponse<*> = deleteCar(car.serverId)

    override suspend fun deleteCars(spendingId: Long, carId: Long): ApiResponse<*> = deleteCar(carId)

    private fun deleteCar(serverId: Long): ApiResponse<*> {
        val car = dataManager.getCar(serverId) ?: return RequestError(null)
        // A local car is removed with all its mileage entries and photo records; a server car is
        // only flagged, and its mileage entries and files remain.
        if (serverId < 0) {
            dataManager.deleteCars(listOf(car))
            dataManager.deleteDraveFenForCar(serverId)
            deleteFiles(serverId)
        } else {
            car.deleted = true
            car.timestamp = now()
            dataManager.updateCar(car)
        }
        return Success(true)
    }

    override suspend fun refreshCurrentUser(): ApiResponse<*> = dataManager.getUser()
        ?.let { Success(UserMapper.dbToLocal(it, dataManager.getAllCars())) }
        ?: RequestError(ErrorMessage(null, "The current user to update the information was not found in the database."))

    override suspend fun updateUser(user: User): ApiResponse<*> {
        // Sets both isNeedSync and dirty, whatever the user's server id is.
        dataManager.updateUserLocal(UserMapper.localToDb(user).apply {
            isNeedSync = true
            dirty = true
            timestamp = now()
        })
        return Success(true)
    }

    /**
     * True only when a stored user has a positive server id; false when no user is stored.
     */
    override suspend fun hasPendingChanges(): ApiResponse<*> = Success((dataManager.getUser()?.serverId ?: 0L) > 0L)

    override suspend fun loadUserCurrency(): ApiResponse<*> {
        val currency = dataManager.getUser()?.currency
        // Both a missing user and a null or empty currency give the error.
        return if (currency.isNullOrEmpty()) RequestError(ErrorMessage(null, "No currency is stored for the user."))
        else Success(currency)
    }

    /**
     * Null when no country code is stored.
     */
    override fun getStoredSession(): Country? = dataManager.getCountryIso()?.countryByCode()

    /**
     * The stored flags are the settings while there is no server to ask.
     */
    override suspend fun loadNotificationSettings(): ApiResponse<*> = Success(true)

    /**
     * Both flags are written every call; the result is always Success(true).
     */
    override suspend fun setNotifications(toSmartphone: Boolean, toEmail: Boolean): ApiResponse<*> {
        dataManager.setNotificationsEnabled(toSmartphone)
        dataManager.setEmailNotificationsEnabled(toEmail)
        return Success(true)
    }

    // *************************** mileage ***************************

    override suspend fun getDraveFen(carId: Long): ApiResponse<*> {
        val list = dataManager.getDraveFenForCar(carId)
        // The same stored entries feed both the monthly chart data and the list.
        return Success(DraveFenBundle(chartData = MileageMapper.groupByMonth(list), list = MileageMapper.toMileageChartEntries(list)))
    }

    override suspend fun fetchDraveFen(carId: Long): ApiResponse<*> =
        Success(dataManager.getDraveFenForCar(carId).map { MileageMapper.toMileageEntry(it) })

    override suspend fun updateMileage(car: Car, miliage: Int, units: String): ApiResponse<*> {
        // The entry is timed now, so it is newer than any earlier one and addMileage moves the
        // stored car on; the caller's car object is updated by hand to match and returned.
        val time = now()
        addMileage(car.serverId, miliage, time)
        car.mileage = miliage
        car.mileageLastUpdate = time
        return Success(car)
    }

    /**
     * RequestError only when no mileage entry has that id.
     */
    override suspend fun deleteMileage(carId: Long, draveFenId: Long): ApiResponse<*> =
        if (removeMileage(carId, draveFenId)) Success(true) else RequestError(null)

    /**
     * Both read one entry of the car's history, or null when it has none; which end each takes is
     * decided by DataFacade.
     */
    override fun getCachedSpending(carId: Long): DraveFen? =
        dataManager.getFirstDraveFen(carId)?.let { MileageMapper.toMileageEntry(it) }

    override fun observeSpending(carId: Long): DraveFen? =
        dataManager.getLastDraveFen(carId)?.let { MileageMapper.toMileageEntry(it) }

    // *************************** detail spendings ***************************

    override suspend fun saveSpending(spending: DetailSpending): ApiResponse<*> {
        // The id is set first, so the mapped row, its info lines and its photo records all use it.
        spending.serverId = newLocalId()
        // The spending is mapped once just to get its time in epoch seconds, then again below once
        // draveFenId is set, so the stored row carries it.
        val datetime = SpendingMapper.spendingToDb(spending).datetime
        spending.draveFenId = addMileage(spending.carId, spending.mileage, datetime)
        spending.id = dataManager.insertDetailSpending(SpendingMapper.spendingToDb(spending).apply { timestamp = now() })
        dataManager.insertDetailSpendings(spending.detailsInfo.map { SpendingMapper.localDetailToDb(it, spending.serverId) })
        replaceFiles(spending.serverId, spending.spendingsPhotos)
        return Success(spending.serverId)
    }

    override suspend fun updateDetailSpending(detail: DetailSpending): ApiResponse<*> {
        // Looks the local row id up by server id so the update hits the stored row; the caller's
        // id is kept when none is found.
        detail.id = dataManager.getDetailSpendingByRemoteId(detail.serverId)?.id ?: detail.id
        dataManager.updateDetailSpending(SpendingMapper.spendingToDb(detail).apply { dirty = serverId > 0; timestamp = now() })
        // The info lines are replaced wholesale rather than matched one by one.
        dataManager.deleteDetailSpendingInfo(detail.serverId)
        dataManager.insertDetailSpendings(detail.detailsInfo.map { SpendingMapper.localDetailToDb(it, detail.serverId) })
        replaceFiles(detail.serverId, detail.spendingsPhotos)
        return Success(true)
    }

    /**
     * forceRefresh makes no difference here; the row is always read from the database.
     */
    override suspend fun getSpendingDetail(spendingId: Long, forceRefresh: Boolean): ApiResponse<*> =
        dataManager.getDetailSpendingByRemoteId(spendingId)?.let {
            Success(SpendingMapper.spendingFromDbWithFiles(it, dataManager.getDetailSpendingInfo(spendingId), dataManager.getFilesForCar(spendingId)))
        } ?: RequestError(ErrorMessage(null, "Spending not found"))

    override suspend fun deleteSpending(spending: DetailSpending, index: Int): ApiResponse<*> {
        // The list is copied before removeAt, so the caller's original list object keeps the
        // photo; an index outside the list throws.
        val photo = spending.spendingsPhotos?.get(index)
        spending.spendingsPhotos = spending.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }
        removePhoto(spending.serverId, photo)
        return updateDetailSpending(spending)
    }

    /**
     * This call, startStatusSync, syncStatus and removeReminder all take the argument as a
     * spending's server id, in whichever table holds it.
     */
    override suspend fun checkStatus(carId: Long): ApiResponse<*> = deleteSpendingLocal(carId)

    // *************************** gas spendings ***************************

    override suspend fun saveGasSpending(model: GasSpending): ApiResponse<*> {
        model.serverId = newLocalId()
        model.draveFenId = addMileage(model.carId, model.mileage, GasSpendingMapper.toDb(model).datetime)
        // A new row, numbered by the table: the add form starts from a copy of the last spending,
        // whose local id would replace that spending's row.
        model.id = dataManager.insertGasSpending(GasSpendingMapper.toDb(model).apply { id = 0; timestamp = now() })
        replaceFiles(model.serverId, model.spendingsPhotos)
        return Success(model.serverId)
    }

    override suspend fun updateGasSpending(spending: GasSpending): ApiResponse<*> {
        // Same lookup of the stored row id by server id as for detail spendings.
        spending.id = dataManager.getGasSpendingByRemoteId(spending.serverId)?.id ?: spending.id
        dataManager.updateGasSpending(GasSpendingMapper.toDb(spending).apply { dirty = serverId > 0; timestamp = now() })
        replaceFiles(spending.serverId, spending.spendingsPhotos)
        return Success(true)
    }

    override suspend fun updateGasSpending(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*> =
        dataManager.getGasSpendingByRemoteId(spendingId)?.let {
            Success(GasSpendingMapper.fromDbWithFiles(it, dataManager.getFilesForCar(spendingId)))
        } ?: RequestError(ErrorMessage(null, "Spending not found"))

    /**
     * The newest gas spending of the car, with its photos looked up by the row's own server id.
     */
    override suspend fun getLatestGasSpending(carId: Long): ApiResponse<*> =
        dataManager.getLastGasSpending(carId)?.let {
            Success(GasSpendingMapper.fromDbWithFiles(it, dataManager.getFilesForCar(it.serverId)))
        } ?: RequestError(ErrorMessage("No saved gas spending found!", null))

    override suspend fun addGasSpending(gasSpending: GasSpending, index: Int): ApiResponse<*> {
        val photo = gasSpending.spendingsPhotos?.get(index)
        gasSpending.spendingsPhotos = gasSpending.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }
        removePhoto(gasSpending.serverId, photo)
        return updateGasSpending(gasSpending)
    }

    override suspend fun startStatusSync(carId: Long): ApiResponse<*> = deleteSpendingLocal(carId)

    // *************************** oil spendings ***************************

    override suspend fun saveTalsaTec(talsaTec: TalsaTec): ApiResponse<*> {
        // Oil spendings keep their local row id in localId, filled from the insert's return value.
        talsaTec.serverId = newLocalId()
        talsaTec.draveFenId = addMileage(talsaTec.carId, talsaTec.mileage, TalsaTecMapper.toDb(talsaTec).datetime)
        talsaTec.localId = dataManager.insertTalsaTec(TalsaTecMapper.toDb(talsaTec).apply { timestamp = now() })
        replaceFiles(talsaTec.serverId, talsaTec.spendingsPhotos)
        return Success(talsaTec.serverId)
    }

    override suspend fun updateSpending(spending: TalsaTec): ApiResponse<*> {
        // The stored row is found through rowId, unlike the other kinds, which use id.
        spending.localId = dataManager.getTalsaTecByRemoteId(spending.serverId)?.rowId ?: spending.localId
        dataManager.updateTalsaTec(TalsaTecMapper.toDb(spending).apply { dirty = serverId > 0; timestamp = now() })
        replaceFiles(spending.serverId, spending.spendingsPhotos)
        return Success(true)
    }

    override suspend fun updateTalsaTec(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*> =
        dataManager.getTalsaTecByRemoteId(spendingId)?.let {
            Success(TalsaTecMapper.fromDbWithFiles(it, dataManager.getFilesForCar(spendingId)))
        } ?: RequestError(ErrorMessage(null, "Spending not found"))

    /**
     * Returns the row without photos, unlike the other single-spending reads.
     */
    override suspend fun getSavedTalsaTec(id: Long): ApiResponse<*> =
        dataManager.getLastTalsaTec(id)?.let { Success(TalsaTecMapper.fromDb(it)) }
            ?: RequestError(ErrorMessage(null, "No saved oil spending found!"))

    override suspend fun deleteTalsaTec(talsaTec: TalsaTec, index: Int): ApiResponse<*> {
        val photo = talsaTec.spendingsPhotos?.get(index)
        talsaTec.spendingsPhotos = talsaTec.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }
        removePhoto(talsaTec.serverId, photo)
        return updateSpending(talsaTec)
    }

    override suspend fun syncStatus(carId: Long): ApiResponse<*> = deleteSpendingLocal(carId)

    // *************************** other spendings ***************************

    override suspend fun addDalnoTix(spending: DalnoTix): ApiResponse<*> {
        // Same order as the other kinds: id, then mileage entry, then the row, then its info lines
        // and photos.
        spending.serverId = newLocalId()
        spending.draveFenId = addMileage(spending.carId, spending.mileage, DalnoTixMapper.toDb(spending).datetime)
        spending.id = dataManager.insertDalnoTix(DalnoTixMapper.toDb(spending).apply { timestamp = now() })
        dataManager.insertOtherSpendings(spending.spendingsInfoOther.map { DalnoTixMapper.infoToDbWithId(spending.serverId, it) })
        replaceFiles(spending.serverId, spending.spendingsPhotos)
        return Success(spending.serverId)
    }

    override suspend fun updateDalnoTix(spending: DalnoTix): ApiResponse<*> {
        spending.id = dataManager.getDalnoTixByRemoteId(spending.serverId)?.id ?: spending.id
        dataManager.updateDalnoTix(DalnoTixMapper.toDb(spending).apply { dirty = serverId > 0; timestamp = now() })
        // Info lines are dropped and inserted again from spendingsInfoOther.
        dataManager.deleteOtherSpendingInfo(spending.serverId)
        dataManager.insertOtherSpendings(spending.spendingsInfoOther.map { DalnoTixMapper.infoToDbWithId(spending.serverId, it) })
        replaceFiles(spending.serverId, spending.spendingsPhotos)
        return Success(true)
    }

    override suspend fun updateDalnoTix(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*> =
        dataManager.getDalnoTixByRemoteId(spendingId)?.let {
            Success(DalnoTixMapper.fromDbWithFiles(it, dataManager.getFilesForCar(spendingId), dataManager.getOtherSpendingInfo(spendingId)))
        } ?: RequestError(ErrorMessage(null, "Spending not found"))

    override suspend fun removeDalnoTixItem(spend: DalnoTix, index: Int): ApiResponse<*> {
        val photo = spend.spendingsPhotos?.get(index)
        spend.spendingsPhotos = spend.spendingsPhotos?.toMutableList()?.apply { removeAt(index) }
        removePhoto(spend.serverId, photo)
        return updateDalnoTix(spend)
    }

    override suspend fun removeReminder(id: Long): ApiResponse<*> = deleteSpendingLocal(id)

    // *************************** reminders ***************************

    override suspend fun saveReminder(reminder: Reminder): ApiResponse<*> {
        reminder.serverId = newLocalId()
        // The row is keyed by the local id, as a server reminder's row is by the server's, so its
        // photos stand under an id that no car or spending holds (cleanupReminders reads them so).
        reminder.id = dataManager.insertReminder(ReminderMapper.toDb(reminder.apply { id = serverId }).apply { timestamp = now() })
        replaceFiles(reminder.id, reminder.photos)
        // An id of 0 from the insert counts as failure.
        return if (reminder.id != 0L) Success(reminder) else RequestError(null)
    }

    override suspend fun syncReminder(reminder: Reminder): ApiResponse<*> {
        dataManager.updateReminder(ReminderMapper.toDb(reminder).apply { dirty = serverId > 0; timestamp = now() })
        replaceFiles(reminder.id, reminder.photos)
        return Success(true)
    }

    override suspend fun fetchSavedReminder(reminderId: Long): ApiResponse<*> =
        dataManager.getReminder(reminderId)?.let { Success(ReminderMapper.fromDbWithFiles(it, dataManager.getFilesForCar(it.id))) }
            ?: RequestError(ErrorMessage(null, "No saved reminders found!"))

    override suspend fun cancelReminder(reminder: Reminder): ApiResponse<*> {
        val db = dataManager.getReminder(reminder.id) ?: return RequestError(ErrorMessage(null, "No saved reminders found!"))
        // A local reminder loses its row and photo records; a server reminder is flagged and keeps
        // both.
        if (db.serverId < 0) {
            dataManager.deleteReminder(db)
            dataManager.deleteFilesForCar(db.id)
        } else dataManager.updateReminder(db.apply { deleted = true; timestamp = now() })
        return Success(true)
    }

    /**
     * The car's open reminders as list items, sorted the same way as the server's answer.
     */
    override suspend fun syncReminders(car: Car): ApiResponse<*> {
        val language = Locale.getDefault().language
        // Each file falls back to the English one when none exists for the device language.
        val subcategories = dataManager.getSubcategoriesFile(language).takeIf { it.exists() } ?: dataManager.getSubcategoriesFile("en")
        val categories = dataManager.getOtherFile(language).takeIf { it.exists() } ?: dataManager.getOtherFile("en")
        val periods = dataManager.getPeriods()
        // A car with no mileage is treated as 0 km when the reminders are turned into list items.
        val list = dataManager.getActiveReminders(car.serverId).map {
            ReminderMapper.dbToUiModel(
                it,
                SpendingSelectorItemMapper.parseFile(categories),
                SpendingSelectorItemMapper.parseFile(subcategories),
                periods,
                car.mileage ?: 0
            )
        }.toMutableList()
        // The sorts run one after another, and sortWith is stable, so the last comparator decides
        // the order and each earlier one only breaks ties left by the later ones.
        if (list.size > 1) listOf(
            SpendingRepositoryImpl.ByFlagComparator(),
            DateOrOdometerComparator(),
            SpendingTypeComparator(),
            SpendingKindComparator()
        ).forEach { list.sortWith(it) }
        return Success(list)
    }

    /**
     * Reminders that are neither completed nor already reported and whose date has come or whose
     * car has reached the mileage they wait for (the target mileage, else the mileage when made
     * plus the interval).
     */
    fun getDueReminders(): List<Reminder> {
        // One time value is read for the whole pass, so every reminder is judged against the same
        // moment.
        val time = now()
        return dataManager.getAllReminders().filter { db ->
            if (db.completed || db.expired) return@filter false
            // A reminder with no date can only be due by mileage.
            val byDate = db.date != null && db.date <= time
            // Example: made at 10000 km with a 5000 km interval and no target gives 15000; the car
            // at 15200 km makes it due. A set target wins over the interval.
            val target = db.odometerData ?: db.distanceInterval?.let { db.mileage + it }
            val carMileage = dataManager.getCar(db.carId)?.mileage
            byDate || (target != null && carMileage != null && carMileage >= target)
        }.map { ReminderMapper.fromDbWithFiles(it, dataManager.getFilesForCar(it.id)) }
    }

    /**
     * Checks a mileage against the car's history before a spending is saved with it: an entry that
     * is older but higher, or newer but lower, conflicts. Success carries the date back when the
     * mileage fits, or the conflicting entry when it does not.
     */
    fun checkMileage(carId: Long, mileage: Int, date: String?): ApiResponse<*> {
        // The forms give the day; the spending takes the time of day it is saved at, which the
        // answer hands back for the form to save with.
        val clock = java.text.SimpleDateFormat("HH:mm:ss", Locale.GERMAN).format(java.util.Date())
        // A full date and time is taken as is; a day alone gets the current clock time appended;
        // text that parses neither way, or no text, falls back to now.
        val time = date?.let { text ->
            runCatching { text.parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss") }.getOrNull()
                ?: runCatching { "$text $clock".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss") }.getOrNull()
        } ?: now()
        // Example: an entry at an earlier time reads 50000 km and the new mileage is 48000 km, so
        // that entry is older but higher and is returned. Only the first conflict found is
        // reported.
        val conflict = dataManager.getDraveFenForCar(carId).firstOrNull {
            (it.datetime <= time && it.mileage > mileage) || (it.datetime > time && it.mileage < mileage)
        }
        // Exactly one side of the pair is set: the clock text when nothing conflicts, the
        // conflicting entry otherwise.
        return Success(if (conflict == null) Pair(clock, null) else Pair(null, MileageMapper.toMileageEntry(conflict)))
    }

    // *************************** statistics and history ***************************

    /**
     * The totals saved the last time the server computed them.
     */
    override suspend fun getGeneralStatistics(filter: Long, from: String?, to: String?): ApiResponse<*> = getSavedStatistics(filter)

    override suspend fun getParticularStatistic(filterType: FilterType, carId: Long, name: String?, dateFrom: String?, dateTo: String?): ApiResponse<*> = NetworkError

    override suspend fun getStatisticSpendings(carId: Long, dateFrom: String?, dateTo: String?, page: Int): ApiResponse<*> = NetworkError

    override suspend fun getDetailStatistics(carId: Long, dateFrom: String?, dateTo: String?, page: Int): ApiResponse<*> = NetworkError

    override suspend fun getOilStatistics(carId: Long, dateFrom: String?, dateTo: String?, page: Int): ApiResponse<*> = NetworkError

    override suspend fun fetchStatistics(carId: Long, startDate: String?, endDate: String?, dataPage: Int): ApiResponse<*> = NetworkError

    override suspend fun fetchSpendingHistory(carId: Long, dateFrom: String?, dateTo: String?, type: SpendingType?, subcategoryId: Long?, page: Int): ApiResponse<*> = NetworkError

    override suspend fun fetchOverfill(carId: Long): ApiResponse<*> = NetworkError

    /**
     * Stores one snapshot row of the four totals for the car and period; an id of 0 or below from
     * the insert counts as failure.
     */
    override suspend fun createSpending(carId: Long, fuelPayment: Double?, oilPayment: Double?, smallPayment: Double?, otherPayment: Double?, start: Long, end: Long, datetime: Long): ApiResponse<*> {
        val id = dataManager.insertStatisticsUpdateHistory(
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
        return if (id > 0) Success(id) else RequestError(ErrorMessage(null, null))
    }

    /**
     * Looks up the newest stored snapshot for the given id; getGeneralStatistics passes its filter
     * here unchanged and ignores the dates.
     */
    override suspend fun getSavedStatistics(id: Long): ApiResponse<*> =
        dataManager.getLastStatisticsUpdate(id)?.let { Success(StatisticMapper.fromDb(it)) }
            ?: RequestError(ErrorMessage(null, "No saved statistics update history found!"))

    companion object {
        // Shared by every instance in the process and starting from 0, so the first id after start
        // is just the negated clock.
        private var lastLocalId = 0L

        /**
         * A negative id that no other row made here has: the current time in milliseconds,
         * lowered by one whenever two ids are asked for within the same millisecond.
         */
        @Synchronized
        fun newLocalId(): Long {
            // Example with the clock at 1000 ms: the first call gives -1000, a second in the same
            // millisecond gives -1001, and a call at 1005 ms gives -1005. The ids keep falling
            // even if the clock goes back.
            lastLocalId = minOf(lastLocalId - 1, -System.currentTimeMillis())
            return lastLocalId
        }
    }
}
