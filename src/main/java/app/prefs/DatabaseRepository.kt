package app.prefs

import de.lanvivex.club.data.device_storage.Db
import app.db.CarDb
import app.db.CarDefaultPhotoDb
import app.db.CartItemDb
import app.db.DetailSpendingDb
import app.db.EntriesDb
import app.db.FileDb
import app.db.GasSpendingDb
import app.db.DraveFenDb
import app.db.TalsaTec
import app.db.DalnoTixDb
import app.db.PushNotificationDb
import app.db.RemindersDb
import app.db.StatisticsUpdateHistoryDb
import app.db.UserDb

/**
 * Every method forwards to a single DAO call on Db and adds no validation, caching, mapping or
 * error handling, so nulls, empty lists and exceptions come straight from the DAO. Nothing here
 * switches threads or wraps calls in a transaction.
 */
class DatabaseRepository(
    private val database: Db
) {

    /**
     * Each entity kind is served by one DAO, whatever its name: oil spendings through userDao,
     * other spendings through articleDao, gas spendings through settingsDao, cars through
     * analyticsDao and mileage history through cacheDao. Check the DAO in the body before moving
     * or merging a method.
     */
    fun countOilSpendings(ownerId: Long): Int = database.userDao.countOilSpendings(ownerId)
    fun getDalnoTix(id: Long): DalnoTixDb? = database.articleDao.getDalnoTix(id)
    fun countOtherSpendings(ownerId: Long): Int = database.articleDao.countOtherSpendings(ownerId)
    /**
     * dateRange is one Long passed unchanged; how it is compared with stored rows is up to the DAO
     * query.
     */
    fun listOtherSpendings(dateRange: Long): List<DalnoTixDb> =
        database.articleDao.listOtherSpendings(dateRange)

    fun countRecords(ownerId: Long): Int = database.cartDao.countRecords(ownerId)
    fun listRecords(ownerId: Long): List<CartItemDb> = database.cartDao.listRecords(ownerId)

    fun countReminders(recordId: Long): Int = database.reminderDao.countReminders(recordId)
    fun getReminder(id: Long): RemindersDb? = database.reminderDao.getReminder(id)
    fun updateReminder(remindersDb: RemindersDb): Int =
        database.reminderDao.updateReminder(remindersDb)

    fun getDraveFen(userId: Long): DraveFenDb? =
        database.cacheDao.getDraveFen(userId)

    fun listDetailSpendings(userId: Long): List<DetailSpendingDb> =
        database.deviceDao.listDetailSpendings(userId)

    fun getUserName(): String? =
        database.historyDao.getUserName()

    fun listAllDetailSpendings(): List<DetailSpendingDb> =
        database.deviceDao.listAllDetailSpendings()

    fun listReminders(ownerId: Long): List<RemindersDb> =
        database.reminderDao.listReminders(ownerId)

    fun listAllGasSpendings(): List<GasSpendingDb> =
        database.settingsDao.listAllGasSpendings()

    fun getUserProfile(): UserDb? =
        database.historyDao.getUserProfile()

    fun listAllDraveFen(): List<DraveFenDb> =
        database.cacheDao.listAllDraveFen()

    fun getUserId(): Long? =
        database.historyDao.getUserId()

    fun listAllOilSpendings(): List<TalsaTec> =
        database.userDao.listAllOilSpendings()

    fun insertCar(car: CarDb): Long =
        database.analyticsDao.insertCar(car)

    fun listAllOtherSpendings(): List<DalnoTixDb> =
        database.articleDao.listAllOtherSpendings()

    /**
     * With no declared return type, this method's public type follows whatever the DAO declares,
     * as do the other unannotated forwards such as the observe, update, clear and delete methods.
     * Changing a DAO signature changes this API with no edit here.
     */
    fun insertCarDefaultPhoto(carDefaultPhotoDb: CarDefaultPhotoDb) =
        database.eventDao.insertCarDefaultPhoto(carDefaultPhotoDb)

    fun listAllReminders(): List<RemindersDb> =
        database.reminderDao.listAllReminders()

    fun insertCars(cars: List<CarDb>): List<Long> =
        database.analyticsDao.insertCars(cars)

    fun listDetailSpendingsByCar(carId: Long): List<DetailSpendingDb> =
        database.deviceDao.listDetailSpendingsByCar(carId)

    fun insertDetailSpending(detailSpendingDb: DetailSpendingDb): Long =
        database.deviceDao.insertDetailSpending(detailSpendingDb)

    fun listGasSpendings(ownerId: Long): List<GasSpendingDb> =
        database.settingsDao.listGasSpendings(ownerId)

    fun insertEntries(list: List<EntriesDb>): List<Long> =
        database.tokenDao.insertEntries(list)

    fun listAllMileageRecords(): List<DraveFenDb> =
        database.cacheDao.listAllMileageRecords()

    fun insertFile(file: FileDb): Long =
        database.sessionDao.insertFile(file)

    fun listOilSpendings(userId: Long): List<TalsaTec> =
        database.userDao.listOilSpendings(userId)

    fun insertFiles(files: List<FileDb>): List<Long> =
        database.sessionDao.insertFiles(files)

    fun listOtherSpendingsFor(ownerId: Long): List<DalnoTixDb> =
        database.articleDao.listOtherSpendingsFor(ownerId)

    fun insertGasSpending(gasSpendingDb: GasSpendingDb): Long =
        database.settingsDao.insertGasSpending(gasSpendingDb)

    /**
     * Notifications are split across two DAOs: this list comes from reminderDao, while updates,
     * lookups, counts and clearing go through notificationDao.
     */
    fun listNotificationsFor(userId: Long) =
        database.reminderDao.listNotificationsFor(userId)

    fun updateDraveFen(draveFenDb: DraveFenDb) =
        database.cacheDao.updateDraveFen(draveFenDb)

    fun listAllMileageRecordsSorted(): List<DraveFenDb> =
        database.cacheDao.listAllMileageRecordsSorted()

    fun updateMileageHistories(draveFenListDb: List<DraveFenDb>) =
        database.cacheDao.updateMileageHistories(draveFenListDb)

    fun observeDraveFen() =
        database.cacheDao.observeDraveFen()

    fun updateNotification(notificationDb: PushNotificationDb) =
        database.notificationDao.updateNotification(notificationDb)

    fun getNotificationItem(id: Long) =
        database.notificationDao.getNotificationItem(id)

    fun insertTalsaTec(talsaTecDb: TalsaTec): Long =
        database.userDao.insertTalsaTec(talsaTecDb)

    fun listAllReminderRecords(): List<RemindersDb> =
        database.reminderDao.listAllReminderRecords()

    fun insertDalnoTix(dalnoTixDb: DalnoTixDb): Long =
        database.articleDao.insertDalnoTix(dalnoTixDb)

    fun listReminderItems(userId: Long): List<RemindersDb> =
        database.reminderDao.listReminderItems(userId)

    fun insertRecords(list: List<CartItemDb>): List<Long> =
        database.cartDao.insertRecords(list)

    fun getCar(id: Long): CarDb? =
        database.analyticsDao.getCar(id)

    fun insertReminder(remindersDb: RemindersDb): Long =
        database.reminderDao.insertReminder(remindersDb)

    fun getCarDefaultPhoto(id: Long): CarDefaultPhotoDb? =
        database.eventDao.getCarDefaultPhoto(id)

    fun insertStatisticsUpdate(statisticsUpdateHistoryDb: StatisticsUpdateHistoryDb): Long =
        database.pushDao.insertStatisticsUpdate(statisticsUpdateHistoryDb)

    fun observeCar(carId: Long) =
        database.analyticsDao.observeCar(carId)

    /**
     * Checks the stored user name rather than counting users, so a user row whose name is null is
     * reported as no user even though countAllUsers would count it.
     */
    fun hasNoUser(): Boolean =
        database.historyDao.getUserName() == null

    /**
     * Clear methods come in pairs per entity, such as clearDraveFen and clearMileageRecords,
     * reaching different DAO methods. Calling several runs each one separately, so a failure
     * midway leaves the earlier ones applied.
     */
    fun clearDraveFen() =
        database.cacheDao.clearDraveFen()

    fun clearMileageRecords() =
        database.cacheDao.clearMileageRecords()

    fun countCars(): Int =
        database.analyticsDao.countCars()

    fun insertUser(userDb: UserDb): Long =
        database.historyDao.insertUser(userDb)

    fun clearOilSpendings() =
        database.userDao.clearOilSpendings()

    fun listCars(): List<CarDb> =
        database.analyticsDao.listCars()

    fun updateCar(car: CarDb): Int =
        database.analyticsDao.updateCar(car)

    fun clearNotifications() =
        database.notificationDao.clearNotifications()

    fun countNotifications(userId: Long): Int =
        database.notificationDao.countNotifications(userId)

    /**
     * Counts by a whole entity rather than by id; the DAO query decides which fields must match.
     * The same holds for countGasSpendings, countTalsaTecRecord and the other entity-taking
     * counts.
     */
    fun countDetailSpendings(detailSpendingDb: DetailSpendingDb): Int =
        database.deviceDao.countDetailSpendings(detailSpendingDb)

    fun clearCars() =
        database.analyticsDao.clearCars()

    fun getFirstCar(): CarDb? =
        database.analyticsDao.getFirstCar()

    fun countGasSpendings(gasSpendingDb: GasSpendingDb): Int =
        database.settingsDao.countGasSpendings(gasSpendingDb)

    fun clearDetailSpendings() =
        database.deviceDao.clearDetailSpendings()

    fun getDetailSpending(id: Long): DetailSpendingDb? =
        database.deviceDao.getDetailSpending(id)

    fun updateMileageRecord(draveFenDb: DraveFenDb) =
        database.cacheDao.updateMileageRecord(draveFenDb)

    fun clearGasSpendings() =
        database.settingsDao.clearGasSpendings()

    fun getDetailSpendingFor(ownerId: Long): DetailSpendingDb? =
        database.deviceDao.getDetailSpendingFor(ownerId)

    fun updateNotifications(notificationsDb: List<PushNotificationDb>) =
        database.notificationDao.updateNotifications(notificationsDb)

    fun clearTalsaTecRecords() =
        database.userDao.clearTalsaTecRecords()

    fun listEntries(userId: Long): List<EntriesDb> =
        database.tokenDao.listEntries(userId)

    fun countTalsaTecRecord(talsaTecDb: TalsaTec): Int =
        database.userDao.countTalsaTecRecord(talsaTecDb)

    fun clearOtherSpendings() =
        database.articleDao.clearOtherSpendings()

    fun getMileageRecord(id: Long): DraveFenDb? =
        database.cacheDao.getMileageRecord(id)

    fun countDalnoTixRecord(dalnoTixDb: DalnoTixDb): Int =
        database.articleDao.countDalnoTixRecord(dalnoTixDb)

    fun clearReminders() =
        database.reminderDao.clearReminders()

    fun listFiles(userId: Long): List<FileDb> =
        database.sessionDao.listFiles(userId)

    fun countReminderRecord(remindersDb: RemindersDb): Int =
        database.reminderDao.countReminderRecord(remindersDb)

    fun deleteFile(id: Long) =
        database.sessionDao.deleteFile(id)

    fun observeFile(id: Long) =
        database.sessionDao.observeFile(id)

    fun countUserRecord(userDb: UserDb): Int =
        database.historyDao.countUserRecord(userDb)

    fun clearCarRecords() =
        database.analyticsDao.clearCarRecords()

    fun listFileRecords(): List<FileDb> =
        database.sessionDao.listFileRecords()

    fun countUsers(userDb: UserDb): Int =
        database.historyDao.countUsers(userDb)

    fun clearDetailSpendingRecords() =
        database.deviceDao.clearDetailSpendingRecords()

    fun getGasSpending(id: Long): GasSpendingDb? =
        database.settingsDao.getGasSpending(id)

    fun clearGasRecords() =
        database.settingsDao.clearGasRecords()

    /**
     * Unlike getGasSpending, this accepts a null id and passes it to the DAO unchanged; what a
     * null matches is decided by that query.
     */
    fun getGasSpendingById(id: Long?): GasSpendingDb? =
        database.settingsDao.getGasSpendingById(id)

    fun getGasSpendingFor(userId: Long): GasSpendingDb? =
        database.settingsDao.getGasSpendingFor(userId)

    fun clearDalnoTixRecords() =
        database.articleDao.clearDalnoTixRecords()

    fun listGasRecords(carId: Long): List<GasSpendingDb> =
        database.settingsDao.listGasRecords(carId)

    fun clearReminderRecords() =
        database.reminderDao.clearReminderRecords()

    fun getStatistics(carId: Long): StatisticsUpdateHistoryDb? =
        database.pushDao.getStatistics(carId)

    fun countAllUsers(): Int =
        database.historyDao.countAllUsers()

    fun listCarRecords() =
        database.analyticsDao.listCarRecords()

    fun countCarRecords(carId: Long): Int =
        database.analyticsDao.countCarRecords(carId)

    fun listCarsAll(): List<CarDb> =
        database.analyticsDao.listCarsAll()

    fun countCarsIn(cars: List<CarDb>): Int =
        database.analyticsDao.countCarsIn(cars)

    fun listCarsDetailed(): List<CarDb> =
        database.analyticsDao.listCarsDetailed()

    fun countEntries(userId: Long): Int =
        database.tokenDao.countEntries(userId)

    fun getDraveFenRecord(carId: Long): DraveFenDb? =
        database.cacheDao.getDraveFenRecord(carId)

    fun countDetailSpendingRecords(ownerId: Long): Int =
        database.deviceDao.countDetailSpendingRecords(ownerId)

    fun listMileageRecordsFor(userId: Long): List<DraveFenDb> =
        database.cacheDao.listMileageRecordsFor(userId)

    fun countFiles(file: FileDb): Int =
        database.sessionDao.countFiles(file)

    /**
     * getTalsaTec, getTalsaTecRecord and getTalsaTecById take the same Long but reach
     * three distinct userDao methods, so they are not interchangeable without checking the DAO.
     */
    fun getTalsaTec(id: Long): TalsaTec? =
        database.userDao.getTalsaTec(id)

    fun countGasSpendingRecords(carId: Long): Int =
        database.settingsDao.countGasSpendingRecords(carId)

    fun getTalsaTecRecord(id: Long): TalsaTec? =
        database.userDao.getTalsaTecRecord(id)

    fun deleteDraveFen(id: Long) =
        database.cacheDao.deleteDraveFen(id)

    fun getTalsaTecById(id: Long): TalsaTec? =
        database.userDao.getTalsaTecById(id)

    fun deleteMileageRecord(id: Long) =
        database.cacheDao.deleteMileageRecord(id)

    fun listTalsaTecRecords(carId: Long): List<TalsaTec> =
        database.userDao.listTalsaTecRecords(carId)

    fun countRecordsByIds(ids: List<Long>): Int =
        database.cacheDao.countRecordsByIds(ids)

    fun getDalnoTixRecord(id: Long): DalnoTixDb? =
        database.articleDao.getDalnoTixRecord(id)
}
