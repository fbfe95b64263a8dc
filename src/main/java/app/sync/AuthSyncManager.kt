package app.sync

import app.data.DataFacade
import app.db.FileDb
import app.model.ErrorMessage
import de.lanvivex.club.data.models.remote.AuthSyncAPI
import de.lanvivex.club.data.models.remote.AuthSyncDeletedAPI
import de.lanvivex.club.data.models.remote.AuthSyncDetailsAPI
import de.lanvivex.club.data.models.remote.AuthSyncFuelAPI
import de.lanvivex.club.data.models.remote.AuthSyncOilAPI
import de.lanvivex.club.data.models.remote.AuthSyncOtherAPI
import de.lanvivex.club.data.models.remote.AuthSyncReminderAPI
import de.lanvivex.club.data.models.remote.AuthSyncRequest
import de.lanvivex.club.data.models.remote.DetailSpendingAPI
import de.lanvivex.club.domain.mappers.AuthSyncMapper
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.MileageMapper
import de.lanvivex.club.domain.mappers.TalsaTecMapper
import de.lanvivex.club.domain.mappers.DalnoTixMapper
import de.lanvivex.club.domain.mappers.ReminderMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.domain.mappers.UserMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Applies server sync results to the local store and builds the outgoing sync request. Every read
 * and write goes through the DataFacade it was created with.
 */
class AuthSyncManager(private val dataManager: DataFacade) {

    var hasChanges: Boolean = false
        private set

    /**
     * Evaluated once, at construction. The device language picks the file, and "en" is used when
     * that file is missing. A language change after construction is not picked up.
     */
    private val selectorItems = if (dataManager.getTranslationFile(Locale.getDefault().language).exists()) {
        SpendingSelectorItemMapper.parseFile(dataManager.getTranslationFile(Locale.getDefault().language))
    } else {
        SpendingSelectorItemMapper.parseFile(dataManager.getTranslationFile("en"))
    }

    /**
     * Same fallback rule as above, applied to the cache file.
     */
    private val extraSelectorItems = if (dataManager.getTranslationCacheFile(Locale.getDefault().language).exists()) {
        SpendingSelectorItemMapper.parseFile(dataManager.getTranslationCacheFile(Locale.getDefault().language))
    } else {
        SpendingSelectorItemMapper.parseFile(dataManager.getTranslationCacheFile("en"))
    }

    private fun removeStaleLocalData(incomingRequest: AuthSyncRequest) {
        val orphanedPhotos = mutableListOf<FileDb>()

        // A null server id falls back to 0, so records without one are looked up and deleted under
        // id 0.
        incomingRequest.new?.cars?.forEach { car ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(car.serverId ?: 0L))
            removeLocalRecord(car.serverId ?: 0)
            dataManager.deleteById(car.serverId ?: 0)
        }

        incomingRequest.new?.spendings?.details?.forEach { detail ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(detail.serverId ?: 0))
            removeLocalRecord(detail.serverId ?: 0)
            dataManager.deleteById(detail.serverId ?: 0)
        }
        incomingRequest.new?.spendings?.fuel?.forEach { fuel ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(fuel.serverId ?: 0))
            removeLocalRecord(fuel.serverId ?: 0)
            dataManager.deleteById(fuel.serverId ?: 0)
        }
        incomingRequest.new?.spendings?.oil?.forEach { oil ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(oil.serverId ?: 0))
            removeLocalRecord(oil.serverId ?: 0)
            dataManager.deleteById(oil.serverId ?: 0)
        }
        incomingRequest.new?.spendings?.other?.forEach { other ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(other.serverId ?: 0))
            removeLocalRecord(other.serverId ?: 0)
            dataManager.deleteById(other.serverId ?: 0)
        }

        // Process explicit deletion markers
        incomingRequest.deleted?.cars?.forEach { carId ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(carId))
            removeLocalRecord(carId)
            dataManager.deleteById(carId)
        }
        incomingRequest.deleted?.reminders?.forEach { reminderId ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(reminderId))
            removeLocalRecord(reminderId)
            dataManager.deleteById(reminderId)
        }
        incomingRequest.deleted?.spendings?.forEach { spendingId ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(spendingId))
            removeLocalRecord(spendingId)
            dataManager.deleteById(spendingId)
        }

        // These clear calls run after every per-record delete above, and always run, even when the
        // request holds no new or deleted entries.
        dataManager.clearDbAll()
        dataManager.clearNotifications()
        dataManager.clearCarCache()
        dataManager.clearOther()
        dataManager.clearSpendings()
        dataManager.clearReminders()
        dataManager.clearMileage()
        dataManager.clearMileageAll()
        dataManager.clearAll()
        dataManager.clearTable()
        dataManager.clearStats()
        dataManager.clearCarsAll()
        dataManager.clearDb()

        // File deletion runs on the IO dispatcher and is not awaited, so this method returns
        // before the files are gone. The list is complete before the launch and is not changed
        // afterwards.
        GlobalScope.launch(Dispatchers.IO) {
            orphanedPhotos.forEach { photo ->
                photo.localPath?.let { dataManager.deleteFile(it) }
            }
        }
    }

    /**
     * Removes the request's new reminders locally and clears statistics. Files are deleted
     * off-thread without waiting.
     */
    private fun cleanupReminders(incomingRequest: AuthSyncRequest) {
        val orphanedPhotos = mutableListOf<FileDb>()
        incomingRequest.new?.reminders?.forEach { reminder ->
            orphanedPhotos.addAll(dataManager.getOtherSpendingsForCar(reminder.serverId ?: 0))
            removeLocalRecord(reminder.serverId ?: 0)
            dataManager.deleteById(reminder.serverId ?: 0)
        }
        dataManager.clearStatistics()
        GlobalScope.launch(Dispatchers.IO) {
            orphanedPhotos.forEach { photo ->
                photo.localPath?.let { dataManager.deleteFile(it) }
            }
        }
    }

    /**
     * Fire-and-forget on GlobalScope's default dispatcher. The caller continues without waiting,
     * so this lookup and delete may finish after the caller's later statements.
     */
    private fun removeLocalRecord(entityId: Long) {
        GlobalScope.launch {
            val otherSpendings = dataManager.getOtherSpendingsForCar(entityId)
            dataManager.deleteById(entityId)
            // Only entries with a non-null path reach the delete call.
            otherSpendings.filter { it.localPath != null }.forEach { spending ->
                dataManager.deleteFile(spending.localPath!!)
            }
        }
    }

    /**
     * Gathers the ids of every record tied to the car from five lists, adds the car id itself, and
     * removes each one asynchronously. Duplicate ids are removed again without harm to the loop.
     */
    private fun removeRelatedRecords(carId: Long) {
        val carCache = dataManager.getOtherSpendingsList(carId)
        val carFiles = dataManager.getOtherSpendingsForCarAlt(carId)
        val reminders = dataManager.getReminderListForCar(carId)
        val notifications = dataManager.getNotificationsList(carId)
        val spendings = dataManager.getSpendingsForCarList(carId)

        val relatedIds = mutableListOf<Long>()
        carCache.forEach { relatedIds.add(it.serverId) }
        carFiles.forEach { relatedIds.add(it.serverId) }
        reminders.forEach { relatedIds.add(it.serverId) }
        notifications.forEach { relatedIds.add(it.serverId) }
        // Spendings contribute their local id, while the other lists contribute their server id.
        spendings.forEach { relatedIds.add(it.id) }
        relatedIds.add(carId)

        relatedIds.forEach { removeLocalRecord(it) }
    }

    /**
     * Inserts server detail spendings. Each parent row is saved before its child rows, which take
     * the parent's server id.
     */
    private fun insertDetailSpendings(details: List<DetailSpendingAPI>) {
        details.forEach { detail ->
            val spending = SpendingMapper.mapSpending(detail, selectorItems, extraSelectorItems)
            val dbModel = SpendingMapper.localToDbWithParent(spending, detail.id)
            // Server copies are stored clean with a zero timestamp, so the isDirty filters in
            // buildSyncRequest do not send them back as updates.
            dbModel.dirty = false
            dbModel.timestamp = 0
            dataManager.saveDetailSpending(dbModel)

            val englishSpendings = mutableListOf<Any>()
            spending.detailsInfo.forEach { info ->
                englishSpendings.add(SpendingMapper.detailToDb(info, dbModel.serverId))
            }
            // An empty batch is not written.
            if (englishSpendings.size > 0)
                dataManager.saveSpendings(englishSpendings)
            spending.spendingsPhotos?.let { photos ->
                dataManager.saveFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
            }
        }
    }

    /**
     * Updates server detail spendings, replacing child rows and saving photos.
     */
    private fun updateDetailSpendings(details: List<DetailSpendingAPI>) {
        details.forEach { detail ->
            val spending = SpendingMapper.mapSpending(detail, selectorItems, extraSelectorItems)
            // An existing row for this id is reused. Otherwise a new row is built from the server
            // data.
            val dbModel = dataManager.getDetailSpendingForId(detail.id)
                ?: SpendingMapper.localToDbWithParent(spending, detail.id)
            dbModel.dirty = false
            dbModel.timestamp = 0
            dataManager.updateDetailSpending(dbModel)

            // Rows under this server id are deleted before the fresh detail rows are saved, so a
            // repeated sync replaces them instead of adding a second set.
            dataManager.countForCar(dbModel.serverId)
            dataManager.deleteById(dbModel.serverId)

            val englishSpendings = mutableListOf<Any>()
            spending.detailsInfo.forEach { info ->
                englishSpendings.add(SpendingMapper.localDetailToDb(info, dbModel.serverId))
            }
            if (englishSpendings.size > 0) {
                dataManager.countForCar(dbModel.serverId)
                dataManager.saveSpendings(englishSpendings)
            }
            spending.spendingsPhotos?.let { photos ->
                dataManager.saveFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
            }
        }
    }

    /**
     * Side effects: hasChanges is updated and prefs are cleared, so calling this twice gives the
     * second request the id left after clearing.
     */
    fun buildSyncRequest(): AuthSyncRequest {
        val allCars = dataManager.getAllUsers()
        val allMileage = dataManager.getAllDraveFen()

        val newDetailSpendings = mutableListOf<AuthSyncDetailsAPI>()
        val updatedDetailSpendings = mutableListOf<AuthSyncDetailsAPI>()
        val newFuelSpendings = mutableListOf<AuthSyncFuelAPI>()
        val updatedFuelSpendings = mutableListOf<AuthSyncFuelAPI>()
        val newOtherSpendings = mutableListOf<AuthSyncOtherAPI>()
        val updatedOtherSpendings = mutableListOf<AuthSyncOtherAPI>()
        val newOilSpendings = mutableListOf<AuthSyncOilAPI>()
        val updatedOilSpendings = mutableListOf<AuthSyncOilAPI>()
        val newReminders = mutableListOf<AuthSyncReminderAPI>()
        val updatedReminders = mutableListOf<AuthSyncReminderAPI>()
        val referencedMileageIds = mutableListOf<Long?>()

        allCars.forEach { car ->
            // Build detail spending entries
            val details = dataManager.getCarSpendings(car.serverId).map { spending ->
                val photos = dataManager.getOtherSpendingsForCar(spending.serverId)
                // Both null and 0 mean no linked mileage entry. Only real ids count as referenced,
                // and any mileage entry whose id is never added here is sent as orphaned below.
                if (spending.draveFenId != null && spending.draveFenId != 0L) {
                    referencedMileageIds.add(spending.draveFenId)
                }
                AuthSyncMapper.createDetailsSync(
                    SpendingMapper.spendingFromDbWithFiles(
                        spending,
                        dataManager.getGasSpendingsForCar(spending.serverId),
                        photos
                    ),
                    spending.serverId,
                    spending.timestamp
                )
            }
            newDetailSpendings.addAll(details)

            // Only records that already have a server id (> 0), carry local edits and are not
            // marked deleted go into the update lists.
            val dirtyDetails = dataManager.getOtherSpendingsList(car.serverId)
                .filter { it.serverId > 0L && it.isDirty && !it.isDeleted }
                .map { spending ->
                    val photos = dataManager.getOtherSpendingsForCar(spending.serverId)
                    AuthSyncMapper.createDetailsSync(
                        SpendingMapper.spendingFromDbWithFiles(
                            spending,
                            dataManager.getGasSpendingsForCar(spending.serverId),
                            photos
                        ),
                        spending.serverId,
                        spending.timestamp
                    )
                }
            updatedDetailSpendings.addAll(dirtyDetails)

            // Build fuel spending entries
            val gasSpendings = dataManager.getCarGasSpendings(car.serverId).map { gas ->
                val photos = dataManager.getOtherSpendingsForCar(gas.serverId)
                if (gas.draveFenId != null && gas.draveFenId != 0L) {
                    referencedMileageIds.add(gas.draveFenId)
                }
                AuthSyncMapper.createFuelSync(
                    GasSpendingMapper.fromDbWithFiles(gas, photos),
                    gas.serverId,
                    gas.timestamp
                )
            }
            newFuelSpendings.addAll(gasSpendings)

            val gasSpendingsDirty = dataManager.getReminderListForCar(car.serverId)
                .filter { it.serverId > 0L && it.isDirty && !it.isDeleted }
                .map { gas ->
                    val photos = dataManager.getOtherSpendingsForCar(gas.serverId)
                    AuthSyncMapper.createFuelSync(
                        GasSpendingMapper.fromDbWithFiles(gas, photos),
                        gas.serverId,
                        gas.timestamp
                    )
                }
            updatedFuelSpendings.addAll(gasSpendingsDirty)

            // Build other spending entries
            val otherSpendings = dataManager.getCarOtherSpendings(car.serverId).map { other ->
                val photos = dataManager.getOtherSpendingsForCar(other.serverId)
                if (other.draveFenId != null && other.draveFenId != 0L) {
                    referencedMileageIds.add(other.draveFenId)
                }
                AuthSyncMapper.createOtherSync(
                    DalnoTixMapper.fromDbWithFiles(
                        other, photos,
                        dataManager.getCarsByIdList(other.serverId)
                    ),
                    other.serverId,
                    other.notes
                )
            }
            newOtherSpendings.addAll(otherSpendings)

            val otherSpendingsUpdate = dataManager.getNotificationsList(car.serverId)
                .filter { it.serverId > 0L && it.isDirty && !it.isDeleted }
                .map { other ->
                    val photos = dataManager.getOtherSpendingsForCar(other.serverId)
                    AuthSyncMapper.createOtherSync(
                        DalnoTixMapper.fromDbWithFiles(
                            other, photos,
                            dataManager.getCarsByIdList(other.serverId)
                        ),
                        other.serverId,
                        other.notes
                    )
                }
            updatedOtherSpendings.addAll(otherSpendingsUpdate)

            // Build oil spending entries
            val oilSpendings = dataManager.getCarOilSpendings(car.serverId).map { oil ->
                val photos = dataManager.getOtherSpendingsForCar(oil.serverId)
                if (oil.draveFenId != null && oil.draveFenId != 0L) {
                    referencedMileageIds.add(oil.draveFenId)
                }
                AuthSyncMapper.createOilSync(
                    TalsaTecMapper.fromDbWithFiles(oil, photos),
                    oil.serverId,
                    oil.timestamp
                )
            }
            newOilSpendings.addAll(oilSpendings)

            dataManager.getOtherSpendingsForCarAlt(car.serverId)
                .filter { it.serverId > 0L && it.isDirty && !it.isDeleted }
                .map { oil ->
                    val photos = dataManager.getOtherSpendingsForCar(oil.serverId)
                    AuthSyncMapper.createOilSync(
                        TalsaTecMapper.fromDbWithFiles(oil, photos),
                        oil.serverId,
                        oil.timestamp
                    )
                }.also { updatedOilSpendings.addAll(it) }

            // Build reminder entries
            val reminders = dataManager.getCarReminders(car.serverId).map { reminder ->
                val photos = dataManager.getOtherSpendingsForCar(reminder.id)
                AuthSyncMapper.createReminderSync(
                    ReminderMapper.fromDbWithFiles(reminder, photos),
                    reminder.serverId,
                    reminder.timestamp
                )
            }
            newReminders.addAll(reminders)

            dataManager.getSpendingsForCarList(car.serverId)
                .filter { it.serverId > 0L && it.isDirty && !it.isDeleted }
                .map { reminder ->
                    val photos = dataManager.getOtherSpendingsForCar(reminder.id)
                    AuthSyncMapper.createReminderSync(
                        ReminderMapper.fromDbWithFiles(reminder, photos),
                        reminder.serverId,
                        reminder.timestamp
                    )
                }.also { updatedReminders.addAll(it) }
        }

        val allSpendings = dataManager.getAllSpendingsList()
        val localProfile = dataManager.getUserLocal()

        // Build profile sync entry
        val profileSync = if (localProfile != null && localProfile.isNeedSync) {
            val user = UserMapper.dbToLocal(localProfile)
            val photos = dataManager.getOtherSpendingsForCar(user.serverId)
            if (photos.isNotEmpty()) user.city = photos[0].url
            AuthSyncMapper.createProfileSync(user, localProfile.timestamp)
        } else null

        val deletedReminders = dataManager.getReminderList()
        val deletedCars = dataManager.getAllCars()
        val deletedNotifications = dataManager.getAllNotifications()
        val deletedOtherSpendings = dataManager.getAllOtherSpendingsList()
        val deletedSpendings = dataManager.getAllMileage()
        val deletedStats = dataManager.getAllStatistics()
        val deletedOilSpendings = dataManager.getAllOilSpendings()

        // Mileage entries not referenced by any spending
        val orphanedMileage = dataManager.getMileageHistories().filter { mileage ->
            referencedMileageIds.none { it == mileage.serverId }
        }

        val createRequest = AuthSyncMapper.createSpendingsSync(
            newDetailSpendings, newOilSpendings, newOtherSpendings, newFuelSpendings
        )
        val updateRequest = AuthSyncMapper.createSpendingsSync(
            updatedDetailSpendings, updatedOilSpendings, updatedOtherSpendings, updatedFuelSpendings
        )

        // The new section never carries a profile. Profile changes travel only in the updated
        // section.
        val newEntities = AuthSyncAPI(
            cars = allMileage.map { car ->
                AuthSyncMapper.createCarSync(car, dataManager.getOtherSpendingsForCar(car.serverId))
            },
            mileageHistories = orphanedMileage.map { AuthSyncMapper.createMileageSync(it) },
            spendings = createRequest,
            reminders = newReminders,
            profile = null
        )
        // The updated section never carries mileage entries.
        val updatedEntities = AuthSyncAPI(
            cars = allSpendings.map { car ->
                AuthSyncMapper.createCarSync(car, dataManager.getOtherSpendingsForCar(car.serverId))
            },
            mileageHistories = null,
            spendings = updateRequest,
            reminders = updatedReminders,
            profile = profileSync
        )
        val deletedEntities = AuthSyncDeletedAPI(
            deletedReminders,
            listOf(deletedCars, deletedNotifications, deletedOtherSpendings, deletedSpendings).flatten(),
            deletedStats,
            deletedOilSpendings
        )

        // True when any list that feeds the request is non-empty. New cars (allMileage) and
        // orphaned mileage entries are not part of this check.
        hasChanges = newDetailSpendings.isNotEmpty() || newOtherSpendings.isNotEmpty() ||
            newOilSpendings.isNotEmpty() || newFuelSpendings.isNotEmpty() || allSpendings.isNotEmpty() ||
            profileSync != null || updatedDetailSpendings.isNotEmpty() || updatedOtherSpendings.isNotEmpty() ||
            updatedOilSpendings.isNotEmpty() || updatedFuelSpendings.isNotEmpty() ||
            deletedReminders.isNotEmpty() || deletedCars.isNotEmpty() || deletedNotifications.isNotEmpty() ||
            deletedOtherSpendings.isNotEmpty() || deletedSpendings.isNotEmpty() ||
            newReminders.isNotEmpty() || updatedReminders.isNotEmpty() ||
            deletedStats.isNotEmpty() || deletedOilSpendings.isNotEmpty()

        // The user id must be read before clearPrefs, because clearing first would lose it.
        val userId = dataManager.getPrefLong()
        dataManager.clearPrefs()

        return AuthSyncRequest(userId, newEntities, updatedEntities, deletedEntities)
    }

    /**
     * Idle means there are no local cars.
     */
    fun isIdle(): Boolean {
        return !dataManager.hasLocalCars()
    }

    /**
     * Returns (true, null) on success and (false, parsed error) otherwise. The response is applied
     * in order: new entities, then updated, then deleted. Nothing local changes on failure.
     */
    suspend fun syncWithServer(syncRequest: AuthSyncRequest?): Pair<Boolean, ErrorMessage?> {
        val result = dataManager.syncAuth(syncRequest)
        return if (result.isSuccessful) {
            // This throws if a successful response arrives for a null request. Stale local data is
            // cleared before any entity from the response is saved, so the clear calls inside it
            // cannot remove records written further down.
            removeStaleLocalData(syncRequest!!)

            val syncResponse = result.body()

            // Process new (created) entities from server
            if (!syncResponse?.new?.cars.isNullOrEmpty()) {
                syncResponse?.new?.cars?.forEach { car ->
                    val latestId = dataManager.getLatestSpendingId()
                    // This throws when getLatestSpendingId returns null. The updated-cars branch
                    // falls back to 0 instead.
                    val carDb = CarMapper.fromRemoteCar(car, latestId!!)
                    dataManager.saveCar(carDb)
                }
            }

            if (!syncResponse?.new?.mileageHistories.isNullOrEmpty()) {
                val orphanedIds = mutableListOf<Long>()
                // For each entity, local mileage ids absent from the server's list are collected.
                // For example, local [1, 2, 3] and server [2, 3] collect [1]. Null local ids
                // become 0.
                syncResponse?.new?.mileageHistories?.forEach { (entityId, spendings) ->
                    val serverIds = spendings.map { it.id }
                    val localMileageIds = dataManager.getDraveFenForCarList(entityId).map { it.serverId ?: 0L }

                    val missing = localMileageIds.toMutableList()
                    // An empty local list contributes nothing, so removeAll is skipped.
                    if (missing.isNotEmpty()) {
                        missing.removeAll(serverIds)
                        orphanedIds.addAll(missing)
                    }

                    val spendingDbList = spendings.map { MileageMapper.fromRemote(entityId, it) }
                    dataManager.deleteOtherSpendings(spendingDbList)
                }
                // The batch call runs only when at least one orphaned id was found.
                if (orphanedIds.isNotEmpty()) {
                    dataManager.countByIds(orphanedIds)
                }
            }

            if (!syncResponse?.new?.spendings?.details.isNullOrEmpty()) {
                insertDetailSpendings(syncResponse.new.spendings.details)
            }

            if (!syncResponse?.new?.spendings?.other.isNullOrEmpty()) {
                syncResponse.new.spendings.other.forEach { other ->
                    val spending = DalnoTixMapper.fromApi(other)
                    val dbModel = DalnoTixMapper.toDbWithId(spending, other.id)
                    dataManager.saveDalnoTixId(dbModel)

                    val carItems = mutableListOf<Any>()
                    spending.spendingsInfoOther.forEach { location ->
                        carItems.add(DalnoTixMapper.infoToDbWithId(other.id, location))
                    }
                    if (carItems.size > 0) dataManager.saveOtherList(carItems)

                    // Null and empty photo lists both skip the file write.
                    spending.spendingsPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                        dataManager.saveFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
                    }
                }
            }

            if (!syncResponse?.new?.spendings?.oil.isNullOrEmpty()) {
                syncResponse.new.spendings.oil.forEach { oil ->
                    val spending = TalsaTecMapper.fromApi(oil)
                    val dbModel = TalsaTecMapper.toDbWithId(spending, oil.id)
                    dataManager.saveTalsaTecId(dbModel)

                    spending.spendingsPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                        dataManager.saveFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
                    }
                }
            }

            if (!syncResponse?.new?.spendings?.fuel.isNullOrEmpty()) {
                syncResponse.new.spendings.fuel.forEach { fuel ->
                    val spending = GasSpendingMapper.fromRemote(fuel)
                    val dbModel = GasSpendingMapper.toDbWithCarId(spending, fuel.id)
                    dataManager.saveGasSpendingId(dbModel)

                    spending.spendingsPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                        dataManager.saveFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
                    }
                }
            }

            // Process reminders
            if (!syncResponse?.new?.reminders.isNullOrEmpty()) {
                syncResponse.new.reminders.forEach { reminder ->
                    val spending = ReminderMapper.fromRemote(reminder)
                    // Local reminders store the creation time in milliseconds
                    val localReminder = dataManager.getAllMileageList()
                        .firstOrNull { it.created / 1000 == reminder.created }
                    // With no local match the server reminder is stored as a new row. With a
                    // match, only the server id is attached and the local row is saved again.
                    if (localReminder == null) {
                        // This runs once for every unmatched reminder, and each call walks all new
                        // reminders in the outgoing request.
                        cleanupReminders(syncRequest)
                        dataManager.saveReminderId(ReminderMapper.toDb(spending))
                        spending.photos?.takeIf { it.isNotEmpty() }?.let { photos ->
                            dataManager.saveFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.id) })
                        }
                    } else {
                        localReminder.serverId = reminder.id
                        dataManager.saveReminder(localReminder)
                    }
                }
            }

            // Process updated (modified) entities from server
            if (syncResponse?.updated?.profile != null) {
                val user = dataManager.getUserLocal()
                // A profile update is dropped when there is no local user row.
                if (user != null) {
                    dataManager.updateUserLocal(UserMapper.updateDb(syncResponse.updated.profile, user))
                }
            }

            if (!syncResponse?.updated?.cars.isNullOrEmpty()) {
                syncResponse.updated.cars.forEach { car ->
                    val latestId = dataManager.getLatestSpendingId()
                    val carDb = CarMapper.fromRemoteCar(car, latestId ?: 0)
                    carDb.dirty = false
                    dataManager.updateCar(carDb)

                    val photos = FileMapper.mapFileList(car.carPhoto)
                    // A null photo list leaves stored files untouched. An empty list deletes them
                    // and saves nothing.
                    if (photos != null) {
                        val dbPhotos = photos.map { photo -> FileMapper.fileToDb(photo, carDb.serverId) }
                        dataManager.deleteById(carDb.serverId)
                        if (dbPhotos.isNotEmpty()) dataManager.saveFiles(dbPhotos)
                    }
                }
            }

            if (!syncResponse?.updated?.reminders.isNullOrEmpty()) {
                syncResponse.updated.reminders.forEach { reminder ->
                    val localReminder = dataManager.getReminderById(reminder.id)
                    // An updated reminder with no local copy is skipped. It is not inserted.
                    if (localReminder != null) {
                        dataManager.deleteById(localReminder.id)
                        val updatedReminder = ReminderMapper.fromRemote(reminder)
                        dataManager.saveReminder(ReminderMapper.toDb(updatedReminder))
                        updatedReminder.photos?.let { photos ->
                            dataManager.saveFiles(photos.map { photo -> FileMapper.fileToDb(photo, updatedReminder.id) })
                        }
                    }
                }
            }

            if (!syncResponse?.updated?.spendings?.details.isNullOrEmpty()) {
                updateDetailSpendings(syncResponse.updated.spendings.details)
            }

            if (!syncResponse?.updated?.spendings?.other.isNullOrEmpty()) {
                syncResponse.updated.spendings.other.forEach { other ->
                    val spending = DalnoTixMapper.fromApi(other)
                    val localRecord = dataManager.getDalnoTixById(other.id) ?: DalnoTixMapper.toDb(spending)
                    localRecord.dirty = false
                    dataManager.saveDalnoTix(localRecord)
                    dataManager.countGasSpendings(localRecord.serverId)
                    dataManager.deleteById(localRecord.serverId)

                    val carItems = mutableListOf<Any>()
                    spending.spendingsInfoOther.forEach { location ->
                        carItems.add(DalnoTixMapper.infoToDb(localRecord.serverId, location))
                    }
                    if (carItems.size > 0) {
                        dataManager.countGasSpendings(localRecord.serverId)
                        dataManager.saveOtherList(carItems)
                    }
                }
            }

            if (!syncResponse?.updated?.spendings?.fuel.isNullOrEmpty()) {
                syncResponse.updated.spendings.fuel.forEach { fuel ->
                    val localRecord = dataManager.getGasSpendingById(fuel.id) ?: GasSpendingMapper.remoteToDb(fuel)
                    localRecord.dirty = false
                    dataManager.updateGasSpendingLocal(localRecord)
                    dataManager.deleteById(localRecord.serverId)

                    // When the photo list is non-empty, mapFileList must return non-null, or the
                    // !! below throws.
                    if (fuel.photos.isNotEmpty()) {
                        val photos = FileMapper.mapFileList(fuel.photos)?.map { photo ->
                            FileMapper.fileToDb(photo, fuel.id)
                        }
                        dataManager.saveFiles(photos!!)
                    }
                }
            }

            if (!syncResponse?.updated?.spendings?.oil.isNullOrEmpty()) {
                syncResponse.updated.spendings.oil.forEach { oil ->
                    val localRecord = dataManager.getTalsaTecById(oil.id) ?: TalsaTecMapper.fromApiToDb(oil)
                    localRecord.dirty = false
                    dataManager.saveTalsaTec(localRecord)
                    dataManager.deleteById(localRecord.serverId)

                    // Same rule as for fuel: a non-empty list must map to a non-null result.
                    if (oil.photos.isNotEmpty()) {
                        val photos = FileMapper.mapFileList(oil.photos)?.map { photo ->
                            FileMapper.fileToDb(photo, oil.id)
                        }
                        dataManager.saveFiles(photos!!)
                    }
                }
            }

            // Process deleted (removed) entities from server
            if (!syncResponse?.deleted?.reminders.isNullOrEmpty()) {
                syncResponse.deleted.reminders.forEach { reminderId ->
                    dataManager.deleteById(reminderId)
                    dataManager.countMileageByCar(reminderId)
                }
            }

            // A deleted id is checked against every spending table, and each table that holds it
            // is cleaned up. The final deleteById runs even when no table matched.
            if (!syncResponse?.deleted?.spendings.isNullOrEmpty()) {
                syncResponse.deleted.spendings.forEach { spendingId ->
                    val details = dataManager.getDetailSpendingForId(spendingId)
                    if (details != null) {
                        removeLocalRecord(details.serverId)
                        // A linked mileage id, when present, is removed together with the
                        // spending.
                        details.draveFenId?.let { dataManager.deleteCar(it) }
                        dataManager.countOtherSpendings(spendingId)
                    }

                    val oil = dataManager.getTalsaTecById(spendingId)
                    if (oil != null) {
                        removeLocalRecord(oil.serverId)
                        oil.draveFenId?.let { dataManager.deleteCar(it) }
                        dataManager.countUsers(spendingId)
                    }

                    val gas = dataManager.getGasSpendingById(spendingId)
                    if (gas != null) {
                        removeLocalRecord(gas.serverId)
                        gas.draveFenId?.let { dataManager.deleteCar(it) }
                        dataManager.countNotifications(spendingId)
                    }

                    val other = dataManager.getDalnoTixById(spendingId)
                    if (other != null) {
                        removeLocalRecord(other.serverId)
                        other.draveFenId?.let { dataManager.deleteCar(it) }
                        dataManager.countOilSpendings(spendingId)
                    }

                    dataManager.deleteById(spendingId)
                }
            }

            // Related ids are collected by removeRelatedRecords only after these three deletes
            // have run.
            if (!syncResponse?.deleted?.cars.isNullOrEmpty()) {
                syncResponse.deleted.cars.forEach { carId ->
                    dataManager.deleteById(carId)
                    dataManager.deleteMileageEntry(carId)
                    dataManager.removeCar(carId)
                    removeRelatedRecords(carId)
                }
            }

            Pair(true, null)
        } else {
            // A missing error body gives null, which is passed to the mapper as is.
            Pair(false, ErrorMapper.toErrorMessage(result.errorBody()?.string()))
        }
    }
}
