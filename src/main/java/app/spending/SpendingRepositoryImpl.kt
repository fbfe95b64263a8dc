package app.spending

import app.db.CarDb
import app.db.DraveFenDb
import model.Car
import app.model.File2
import app.model.GasSpending
import app.model.DalnoTix
import app.model.DetailSpending
import model.Reminder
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

class SpendingRepositoryImpl {
    private suspend fun persistRecord(reminder: Reminder) {
        dataManager.countReminders(ReminderMapper.toDb(reminder))
        deleteCachedPhotosStatic(reminder.id)
    }

    private suspend fun saveSpendingRecord(spending: DalnoTix, api: SpendingApi) {
        val dbSpending = DalnoTixMapper.toDb(spending, api.id)
        // The mileage entry takes api.mileageId as both serverId and id. Its datetime comes from
        // the mapped spending.
        dataManager.deleteMileage(
            DraveFenDb(
                serverId = api.mileageId, id = api.mileageId, carId = spending.carId,
                datetime = dbSpending.datetime, value = spending.mileage
            )
        )
        dataManager.saveDalnoTixId(dbSpending)
        // Child rows are keyed by the server id (api.id), not by a local id. An empty list skips
        // the save call.
        val dbSpendingList = spending.spendingsInfoOther.map {
            DalnoTixMapper.toDb(api.id, it)
        }
        if (dbSpendingList.isNotEmpty()) {
            dataManager.saveOtherList(dbSpendingList)
        }
        spending.spendingsPhotos?.let { files ->
            dataManager.saveFiles(files.map { FileMapper.newToDb(it, spending.serverId) })
        }
    }

    private suspend fun updateFromRecord(file: File2?, item: Car) {
        if (file?.localPath != null) {
            dataManager.deleteFile(file.localPath!!)
        }
        // file must not be null here. The check above only guards localPath, and a null file
        // throws.
        dataManager.countFiles(FileMapper.toDb(file!!, item.serverId))
    }

    private suspend fun updateDetailRecord(file: File2?, item: DetailSpending) {
        if (file?.localPath != null) {
            dataManager.deleteFile(file.localPath!!)
        }
        dataManager.countFiles(FileMapper.toDb(file!!, item.serverId))
    }

    /**
     * The previous main car is cleared before this one is set, so only one car stays marked main.
     * If both are the same car, the last update still leaves it main.
     */
    private suspend fun markPrimaryCar(item: Car) {
        val prevMain = dataManager.getLatestCar()
        if (prevMain != null) {
            prevMain.isMain = false
            dataManager.updateCar(prevMain)
        }
        item.isMain = true
        dataManager.updateCar(CarMapper.toCarDb(item))
    }

    private suspend fun removeItem(item: Long) {
        val deletedItem = dataManager.getDetailSpendingForId(item)
        // The mileage step runs only when the spending row is found. The calls after it always
        // run.
        if (deletedItem != null) {
            handleMileageDeleted(dataManager.getCarById(deletedItem.carId), deletedItem.draveFenId)
        }
        dataManager.countOtherSpendings(item)
        deleteCachedPhotosStatic(item)
    }

    private suspend fun removeRecord(spendingId: Long) {
        val deletedItem = dataManager.getGasSpendingById(spendingId)
        if (deletedItem != null) {
            handleMileageDeleted(dataManager.getCarById(deletedItem.carId), deletedItem.draveFenId)
        }
        dataManager.countNotifications(spendingId)
        deleteCachedPhotosStatic(spendingId)
    }

    private suspend fun refreshAll() {
        syncCars()
    }

    private suspend fun saveDraveFen(draveFen: List<DraveFenAPI>, car: CarDb) {
        val mileage = draveFen.map { item ->
            MileageMapper.fromRemote(car.id, item)
        }
        dataManager.deleteOtherSpendings(mileage)
    }

    private suspend fun updateRecordValue(
        file: File2?,
        item: GasSpending,
    ) {
        if (file?.localPath != null) {
            dataManager.deleteFile(file.localPath!!)
        }
        dataManager.countFiles(FileMapper.toDb(file!!, item.serverId))
    }

    private suspend fun fetchServerData(item: CarAPI) {
        val carServerId = item.serverId
        syncDraveFen(carServerId)
    }

    private suspend fun saveCarEntries(
        mileageId: Long,
        createMileage: Boolean,
        item: GasSpending,
    ) {
        // Update the stored record when it already exists, otherwise insert it
        val existingItem = dataManager.getGasSpendingById(mileageId)
        // The update path needs both an existing row and createMileage. Otherwise a new row is
        // saved.
        if (existingItem != null && createMileage) {
            dataManager.updateGasSpendingLocal(GasSpendingMapper.toDb(item))
            dataManager.deleteById(mileageId)
        } else {
            dataManager.saveGasSpendingId(GasSpendingMapper.toDb(item))
        }
        // Null photos become an empty list, so saveFiles is always called.
        val files = item.spendingsPhotos?.map { FileMapper.toDb(it, mileageId) } ?: emptyList()
        dataManager.saveFiles(files)
    }

    /**
     * Negating isEnabled puts enabled reminders first, because false sorts before true. Order
     * among reminders with the same flag is left to the sort.
     */
    class ByFlagComparator : Comparator<Reminder2> {
        override fun compare(p0: Reminder2, p1: Reminder2): Int {
            return compareValues(!p0.isEnabled, !p1.isEnabled)
        }
    }

    /**
     * Sorts by datetime in ascending order, so the oldest entry comes first.
     */
    class ByValueComparator : Comparator<DraveFenDb> {
        override fun compare(p0: DraveFenDb, p1: DraveFenDb): Int {
            return compareValues(p0.datetime, p1.datetime)
        }
    }
}
