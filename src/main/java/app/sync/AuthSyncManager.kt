/*
 * Runs a two-way sync between the local database and the server for a signed-in user.
 * buildSyncRequest walks every car's local spendings and reminders. It sorts each into a new or an
 * updated section and adds deleted-id lists, unreferenced mileage entries and the profile. It
 * packs all this into one AuthSyncRequest and sets hasChanges as it goes. syncWithServer sends a
 * request through DataFacade; on success it first wipes the local rows and files named in that
 * request, then writes the server's new, updated and deleted sections back. Photo rows are looked
 * up by owner id through getFilesForCar, and files on disk are deleted in GlobalScope coroutines
 * that can still be running after syncWithServer returns.
 */
package app.sync

import app.data.DataFacade
import app.db.DalnoTixInfoDb
import app.db.FileDb
import app.db.NorroVikDb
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
 * Every read and write goes through the single DataFacade passed in; the class keeps no other
 * state than hasChanges and the two selector lists built at construction.
 */
class AuthSyncManager(private val dataManager: DataFacade) {

    /**
     * Written only by buildSyncRequest, so it stays false until the first build and then reflects
     * the most recent build, not whether that request was ever sent.
     */
    var hasChanges: Boolean = false
        private set

    /**
     * Parsed once when the object is constructed, so building a manager does file I/O; if the file
     * for the default language (say "de") does not exist, the "en" file is parsed instead, and the
     * result is reused for every detail spending mapped from the server.
     */
    private val selectorItems = if (dataManager.getTranslationFile(Locale.getDefault().language).exists()) {
        SpendingSelectorItemMapper.parseFile(dataManager.getTranslationFile(Locale.getDefault().language))
    } else {
        SpendingSelectorItemMapper.parseFile(dataManager.getTranslationFile("en"))
    }

    /**
     * Same fallback as selectorItems but for the subcategories file; both lists are passed
     * together to SpendingSelectorItemMapper.mapSpending.
     */
    private val extraSelectorItems = if (dataManager.getSubcategoriesFile(Locale.getDefault().language).exists()) {
        SpendingSelectorItemMapper.parseFile(dataManager.getSubcategoriesFile(Locale.getDefault().language))
    } else {
        SpendingSelectorItemMapper.parseFile(dataManager.getSubcategoriesFile("en"))
    }

    /**
     * Prepares the local store for the server's answer: for each entity the request sent as new,
     * and each id it sent as deleted, it collects that id's file rows, then removes its files and
     * file rows. Afterwards it empties the tables through the clear calls. Disk files are deleted
     * last on a background coroutine.
     */
    private fun removeStaleLocalData(incomingRequest: AuthSyncRequest) {
        // Rows are gathered here before deleteFilesForCar removes them, because their localPath
        // values are needed after the rows are gone.
        val orphanedPhotos = mutableListOf<FileDb>()

        // A car with no serverId is handled under id 0.
        incomingRequest.new?.cars?.forEach { car ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(car.serverId ?: 0L))
            // removeLocalRecord returns at once and does its own lookup and deletion in a
            // coroutine; the deleteFilesForCar call that follows runs synchronously in this
            // thread.
            removeLocalRecord(car.serverId ?: 0)
            dataManager.deleteFilesForCar(car.serverId ?: 0)
        }

        // Detail, fuel, oil and other spendings from the new section are handled exactly like
        // cars, each keyed by its serverId with 0 as fallback.
        incomingRequest.new?.spendings?.details?.forEach { detail ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(detail.serverId ?: 0))
            removeLocalRecord(detail.serverId ?: 0)
            dataManager.deleteFilesForCar(detail.serverId ?: 0)
        }
        incomingRequest.new?.spendings?.fuel?.forEach { fuel ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(fuel.serverId ?: 0))
            removeLocalRecord(fuel.serverId ?: 0)
            dataManager.deleteFilesForCar(fuel.serverId ?: 0)
        }
        incomingRequest.new?.spendings?.oil?.forEach { oil ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(oil.serverId ?: 0))
            removeLocalRecord(oil.serverId ?: 0)
            dataManager.deleteFilesForCar(oil.serverId ?: 0)
        }
        incomingRequest.new?.spendings?.other?.forEach { other ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(other.serverId ?: 0))
            removeLocalRecord(other.serverId ?: 0)
            dataManager.deleteFilesForCar(other.serverId ?: 0)
        }

        // Process explicit deletion markers
        incomingRequest.deleted?.cars?.forEach { carId ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(carId))
            // Deleted ids are plain Long values, so no null fallback is needed here.
            removeLocalRecord(carId)
            dataManager.deleteFilesForCar(carId)
        }
        incomingRequest.deleted?.reminders?.forEach { reminderId ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(reminderId))
            removeLocalRecord(reminderId)
            dataManager.deleteFilesForCar(reminderId)
        }
        incomingRequest.deleted?.spendings?.forEach { spendingId ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(spendingId))
            removeLocalRecord(spendingId)
            dataManager.deleteFilesForCar(spendingId)
        }

        // These clear calls run only after every loop above has read its file rows. syncWithServer
        // calls this method before writing anything from the response, so the emptied tables
        // cannot erase rows that came from the server.
        dataManager.clearDeletedCars()
        dataManager.clearNotifications()
        dataManager.clearCars()
        dataManager.clearOtherSpendings()
        dataManager.clearDetailSpendings()
        dataManager.clearReminders()
        dataManager.clearDeletedDraveFen()
        dataManager.clearDeletedDetailSpendings()
        dataManager.clearDeletedGasSpendings()
        dataManager.clearGasSpendings()
        dataManager.clearDeletedOilSpendings()
        dataManager.clearOilSpendings()
        dataManager.clearDeletedOtherSpendings()
        dataManager.clearDeletedReminders()

        // Launched in GlobalScope on Dispatchers.IO, so it is not tied to the caller and is not
        // awaited; rows whose localPath is null are skipped.
        GlobalScope.launch(Dispatchers.IO) {
            orphanedPhotos.forEach { photo ->
                photo.localPath?.let { dataManager.deleteFileByPath(it) }
            }
        }
    }

    /**
     * Same pattern as removeStaleLocalData but limited to the reminders in the request's new
     * section, followed by clearReminders. syncWithServer calls it once for every server reminder
     * without a local match, just before inserting that reminder.
     */
    private fun cleanupReminders(incomingRequest: AuthSyncRequest) {
        val orphanedPhotos = mutableListOf<FileDb>()
        incomingRequest.new?.reminders?.forEach { reminder ->
            orphanedPhotos.addAll(dataManager.getFilesForCar(reminder.serverId ?: 0))
            removeLocalRecord(reminder.serverId ?: 0)
            dataManager.deleteFilesForCar(reminder.serverId ?: 0)
        }
        dataManager.clearReminders()
        GlobalScope.launch(Dispatchers.IO) {
            orphanedPhotos.forEach { photo ->
                photo.localPath?.let { dataManager.deleteFileByPath(it) }
            }
        }
    }

    /**
     * Fire-and-forget: GlobalScope.launch without a dispatcher runs on Dispatchers.Default and
     * this method returns before any deletion happens. The coroutine reads the file rows for
     * entityId, deletes those rows, then deletes each file that has a local path.
     */
    private fun removeLocalRecord(entityId: Long) {
        GlobalScope.launch {
            val otherSpendings = dataManager.getFilesForCar(entityId)
            dataManager.deleteFilesForCar(entityId)
            // The filter on localPath != null is what keeps the !! below from throwing.
            otherSpendings.filter { it.localPath != null }.forEach { spending ->
                dataManager.deleteFileByPath(spending.localPath!!)
            }
        }
    }

    /**
     * Collects the ids of everything tied to a car and removes their files through
     * removeLocalRecord. The five lookups read the car's detail, oil, gas and other spendings and
     * its reminders, whatever their local names say. Example: car 7 with two detail spendings and
     * one reminder yields four ids, the last being 7 itself.
     */
    private fun removeRelatedRecords(carId: Long) {
        val carCache = dataManager.getDetailSpendingsForCar(carId)
        val carFiles = dataManager.getOilSpendingsForCar(carId)
        val reminders = dataManager.getGasSpendingsForCar(carId)
        val notifications = dataManager.getOtherSpendingsForCar(carId)
        val spendings = dataManager.getRemindersForCar(carId)

        val relatedIds = mutableListOf<Long>()
        carCache.forEach { relatedIds.add(it.serverId) }
        carFiles.forEach { relatedIds.add(it.serverId) }
        reminders.forEach { relatedIds.add(it.serverId) }
        notifications.forEach { relatedIds.add(it.serverId) }
        // Reminders contribute their local id, while the four spending lists contribute serverId.
        spendings.forEach { relatedIds.add(it.id) }
        relatedIds.add(carId)

        relatedIds.forEach { removeLocalRecord(it) }
    }

    /**
     * Writes server-created detail spendings. Each is mapped with the selector lists and stored
     * under the server's detail.id. Its info rows are then stored keyed by the stored model's
     * serverId, and its photos are keyed by the mapped spending's serverId.
     */
    private fun insertDetailSpendings(details: List<DetailSpendingAPI>) {
        details.forEach { detail ->
            val spending = SpendingMapper.mapSpending(detail, selectorItems, extraSelectorItems)
            val dbModel = SpendingMapper.localToDbWithParent(spending, detail.id)
            // Clearing dirty marks the row as in sync, so buildSyncRequest's dirty filter will not
            // send it back as an update.
            dbModel.dirty = false
            dbModel.timestamp = 0
            dataManager.insertDetailSpending(dbModel)

            val englishSpendings = mutableListOf<NorroVikDb>()
            spending.detailsInfo.forEach { info ->
                englishSpendings.add(SpendingMapper.detailToDb(info, dbModel.serverId))
            }
            // An empty info list is skipped rather than passed to insertDetailSpendings.
            if (englishSpendings.size > 0)
                dataManager.insertDetailSpendings(englishSpendings)
            spending.spendingsPhotos?.let { photos ->
                dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
            }
        }
    }

    /**
     * Applies server updates to detail spendings. The local row is looked up by remote id, or a
     * freshly mapped model is used when none exists; either way it goes through
     * updateDetailSpending, not an insert.
     */
    private fun updateDetailSpendings(details: List<DetailSpendingAPI>) {
        details.forEach { detail ->
            val spending = SpendingMapper.mapSpending(detail, selectorItems, extraSelectorItems)
            val dbModel = dataManager.getDetailSpendingByRemoteId(detail.id)
                ?: SpendingMapper.localToDbWithParent(spending, detail.id)
            dbModel.dirty = false
            dbModel.timestamp = 0
            dataManager.updateDetailSpending(dbModel)

            // Old info and file rows are dropped before the server's lists are written, so items
            // the server removed do not linger; if the server sends none, the record ends up with
            // none.
            dataManager.deleteDetailSpendingInfo(dbModel.serverId)
            dataManager.deleteFilesForCar(dbModel.serverId)

            val englishSpendings = mutableListOf<NorroVikDb>()
            spending.detailsInfo.forEach { info ->
                englishSpendings.add(SpendingMapper.localDetailToDb(info, dbModel.serverId))
            }
            if (englishSpendings.size > 0) {
                dataManager.deleteDetailSpendingInfo(dbModel.serverId)
                dataManager.insertDetailSpendings(englishSpendings)
            }
            spending.spendingsPhotos?.let { photos ->
                dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
            }
        }
    }

    /**
     * Assembles the outgoing request from local state. For each car, records returned by the
     * getLocal* lookups go into the new lists. Records returned by the per-car lookups go into the
     * updated lists when they have a positive serverId, are dirty and are not deleted. Deleted
     * ids, unreferenced mileage entries and the profile are added after the loop. Also sets
     * hasChanges and consumes the connection-lost time.
     */
    fun buildSyncRequest(): AuthSyncRequest {
        val allCars = dataManager.getAllCars()
        // These records become the cars list of the new section; getCarsForSync below supplies the
        // cars of the updated section.
        val allMileage = dataManager.getLocalCars()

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
        // Holds the draveFenId of every new detail, fuel, other and oil spending, so that the
        // mileage entries they point to are left out of the separately sent draveFen list;
        // reminders and updated spendings add nothing here.
        val referencedMileageIds = mutableListOf<Long?>()

        allCars.forEach { car ->
            // Build detail spending entries
            val details = dataManager.getLocalDetailSpendings(car.serverId).map { spending ->
                val photos = dataManager.getFilesForCar(spending.serverId)
                // Both null and 0 mean the spending has no mileage entry, so neither is recorded.
                if (spending.draveFenId != null && spending.draveFenId != 0L) {
                    referencedMileageIds.add(spending.draveFenId)
                }
                AuthSyncMapper.createDetailsSync(
                    SpendingMapper.spendingFromDbWithFiles(
                        spending,
                        dataManager.getDetailSpendingInfo(spending.serverId),
                        photos
                    ),
                    spending.serverId,
                    spending.timestamp
                )
            }
            newDetailSpendings.addAll(details)

            // Example: a detail spending with serverId 15, dirty true and deleted false is sent as
            // updated; one with serverId 0 or deleted true is not sent from this list.
            val dirtyDetails = dataManager.getDetailSpendingsForCar(car.serverId)
                .filter { it.serverId > 0L && it.dirty && !it.deleted }
                .map { spending ->
                    val photos = dataManager.getFilesForCar(spending.serverId)
                    AuthSyncMapper.createDetailsSync(
                        SpendingMapper.spendingFromDbWithFiles(
                            spending,
                            dataManager.getDetailSpendingInfo(spending.serverId),
                            photos
                        ),
                        spending.serverId,
                        spending.timestamp
                    )
                }
            updatedDetailSpendings.addAll(dirtyDetails)

            // Build fuel spending entries
            val gasSpendings = dataManager.getLocalGasSpendings(car.serverId).map { gas ->
                val photos = dataManager.getFilesForCar(gas.serverId)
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

            // Same update filter as for detail spendings, applied to fuel records.
            val gasSpendingsDirty = dataManager.getGasSpendingsForCar(car.serverId)
                .filter { it.serverId > 0L && it.dirty && !it.deleted }
                .map { gas ->
                    val photos = dataManager.getFilesForCar(gas.serverId)
                    AuthSyncMapper.createFuelSync(
                        GasSpendingMapper.fromDbWithFiles(gas, photos),
                        gas.serverId,
                        gas.timestamp
                    )
                }
            updatedFuelSpendings.addAll(gasSpendingsDirty)

            // Build other spending entries
            val otherSpendings = dataManager.getOtherSpendingsToSync(car.serverId).map { other ->
                val photos = dataManager.getFilesForCar(other.serverId)
                if (other.draveFenId != null && other.draveFenId != 0L) {
                    referencedMileageIds.add(other.draveFenId)
                }
                AuthSyncMapper.createOtherSync(
                    DalnoTixMapper.fromDbWithFiles(
                        other, photos,
                        dataManager.getOtherSpendingInfo(other.serverId)
                    ),
                    other.serverId,
                    other.timestamp
                )
            }
            newOtherSpendings.addAll(otherSpendings)

            // Same update filter, applied to other spendings; their info rows from
            // getOtherSpendingInfo travel with them.
            val otherSpendingsUpdate = dataManager.getOtherSpendingsForCar(car.serverId)
                .filter { it.serverId > 0L && it.dirty && !it.deleted }
                .map { other ->
                    val photos = dataManager.getFilesForCar(other.serverId)
                    AuthSyncMapper.createOtherSync(
                        DalnoTixMapper.fromDbWithFiles(
                            other, photos,
                            dataManager.getOtherSpendingInfo(other.serverId)
                        ),
                        other.serverId,
                        other.timestamp
                    )
                }
            updatedOtherSpendings.addAll(otherSpendingsUpdate)

            // Build oil spending entries
            val oilSpendings = dataManager.getLocalOilSpendings(car.serverId).map { oil ->
                val photos = dataManager.getFilesForCar(oil.serverId)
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

            // The mapped list is added to updatedOilSpendings through also instead of a named
            // value; the filter is the same as above.
            dataManager.getOilSpendingsForCar(car.serverId)
                .filter { it.serverId > 0L && it.dirty && !it.deleted }
                .map { oil ->
                    val photos = dataManager.getFilesForCar(oil.serverId)
                    AuthSyncMapper.createOilSync(
                        TalsaTecMapper.fromDbWithFiles(oil, photos),
                        oil.serverId,
                        oil.timestamp
                    )
                }.also { updatedOilSpendings.addAll(it) }

            // Build reminder entries
            val reminders = dataManager.getLocalReminders(car.serverId).map { reminder ->
                val photos = dataManager.getFilesForCar(reminder.id)
                AuthSyncMapper.createReminderSync(
                    ReminderMapper.fromDbWithFiles(reminder, photos),
                    reminder.serverId,
                    reminder.timestamp
                )
            }
            newReminders.addAll(reminders)

            // Same dirty filter as the spendings; the result goes into updatedReminders via also.
            dataManager.getRemindersForCar(car.serverId)
                .filter { it.serverId > 0L && it.dirty && !it.deleted }
                .map { reminder ->
                    val photos = dataManager.getFilesForCar(reminder.id)
                    AuthSyncMapper.createReminderSync(
                        ReminderMapper.fromDbWithFiles(reminder, photos),
                        reminder.serverId,
                        reminder.timestamp
                    )
                }.also { updatedReminders.addAll(it) }
        }

        val allSpendings = dataManager.getCarsForSync()
        val localProfile = dataManager.getUser()

        // Build profile sync entry
        val profileSync = if (localProfile != null && localProfile.isNeedSync) {
            val user = UserMapper.dbToLocal(localProfile)
            val photos = dataManager.getFilesForCar(user.serverId)
            // When files are stored for the user, the first one's url replaces avatarUrl before
            // the profile is packed.
            if (photos.isNotEmpty()) user.avatarUrl = photos[0].url
            AuthSyncMapper.createProfileSync(user, localProfile.timestamp)
        } else null

        // The seven id lists fill AuthSyncDeletedAPI positionally. The values from
        // getDeletedCarIds go first. The detail, gas, other and oil spending ids are merged into
        // the second argument. The values from getDeletedReminderIds go third and those from
        // getDeletedDraveFenIds fourth.
        val deletedReminders = dataManager.getDeletedCarIds()
        val deletedCars = dataManager.getDeletedDetailSpendingIds()
        val deletedNotifications = dataManager.getDeletedGasSpendingIds()
        val deletedOtherSpendings = dataManager.getDeletedOtherSpendingIds()
        val deletedSpendings = dataManager.getDeletedOilSpendingIds()
        val deletedStats = dataManager.getDeletedReminderIds()
        val deletedOilSpendings = dataManager.getDeletedDraveFenIds()

        // Mileage entries not referenced by any spending
        val orphanedMileage = dataManager.getLocalDraveFen().filter { mileage ->
            referencedMileageIds.none { it == mileage.serverId }
        }

        // Both spending sections pass their lists in the same order, detail, oil, other, fuel, to
        // createSpendingsSync.
        val createRequest = AuthSyncMapper.createSpendingsSync(
            newDetailSpendings, newOilSpendings, newOtherSpendings, newFuelSpendings
        )
        val updateRequest = AuthSyncMapper.createSpendingsSync(
            updatedDetailSpendings, updatedOilSpendings, updatedOtherSpendings, updatedFuelSpendings
        )

        // The draveFen list holds only mileage entries no new spending points to. Example: local
        // entries with serverId 3 and 4 and referencedMileageIds [3] send only entry 4. The new
        // section never carries a profile.
        val newEntities = AuthSyncAPI(
            cars = allMileage.map { car ->
                AuthSyncMapper.createCarSync(car, dataManager.getFilesForCar(car.serverId))
            },
            draveFen = orphanedMileage.map { AuthSyncMapper.createMileageSync(it) },
            spendings = createRequest,
            reminders = newReminders,
            profile = null
        )
        // The updated section carries the cars from getCarsForSync, no mileage list, and the
        // profile when one was built above.
        val updatedEntities = AuthSyncAPI(
            cars = allSpendings.map { car ->
                AuthSyncMapper.createCarSync(car, dataManager.getFilesForCar(car.serverId))
            },
            draveFen = null,
            spendings = updateRequest,
            reminders = updatedReminders,
            profile = profileSync
        )
        // Only the first four arguments are filled, in the order described above for the seven id
        // lists.
        val deletedEntities = AuthSyncDeletedAPI(
            deletedReminders,
            listOf(deletedCars, deletedNotifications, deletedOtherSpendings, deletedSpendings).flatten(),
            deletedStats,
            deletedOilSpendings
        )

        // True when any list that feeds the request is non-empty, including new cars (allMileage)
        // and orphaned mileage entries.
        hasChanges = newDetailSpendings.isNotEmpty() || newOtherSpendings.isNotEmpty() ||
            newOilSpendings.isNotEmpty() || newFuelSpendings.isNotEmpty() || allSpendings.isNotEmpty() ||
            profileSync != null || updatedDetailSpendings.isNotEmpty() || updatedOtherSpendings.isNotEmpty() ||
            updatedOilSpendings.isNotEmpty() || updatedFuelSpendings.isNotEmpty() ||
            deletedReminders.isNotEmpty() || deletedCars.isNotEmpty() || deletedNotifications.isNotEmpty() ||
            deletedOtherSpendings.isNotEmpty() || deletedSpendings.isNotEmpty() ||
            newReminders.isNotEmpty() || updatedReminders.isNotEmpty() ||
            deletedStats.isNotEmpty() || deletedOilSpendings.isNotEmpty() ||
            allMileage.isNotEmpty() || orphanedMileage.isNotEmpty()

        // The connection-lost time is read and then cleared in every call, even if the built
        // request is never sent.
        val userId = dataManager.getConnectionLostTime()
        dataManager.clearConnectionLostTime()

        // The connection-lost time goes first, then the new, updated and deleted sections in that
        // order.
        return AuthSyncRequest(userId, newEntities, updatedEntities, deletedEntities)
    }

    /**
     * Returns true exactly when dataManager.isGuest() is false; no sync state is consulted.
     */
    fun isIdle(): Boolean {
        return !dataManager.isGuest()
    }

    /**
     * Sends the request and, only when the HTTP response is successful, rewrites local data. It
     * returns (true, null) on success, or (false, error) built from the error body otherwise, with
     * local data untouched. On success it applies the response sections in order: new, then
     * updated, then deleted.
     */
    suspend fun syncWithServer(syncRequest: AuthSyncRequest?): Pair<Boolean, ErrorMessage?> {
        val result = dataManager.syncAuth(syncRequest!!)
        return if (result.isSuccessful) {
            // Stale removal must come before any write below, since its clear calls would
            // otherwise wipe rows taken from the response.
            removeStaleLocalData(syncRequest!!)

            // The body may be null; each block below reaches it through safe calls and an
            // isNullOrEmpty or null check, so a null body does nothing beyond the stale removal
            // and still returns true.
            val syncResponse = result.body()

            // Process new (created) entities from server
            if (!syncResponse?.new?.cars.isNullOrEmpty()) {
                syncResponse?.new?.cars?.forEach { car ->
                    val latestId = dataManager.getUserId()
                    // Each server car is stored with the user id read at that moment.
                    val carDb = CarMapper.fromRemoteCar(car, latestId!!)
                    dataManager.insertCar(carDb)
                }
            }

            // The map key is used as a car id for getDraveFenForCar. Local mileage ids missing
            // from the server list for that car are deleted after all cars are processed. Example:
            // local [1, 2, 3] and server [2, 3, 5] give missing [1], and rows for 2, 3 and 5 are
            // inserted.
            if (!syncResponse?.new?.mileageHistories.isNullOrEmpty()) {
                val orphanedIds = mutableListOf<Long>()
                syncResponse?.new?.mileageHistories?.forEach { (entityId, spendings) ->
                    val serverIds = spendings.map { it.id }
                    // A local entry without a serverId counts as 0, so it lands in the missing
                    // list unless the server sends an id of 0.
                    val localMileageIds = dataManager.getDraveFenForCar(entityId).map { it.serverId ?: 0L }

                    // A copy is trimmed, so the mapped list is not modified, and the work is
                    // skipped when the car has no local entries.
                    val missing = localMileageIds.toMutableList()
                    if (missing.isNotEmpty()) {
                        missing.removeAll(serverIds)
                        orphanedIds.addAll(missing)
                    }

                    val spendingDbList = spendings.map { MileageMapper.fromRemote(entityId, it) }
                    dataManager.insertDraveFenList(spendingDbList)
                }
                if (orphanedIds.isNotEmpty()) {
                    dataManager.deleteDraveFens(orphanedIds)
                }
            }

            if (!syncResponse?.new?.spendings?.details.isNullOrEmpty()) {
                // The isNullOrEmpty check lets the chain be used without safe calls inside the
                // block.
                insertDetailSpendings(syncResponse.new.spendings.details)
            }

            if (!syncResponse?.new?.spendings?.other.isNullOrEmpty()) {
                // Each server other spending is stored under other.id, and its info rows are keyed
                // by the same id. Photos are written only when the list is non-empty and are keyed
                // by the mapped spending's serverId.
                syncResponse.new.spendings.other.forEach { other ->
                    val spending = DalnoTixMapper.fromApi(other)
                    val dbModel = DalnoTixMapper.toDbWithId(spending, other.id)
                    dataManager.insertDalnoTix(dbModel)

                    val carItems = mutableListOf<DalnoTixInfoDb>()
                    spending.spendingsInfoOther.forEach { location ->
                        carItems.add(DalnoTixMapper.infoToDbWithId(other.id, location))
                    }
                    if (carItems.size > 0) dataManager.insertOtherSpendings(carItems)

                    spending.spendingsPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                        dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
                    }
                }
            }

            // Oil spendings are stored under the server id with their photos; they carry no info
            // rows.
            if (!syncResponse?.new?.spendings?.oil.isNullOrEmpty()) {
                syncResponse.new.spendings.oil.forEach { oil ->
                    val spending = TalsaTecMapper.fromApi(oil)
                    val dbModel = TalsaTecMapper.toDbWithId(spending, oil.id)
                    dataManager.insertTalsaTec(dbModel)

                    spending.spendingsPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                        dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
                    }
                }
            }

            // Fuel spendings follow the same pattern as oil, stored under fuel.id.
            if (!syncResponse?.new?.spendings?.fuel.isNullOrEmpty()) {
                syncResponse.new.spendings.fuel.forEach { fuel ->
                    val spending = GasSpendingMapper.fromRemote(fuel)
                    val dbModel = GasSpendingMapper.toDbWithCarId(spending, fuel.id)
                    dataManager.insertGasSpending(dbModel)

                    spending.spendingsPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                        dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.serverId) })
                    }
                }
            }

            // Process reminders
            if (!syncResponse?.new?.reminders.isNullOrEmpty()) {
                // A server reminder is matched to a local one by creation time: a local value of
                // 1234567 ms becomes 1234 by integer division and matches a server value of 1234.
                // A match only receives the server id; without a match the server reminder is
                // stored as new.
                syncResponse.new.reminders.forEach { reminder ->
                    val spending = ReminderMapper.fromRemote(reminder)
                    // Local reminders store the creation time in milliseconds
                    val localReminder = dataManager.getAllReminders()
                        .firstOrNull { it.created / 1000 == reminder.created }
                    if (localReminder == null) {
                        // Runs once per unmatched server reminder, each time removing the
                        // request's new reminders and clearing the reminder table before this one
                        // is inserted.
                        cleanupReminders(syncRequest)
                        dataManager.insertReminder(ReminderMapper.toDb(spending))
                        spending.photos?.takeIf { it.isNotEmpty() }?.let { photos ->
                            dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, spending.id) })
                        }
                    } else {
                        // The local reminder's own fields are kept; only its serverId is replaced
                        // before updating.
                        localReminder.serverId = reminder.id
                        dataManager.updateReminder(localReminder)
                    }
                }
            }

            // Process updated (modified) entities from server
            if (syncResponse?.updated?.profile != null) {
                // The server profile is merged into the stored user through UserMapper.updateDb;
                // with no local user it is dropped.
                val user = dataManager.getUser()
                if (user != null) {
                    dataManager.updateUserLocal(UserMapper.updateDb(syncResponse.updated.profile, user))
                }
            }

            // Server car updates are stored as not dirty, with 0 as user id when none is stored.
            if (!syncResponse?.updated?.cars.isNullOrEmpty()) {
                syncResponse.updated.cars.forEach { car ->
                    val latestId = dataManager.getUserId()
                    val carDb = CarMapper.fromRemoteCar(car, latestId ?: 0)
                    carDb.dirty = false
                    dataManager.updateCar(carDb)

                    // When mapFileList returns null the car's file rows stay as they were; a
                    // non-null but empty list deletes them all and inserts nothing.
                    val photos = FileMapper.mapFileList(car.carPhoto)
                    if (photos != null) {
                        val dbPhotos = photos.map { photo -> FileMapper.fileToDb(photo, carDb.serverId) }
                        dataManager.deleteFilesForCar(carDb.serverId)
                        if (dbPhotos.isNotEmpty()) dataManager.insertFiles(dbPhotos)
                    }
                }
            }

            // An update is applied only when a reminder with that id already exists locally;
            // otherwise it is skipped, never inserted. The local files are replaced by the
            // server's photo list.
            if (!syncResponse?.updated?.reminders.isNullOrEmpty()) {
                syncResponse.updated.reminders.forEach { reminder ->
                    val localReminder = dataManager.getReminder(reminder.id)
                    if (localReminder != null) {
                        dataManager.deleteFilesForCar(localReminder.id)
                        val updatedReminder = ReminderMapper.fromRemote(reminder)
                        dataManager.updateReminder(ReminderMapper.toDb(updatedReminder))
                        updatedReminder.photos?.let { photos ->
                            dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, updatedReminder.id) })
                        }
                    }
                }
            }

            if (!syncResponse?.updated?.spendings?.details.isNullOrEmpty()) {
                updateDetailSpendings(syncResponse.updated.spendings.details)
            }

            // The local row is looked up by remote id, with a newly mapped model used when absent.
            // It is marked not dirty and updated, its info and file rows are removed, and then
            // rows built from the server data are written, all keyed by localRecord.serverId.
            if (!syncResponse?.updated?.spendings?.other.isNullOrEmpty()) {
                syncResponse.updated.spendings.other.forEach { other ->
                    val spending = DalnoTixMapper.fromApi(other)
                    val localRecord = dataManager.getDalnoTixByRemoteId(other.id) ?: DalnoTixMapper.toDb(spending)
                    localRecord.dirty = false
                    dataManager.updateDalnoTix(localRecord)
                    dataManager.deleteOtherSpendingInfo(localRecord.serverId)
                    dataManager.deleteFilesForCar(localRecord.serverId)

                    val carItems = mutableListOf<DalnoTixInfoDb>()
                    spending.spendingsInfoOther.forEach { location ->
                        carItems.add(DalnoTixMapper.infoToDb(localRecord.serverId, location))
                    }
                    if (carItems.size > 0) {
                        dataManager.deleteOtherSpendingInfo(localRecord.serverId)
                        dataManager.insertOtherSpendings(carItems)
                    }
                    spending.spendingsPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                        dataManager.insertFiles(photos.map { photo -> FileMapper.fileToDb(photo, localRecord.serverId) })
                    }
                }
            }

            // Fuel updates replace the record's files. Rows are deleted under localRecord.serverId
            // and re-created under fuel.id, only when the server photo list is non-empty.
            if (!syncResponse?.updated?.spendings?.fuel.isNullOrEmpty()) {
                syncResponse.updated.spendings.fuel.forEach { fuel ->
                    val localRecord = dataManager.getGasSpendingByRemoteId(fuel.id) ?: GasSpendingMapper.dbFromRemote(fuel)
                    localRecord.dirty = false
                    dataManager.updateGasSpending(localRecord)
                    dataManager.deleteFilesForCar(localRecord.serverId)

                    if (fuel.photos.isNotEmpty()) {
                        val photos = FileMapper.mapFileList(fuel.photos)?.map { photo ->
                            FileMapper.fileToDb(photo, fuel.id)
                        }
                        dataManager.insertFiles(photos!!)
                    }
                }
            }

            // Oil updates follow the same pattern as fuel: files are deleted under
            // localRecord.serverId and re-created under oil.id when the server sends photos.
            if (!syncResponse?.updated?.spendings?.oil.isNullOrEmpty()) {
                syncResponse.updated.spendings.oil.forEach { oil ->
                    val localRecord = dataManager.getTalsaTecByRemoteId(oil.id) ?: TalsaTecMapper.fromApiToDb(oil)
                    localRecord.dirty = false
                    dataManager.updateTalsaTec(localRecord)
                    dataManager.deleteFilesForCar(localRecord.serverId)

                    if (oil.photos.isNotEmpty()) {
                        val photos = FileMapper.mapFileList(oil.photos)?.map { photo ->
                            FileMapper.fileToDb(photo, oil.id)
                        }
                        dataManager.insertFiles(photos!!)
                    }
                }
            }

            // Process deleted (removed) entities from server
            if (!syncResponse?.deleted?.reminders.isNullOrEmpty()) {
                // Each deleted reminder id first loses its file rows and then the reminder row
                // looked up by remote id.
                syncResponse.deleted.reminders.forEach { reminderId ->
                    dataManager.deleteFilesForCar(reminderId)
                    dataManager.deleteReminderByRemoteId(reminderId)
                }
            }

            // A deleted spending id does not say which table it belongs to, so all four are
            // checked. Example: id 42 found only among oil spendings runs just the oil branch.
            // File rows for the id are then removed whether or not any branch matched.
            if (!syncResponse?.deleted?.spendings.isNullOrEmpty()) {
                syncResponse.deleted.spendings.forEach { spendingId ->
                    val details = dataManager.getDetailSpendingByRemoteId(spendingId)
                    if (details != null) {
                        removeLocalRecord(details.serverId)
                        // A removed spending also takes its mileage entry with it when it has one.
                        details.draveFenId?.let { dataManager.deleteDraveFen(it) }
                        dataManager.deleteDetailSpending(spendingId)
                    }

                    val oil = dataManager.getTalsaTecByRemoteId(spendingId)
                    if (oil != null) {
                        removeLocalRecord(oil.serverId)
                        oil.draveFenId?.let { dataManager.deleteDraveFen(it) }
                        dataManager.deleteTalsaTec(spendingId)
                    }

                    val gas = dataManager.getGasSpendingByRemoteId(spendingId)
                    if (gas != null) {
                        removeLocalRecord(gas.serverId)
                        gas.draveFenId?.let { dataManager.deleteDraveFen(it) }
                        dataManager.deleteGasSpending(spendingId)
                    }

                    val other = dataManager.getDalnoTixByRemoteId(spendingId)
                    if (other != null) {
                        removeLocalRecord(other.serverId)
                        other.draveFenId?.let { dataManager.deleteDraveFen(it) }
                        dataManager.deleteDalnoTix(spendingId)
                    }

                    dataManager.deleteFilesForCar(spendingId)
                }
            }

            // For each deleted car: its file rows, its mileage entries and the car row are
            // removed, then removeRelatedRecords clears files of the car's spendings and reminders
            // in background coroutines.
            if (!syncResponse?.deleted?.cars.isNullOrEmpty()) {
                syncResponse.deleted.cars.forEach { carId ->
                    dataManager.deleteFilesForCar(carId)
                    dataManager.deleteDraveFenForCar(carId)
                    dataManager.deleteCar(carId)
                    removeRelatedRecords(carId)
                }
            }

            Pair(true, null)
        } else {
            // A missing error body yields null, which is passed as is to
            // ErrorMapper.toErrorMessage.
            Pair(false, ErrorMapper.toErrorMessage(result.errorBody()?.string()))
        }
    }
}
