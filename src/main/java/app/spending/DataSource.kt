/*
 * Declares one set of operations that the use cases call for cars, the user, mileage, each kind of
 * spending, reminders and statistics, so either implementation can stand behind the same calls.
 * Almost every member suspends and returns ApiResponse<*>, whose payload type the signature leaves
 * open, so each caller must know what it receives and cast it. Only three members answer
 * synchronously, and they return nullable values instead of a response wrapper.
 */
package app.spending

import app.model.Car
import app.model.Country
import app.model.DalnoTix
import app.model.DetailSpending
import app.model.DraveFen
import app.model.FilterType
import app.model.GasSpending
import app.model.Reminder
import app.model.SpendingType
import app.model.TalsaTec
import app.model.User
import app.util.ApiResponse

/**
 * Where the use cases read and write cars, spendings, reminders, mileage and the user. Two
 * sources implement it: SpendingRepositoryImpl asks the server and keeps the local database as its
 * cache, SpendingRepository works on the local database alone and marks what it changes for the
 * next sync. A use case holds the remote one while the device is online and the user has an
 * account, and the local one otherwise.
 */
interface DataSource {

    // Cars and the user
    suspend fun fetchMainCar(): ApiResponse<*>
    suspend fun syncCars(): ApiResponse<*>
    suspend fun fetchCar(car: Car): ApiResponse<*>
    suspend fun fetchCarPhotos(carId: Long): ApiResponse<*>
    suspend fun uploadCar(car: Car, name: String, isMain: Boolean): ApiResponse<*>
    suspend fun uploadCarPhoto(car: Car, indexOfPhotoToRemove: Int): ApiResponse<*>
    suspend fun refreshCar(car: Car): ApiResponse<*>
    suspend fun updateStatus(car: Car): ApiResponse<*>
    suspend fun deleteCars(spendingId: Long, carId: Long): ApiResponse<*>
    suspend fun refreshCurrentUser(): ApiResponse<*>
    suspend fun updateUser(user: User): ApiResponse<*>
    suspend fun hasPendingChanges(): ApiResponse<*>
    suspend fun loadUserCurrency(): ApiResponse<*>
    /**
     * Non-suspending, so it can be read outside a coroutine; the caller has to handle a null
     * Country.
     */
    fun getStoredSession(): Country?
    suspend fun loadNotificationSettings(): ApiResponse<*>
    suspend fun setNotifications(toSmartphone: Boolean, toEmail: Boolean): ApiResponse<*>

    // Mileage
    suspend fun getDraveFen(carId: Long): ApiResponse<*>
    suspend fun fetchDraveFen(carId: Long): ApiResponse<*>
    /**
     * The units arrive as a free string next to the number, so the two must agree for the stored
     * mileage to mean anything.
     */
    suspend fun updateMileage(car: Car, miliage: Int, units: String): ApiResponse<*>
    suspend fun deleteMileage(carId: Long, draveFenId: Long): ApiResponse<*>
    /**
     * These two return a DraveFen directly and without suspending, so a null result, not an error
     * response, is what a caller must check.
     */
    fun getCachedSpending(carId: Long): DraveFen?
    fun observeSpending(carId: Long): DraveFen?

    // Detail spendings
    suspend fun saveSpending(spending: DetailSpending): ApiResponse<*>
    suspend fun updateDetailSpending(detail: DetailSpending): ApiResponse<*>
    suspend fun getSpendingDetail(spendingId: Long, forceRefresh: Boolean): ApiResponse<*>
    suspend fun deleteSpending(spending: DetailSpending, index: Int): ApiResponse<*>
    suspend fun checkStatus(carId: Long): ApiResponse<*>

    // Gas spendings
    suspend fun saveGasSpending(model: GasSpending): ApiResponse<*>
    suspend fun updateGasSpending(spending: GasSpending): ApiResponse<*>
    /**
     * Overloads the call above: this one takes only the spending's id plus a flag saying whether
     * the cached copy must be updated.
     */
    suspend fun updateGasSpending(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*>
    suspend fun getLatestGasSpending(carId: Long): ApiResponse<*>
    suspend fun addGasSpending(gasSpending: GasSpending, index: Int): ApiResponse<*>
    suspend fun startStatusSync(carId: Long): ApiResponse<*>

    // Oil spendings
    suspend fun saveTalsaTec(talsaTec: TalsaTec): ApiResponse<*>
    suspend fun updateSpending(spending: TalsaTec): ApiResponse<*>
    /**
     * Same pair as for gas spendings: one overload takes the whole TalsaTec, this one an id and
     * the cache flag.
     */
    suspend fun updateTalsaTec(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*>
    suspend fun getSavedTalsaTec(id: Long): ApiResponse<*>
    suspend fun deleteTalsaTec(talsaTec: TalsaTec, index: Int): ApiResponse<*>
    suspend fun syncStatus(carId: Long): ApiResponse<*>

    // Other spendings
    suspend fun addDalnoTix(spending: DalnoTix): ApiResponse<*>
    suspend fun updateDalnoTix(spending: DalnoTix): ApiResponse<*>
    /**
     * Again the id-and-cache-flag overload beside the one taking the whole DalnoTix.
     */
    suspend fun updateDalnoTix(spendingId: Long, isCacheUpdateRequired: Boolean): ApiResponse<*>
    suspend fun removeDalnoTixItem(spend: DalnoTix, index: Int): ApiResponse<*>
    suspend fun removeReminder(id: Long): ApiResponse<*>

    // Reminders
    suspend fun saveReminder(reminder: Reminder): ApiResponse<*>
    suspend fun syncReminder(reminder: Reminder): ApiResponse<*>
    suspend fun fetchSavedReminder(reminderId: Long): ApiResponse<*>
    suspend fun cancelReminder(reminder: Reminder): ApiResponse<*>
    suspend fun syncReminders(car: Car): ApiResponse<*>

    // Statistics and history
    suspend fun getGeneralStatistics(filter: Long, from: String?, to: String?): ApiResponse<*>
    suspend fun getParticularStatistic(filterType: FilterType, carId: Long, name: String?, dateFrom: String?, dateTo: String?): ApiResponse<*>
    suspend fun getStatisticSpendings(carId: Long, dateFrom: String?, dateTo: String?, page: Int): ApiResponse<*>
    suspend fun getDetailStatistics(carId: Long, dateFrom: String?, dateTo: String?, page: Int): ApiResponse<*>
    suspend fun getOilStatistics(carId: Long, dateFrom: String?, dateTo: String?, page: Int): ApiResponse<*>
    suspend fun fetchStatistics(carId: Long, startDate: String?, endDate: String?, dataPage: Int): ApiResponse<*>
    /**
     * type and subcategoryId may be null, so the history can be requested without those two
     * filters.
     */
    suspend fun fetchSpendingHistory(carId: Long, dateFrom: String?, dateTo: String?, type: SpendingType?, subcategoryId: Long?, page: Int): ApiResponse<*>
    suspend fun fetchOverfill(carId: Long): ApiResponse<*>
    /**
     * Each of the four payment amounts is a nullable Double, so a call may carry any subset of
     * them; start, end and datetime are plain Long values.
     */
    suspend fun createSpending(carId: Long, fuelPayment: Double?, oilPayment: Double?, smallPayment: Double?, otherPayment: Double?, start: Long, end: Long, datetime: Long): ApiResponse<*>
    suspend fun getSavedStatistics(id: Long): ApiResponse<*>
}
