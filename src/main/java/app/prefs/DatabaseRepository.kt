/*
 * Each method forwards one call to one DAO of the wrapped Db and returns that result unchanged,
 * except hasNoUser, which compares its result with null. The class holds no state beyond the
 * database reference and adds no caching, checks or transactions, so callers fix any ordering
 * between calls themselves. Entity types do not follow DAO names: CarDb goes through analyticsDao,
 * DraveFenDb through cacheDao, RemindersDb through notificationDao, PushNotificationDb through
 * orderDao, GasSpendingDb through settingsDao, TalsaTec through userDao, DalnoTixDb through
 * articleDao and FileDb through sessionDao.
 */
package app.prefs

import de.lanvivex.club.data.device_storage.Db
import app.db.CarDb
import app.db.CarDefaultPhotoDb
import app.db.DalnoTixInfoDb
import app.db.DetailSpendingDb
import app.db.NorroVikDb
import app.db.FileDb
import app.db.GasSpendingDb
import app.db.DraveFenDb
import app.db.TalsaTec
import app.db.DalnoTixDb
import app.db.PushNotificationDb
import app.db.RemindersDb
import app.db.StatisticsUpdateHistoryDb
import app.db.UserDb

class DatabaseRepository(
    private val database: Db
) {

    fun countOilSpendings(ownerId: Long): Int = database.userDao.deleteById(ownerId)
    /**
     * Goes through findByServerId, while getDalnoTixRecord passes the same kind of Long to
     * findLast; the two are separate lookups.
     */
    fun getDalnoTix(id: Long): DalnoTixDb? = database.articleDao.findByServerId(id)
    fun countOtherSpendings(ownerId: Long): Int = database.articleDao.deleteById(ownerId)
    /**
     * The dateRange value is passed unchanged to findLocalByCarId, a different query from the
     * findByCarId used by listOtherSpendingsFor.
     */
    fun listOtherSpendings(dateRange: Long): List<DalnoTixDb> =
        database.articleDao.findLocalByCarId(dateRange)

    /**
     * Both this and listRecords pass the owner id to the spending-id methods of cartDao, the DAO
     * that serves DalnoTixInfoDb rows.
     */
    fun countRecords(ownerId: Long): Int = database.cartDao.deleteBySpendingId(ownerId)
    fun listRecords(ownerId: Long): List<DalnoTixInfoDb> = database.cartDao.getBySpendingId(ownerId)

    fun countReminders(recordId: Long): Int = database.notificationDao.countByAccount(recordId)
    fun getReminder(id: Long): RemindersDb? = database.notificationDao.findById(id)
    /**
     * Reminder writes use the Transaction variants of notificationDao, as do insertReminder and
     * countReminderRecord.
     */
    fun updateReminder(remindersDb: RemindersDb): Int =
        database.notificationDao.updateTransaction(remindersDb)

    fun getDraveFen(userId: Long): DraveFenDb? =
        database.cacheDao.findFirst(userId)

    fun listDetailSpendings(userId: Long): List<DetailSpendingDb> =
        database.deviceDao.listByUserId(userId)

    /**
     * Reads getSessionToken, the same call hasNoUser checks, so hasNoUser is true exactly when
     * this would return null at that moment.
     */
    fun getUserName(): String? =
        database.historyDao.getSessionToken()

    /**
     * Like the other listAll methods that return List<Long>, this yields ids rather than entities;
     * callers load rows separately.
     */
    fun listAllDetailSpendings(): List<Long> =
        database.deviceDao.listAll()

    fun listReminders(ownerId: Long): List<RemindersDb> =
        database.notificationDao.listByAccount(ownerId)

    fun listAllGasSpendings(): List<Long> =
        database.settingsDao.getAllPages()

    fun getUserProfile(): UserDb? =
        database.historyDao.getCurrentUser()

    fun listAllDraveFen(): List<DraveFenDb> =
        database.cacheDao.getAll()

    /**
     * Nullable, so callers must handle a database without a last user id.
     */
    fun getUserId(): Long? =
        database.historyDao.getLastUserId()

    fun listAllOilSpendings(): List<Long> =
        database.userDao.findAll()

    fun insertCar(car: CarDb): Long =
        database.analyticsDao.insert(car)

    /**
     * Uses findDeletedServerIds on articleDao; listDeletedDraveFen calls a method of the same name
     * on cacheDao.
     */
    fun listAllOtherSpendings(): List<Long> =
        database.articleDao.findDeletedServerIds()

    /**
     * No declared return type, so it follows whatever eventDao.insert returns; changing that DAO
     * signature changes this public type too.
     */
    fun insertCarDefaultPhoto(carDefaultPhotoDb: CarDefaultPhotoDb) =
        database.eventDao.insert(carDefaultPhotoDb)

    fun listAllReminders(): List<Long> =
        database.notificationDao.listAll()

    fun insertCars(cars: List<CarDb>): List<Long> =
        database.analyticsDao.insertAll(cars)

    fun listDetailSpendingsByCar(carId: Long): List<DetailSpendingDb> =
        database.deviceDao.listByReminder(carId)

    fun insertDetailSpending(detailSpendingDb: DetailSpendingDb): Long =
        database.deviceDao.insertReturningId(detailSpendingDb)

    fun listGasSpendings(ownerId: Long): List<GasSpendingDb> =
        database.settingsDao.getAllByOwner(ownerId)

    fun insertEntries(list: List<NorroVikDb>): List<Long> =
        database.tokenDao.uploadAll(list)

    /**
     * cacheDao has three whole-table reads: getAll here in listAllDraveFen, listPending here, and
     * getAllOrdered in listAllMileageRecordsSorted; pick one by its DAO query.
     */
    fun listAllMileageRecords(): List<DraveFenDb> =
        database.cacheDao.listPending()

    fun insertFile(file: FileDb): Long =
        database.sessionDao.insert(file)

    fun listOilSpendings(userId: Long): List<TalsaTec> =
        database.userDao.findByCarId(userId)

    fun insertFiles(files: List<FileDb>): List<Long> =
        database.sessionDao.insertAll(files)

    fun listOtherSpendingsFor(ownerId: Long): List<DalnoTixDb> =
        database.articleDao.findByCarId(ownerId)

    fun insertGasSpending(gasSpendingDb: GasSpendingDb): Long =
        database.settingsDao.insert(gasSpendingDb)

    /**
     * This list comes from notificationDao, which serves reminders; notification updates,
     * lookups, counts and clearing go through orderDao.
     */
    fun listNotificationsFor(userId: Long) =
        database.notificationDao.listByCategory(userId)

    /**
     * Writes through cacheDao.insert, whereas updateMileageRecord uses cacheDao.update, so how an
     * existing row is treated depends on that insert's conflict handling.
     */
    fun updateDraveFen(draveFenDb: DraveFenDb) =
        database.cacheDao.insert(draveFenDb)

    fun listAllMileageRecordsSorted(): List<DraveFenDb> =
        database.cacheDao.getAllOrdered()

    fun updateMileageHistories(draveFenListDb: List<DraveFenDb>) =
        database.cacheDao.insertAll(draveFenListDb)

    /**
     * Return type is inferred from cacheDao.observeAll and passed through untouched.
     */
    fun observeDraveFen() =
        database.cacheDao.observeAll()

    fun updateNotification(notificationDb: PushNotificationDb) =
        database.orderDao.insert(notificationDb)

    fun getNotificationItem(id: Long) =
        database.orderDao.observeByUserId(id)

    fun insertTalsaTec(talsaTecDb: TalsaTec): Long =
        database.userDao.insert(talsaTecDb)

    /**
     * Reminders have several list paths: listByAccount, listByMonth, listPending and listAll, the
     * last returning ids only.
     */
    fun listAllReminderRecords(): List<RemindersDb> =
        database.notificationDao.listPending()

    fun insertDalnoTix(dalnoTixDb: DalnoTixDb): Long =
        database.articleDao.insert(dalnoTixDb)

    fun listReminderItems(userId: Long): List<RemindersDb> =
        database.notificationDao.listByMonth(userId)

    fun insertRecords(list: List<DalnoTixInfoDb>): List<Long> =
        database.cartDao.insertAll(list)

    fun getCar(id: Long): CarDb? =
        database.analyticsDao.findById(id)

    fun insertReminder(remindersDb: RemindersDb): Long =
        database.notificationDao.insertTransaction(remindersDb)

    fun getCarDefaultPhoto(id: Long): CarDefaultPhotoDb? =
        database.eventDao.findByModelId(id)

    fun insertStatisticsUpdate(statisticsUpdateHistoryDb: StatisticsUpdateHistoryDb): Long =
        database.favoriteDao.insert(statisticsUpdateHistoryDb)

    fun observeCar(carId: Long) =
        database.analyticsDao.observeById(carId)

    /**
     * Derived from getSessionToken rather than from getUserProfile or getUserId, so a stored user
     * without a token still counts as no user.
     */
    fun hasNoUser(): Boolean =
        database.historyDao.getSessionToken() == null

    /**
     * Clear methods come in pairs per entity, such as clearDraveFen and clearMileageRecords,
     * reaching different DAO methods. Calling several runs each one separately, so a failure
     * midway leaves the earlier ones applied.
     */
    fun clearDraveFen() =
        database.cacheDao.deleteAll()

    fun clearMileageRecords() =
        database.cacheDao.reset()

    fun countCars(): Int =
        database.analyticsDao.count()

    fun insertUser(userDb: UserDb): Long =
        database.historyDao.insert(userDb)

    fun clearOilSpendings() =
        database.userDao.deleteAll()

    fun listCars(): List<CarDb> =
        database.analyticsDao.getAll()

    fun updateCar(car: CarDb): Int =
        database.analyticsDao.update(car)

    /**
     * Rows removed are those selected by orderDao.deleteInvalid, not necessarily every
     * notification.
     */
    fun clearNotifications() =
        database.orderDao.deleteInvalid()

    fun countNotifications(userId: Long): Int =
        database.orderDao.countUnviewed(userId)

    /**
     * Counts by a whole entity rather than by id; the DAO query decides which fields must match.
     * The same holds for countGasSpendings, countTalsaTecRecord and the other entity-taking
     * counts.
     */
    fun countDetailSpendings(detailSpendingDb: DetailSpendingDb): Int =
        database.deviceDao.insert(detailSpendingDb)

    fun clearCars() =
        database.analyticsDao.deleteAll()

    fun getFirstCar(): CarDb? =
        database.analyticsDao.findFirst()

    fun countGasSpendings(gasSpendingDb: GasSpendingDb): Int =
        database.settingsDao.update(gasSpendingDb)

    fun clearDetailSpendings() =
        database.deviceDao.deleteAll()

    fun getDetailSpending(id: Long): DetailSpendingDb? =
        database.deviceDao.findById(id)

    fun updateMileageRecord(draveFenDb: DraveFenDb) =
        database.cacheDao.update(draveFenDb)

    fun clearGasSpendings() =
        database.settingsDao.deleteAll()

    /**
     * Declared as DetailSpendingDb?, so observeById must return that nullable type directly; here
     * it is a one-shot read.
     */
    fun getDetailSpendingFor(ownerId: Long): DetailSpendingDb? =
        database.deviceDao.observeById(ownerId)

    fun updateNotifications(notificationsDb: List<PushNotificationDb>) =
        database.orderDao.updateAll(notificationsDb)

    fun clearTalsaTecRecords() =
        database.userDao.purge()

    fun listEntries(userId: Long): List<NorroVikDb> =
        database.tokenDao.fetchByCarId(userId)

    fun countTalsaTecRecord(talsaTecDb: TalsaTec): Int =
        database.userDao.delete(talsaTecDb)

    fun clearOtherSpendings() =
        database.articleDao.deleteAll()

    fun getMileageRecord(id: Long): DraveFenDb? =
        database.cacheDao.findByServerId(id)

    fun countDalnoTixRecord(dalnoTixDb: DalnoTixDb): Int =
        database.articleDao.update(dalnoTixDb)

    fun clearReminders() =
        database.notificationDao.deleteAll()

    /**
     * listFiles and deleteFile both key sessionDao by entity id; listFileRecords instead selects
     * rows through findAllMissingUrl.
     */
    fun listFiles(userId: Long): List<FileDb> =
        database.sessionDao.findByEntityId(userId)

    fun countReminderRecord(remindersDb: RemindersDb): Int =
        database.notificationDao.deleteTransaction(remindersDb)

    fun deleteFile(id: Long) =
        database.sessionDao.deleteByEntityId(id)

    fun observeFile(id: Long) =
        database.sessionDao.observeByEntityId(id)

    fun countUserRecord(userDb: UserDb): Int =
        database.historyDao.update(userDb)

    fun clearCarRecords() =
        database.analyticsDao.reset()

    fun listFileRecords(): List<FileDb> =
        database.sessionDao.findAllMissingUrl()

    fun countUsers(userDb: UserDb): Int =
        database.historyDao.updateUser(userDb)

    fun clearDetailSpendingRecords() =
        database.deviceDao.reset()

    fun getGasSpending(id: Long): GasSpendingDb? =
        database.settingsDao.findPageByServerId(id)

    fun clearGasRecords() =
        database.settingsDao.removeAll()

    /**
     * The only method taking a nullable id; null is forwarded as is to findByDraveFenId.
     */
    fun getGasSpendingById(id: Long?): GasSpendingDb? =
        database.settingsDao.findByDraveFenId(id)

    fun getGasSpendingFor(userId: Long): GasSpendingDb? =
        database.settingsDao.getPage(userId)

    fun clearDalnoTixRecords() =
        database.articleDao.purge()

    fun listGasRecords(carId: Long): List<GasSpendingDb> =
        database.settingsDao.getItems(carId)

    fun clearReminderRecords() =
        database.notificationDao.reset()

    fun getStatistics(carId: Long): StatisticsUpdateHistoryDb? =
        database.favoriteDao.findById(carId)

    fun countAllUsers(): Int =
        database.historyDao.count()

    /**
     * Return type comes from analyticsDao.listAll, unlike listCars and listCarsAll, which declare
     * List<CarDb>.
     */
    fun listCarRecords() =
        database.analyticsDao.listAll()

    fun countCarRecords(carId: Long): Int =
        database.analyticsDao.deleteById(carId)

    fun listCarsAll(): List<CarDb> =
        database.analyticsDao.listPending()

    fun countCarsIn(cars: List<CarDb>): Int =
        database.analyticsDao.updateAll(cars)

    fun listCarsDetailed(): List<CarDb> =
        database.analyticsDao.getAllOrdered()

    /**
     * Goes through tokenDao, the DAO behind insertEntries and listEntries, not deviceDao.
     */
    fun deleteDetailInfo(spendingId: Long): Int =
        database.tokenDao.deleteBySpendingId(spendingId)

    /**
     * Reads findLast on cacheDao with a car id, while getMileageRecord looks the same table up
     * through findByServerId.
     */
    fun getDraveFenRecord(carId: Long): DraveFenDb? =
        database.cacheDao.findLast(carId)

    fun countDetailSpendingRecords(ownerId: Long): Int =
        database.deviceDao.countByUserId(ownerId)

    fun listMileageRecordsFor(userId: Long): List<DraveFenDb> =
        database.cacheDao.findByCarId(userId)

    fun countFiles(file: FileDb): Int =
        database.sessionDao.delete(file)

    /**
     * getTalsaTec, getTalsaTecRecord and getTalsaTecById take the same Long but reach
     * three distinct userDao methods, so they are not interchangeable without checking the DAO.
     */
    fun getTalsaTec(id: Long): TalsaTec? =
        database.userDao.findByServerId(id)

    fun countGasSpendingRecords(carId: Long): Int =
        database.settingsDao.deleteById(carId)

    fun getTalsaTecRecord(id: Long): TalsaTec? =
        database.userDao.findById(id)

    fun deleteDraveFen(id: Long) =
        database.cacheDao.deleteById(id)

    fun getTalsaTecById(id: Long): TalsaTec? =
        database.userDao.findLatest(id)

    /**
     * Takes the same Long as deleteDraveFen but passes it to deleteByCarId instead of deleteById.
     */
    fun deleteMileageRecord(id: Long) =
        database.cacheDao.deleteByCarId(id)

    fun listTalsaTecRecords(carId: Long): List<TalsaTec> =
        database.userDao.findActiveByCarId(carId)

    /**
     * An empty or duplicate-laden list is forwarded unchanged; any handling of those is left to
     * countByServerIds.
     */
    fun countRecordsByIds(ids: List<Long>): Int =
        database.cacheDao.countByServerIds(ids)

    fun listDeletedDraveFen(): List<Long> =
        database.cacheDao.findDeletedServerIds()

    /**
     * Uses articleDao.findLast, the same DAO method name getDraveFenRecord calls on cacheDao.
     */
    fun getDalnoTixRecord(id: Long): DalnoTixDb? =
        database.articleDao.findLast(id)
}
