/*
 * Gathers the app's stored flags, its notification log and reminder syncing behind one class built
 * on a DataFacade. A mutable dataSource field holds either a SpendingRepositoryImpl or a
 * SpendingRepository. It is picked at construction from the facade's internet-available flag and
 * swapped by enableOfflineMode and disableOfflineMode, which also write that flag so the two stay
 * in step. Most methods are one-line reads or writes of facade flags. The rest count stored cars,
 * spendings and reminders to decide when prompts apply, log actions as notifications, and push
 * reminders marked expired through a data source chosen per call.
 */
package app.sync

import app.data.DataFacade
import app.db.PushNotificationDb
import app.model.ErrorMessage
import app.model.NotificationType
import app.model.Poll
import app.model.Reminder
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.PollMapper
import de.lanvivex.club.domain.mappers.ReminderMapper
import java.time.Instant

class AppRepository(private val dataManager: DataFacade): BaseRepository() {

    /**
     * Chosen once from the facade's flag when the repository is built; within this class only
     * enableOfflineMode and disableOfflineMode replace it afterwards.
     */
    var dataSource: DataSource =
        if (dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)

    /**
     * Writes true to the internet-available flag before swapping in SpendingRepositoryImpl, so the
     * flag and dataSource agree for later checks such as the one in collectPollEntries.
     */
    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    /**
     * Saves the connection-lost time before clearing the internet-available flag, then falls back
     * to SpendingRepository; clearCache is the call that erases that saved time.
     */
    fun disableOfflineMode() {
        dataManager.saveConnectionLostTime()
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }


    fun clearSyncFlag() {
        dataManager.setTwentyDaysPopupShowed(false)
    }

    fun saveCountryIso(countryIso: String) {
        dataManager.setCountryIso(countryIso)
    }

    fun saveSyncTimestamp() {
        dataManager.setLastSyncTime(Instant.now().epochSecond)
    }

    /**
     * Maps the action string to a NotificationType and stores an already viewed notification; for
     * example "UpdateMileage" gives MILEAGE, "AddSpending" gives REGISTER and any unknown action
     * gives OTHER. The type is stored by its ordinal, so reordering the enum changes what stored
     * rows mean. With no stored user, userId is saved as 0.
     */
    suspend fun addEvent(title: String?, message: String?, action: String) {
        val type = when (action) {
            "AppRegister" -> NotificationType.REGISTER
            "AppRegisterRepeat" -> NotificationType.REGISTER
            "AddCar" -> NotificationType.CAR
            "AddFirstSpending" -> NotificationType.REGISTER
            "AddSpending" -> NotificationType.REGISTER
            "AddMileage" -> NotificationType.MILEAGE
            "UpdateMileage" -> NotificationType.MILEAGE
            else -> NotificationType.OTHER
        }
        dataManager.insertNotification(PushNotificationDb(
            userId = dataManager.getUser()?.serverId ?: 0,
            title = title,
            message = message,
            type = type.ordinal,
            timestamp = Instant.now().epochSecond,
            viewed = true
        ))
    }

    /**
     * Resets only the session sign-in popup flag, which is the same flag that setFlagO writes.
     */
    fun clearPendingEvents() {
        dataManager.setSignInPopupSessionShowed(false)
    }

    fun setPendingFlag(value: Boolean) {
         dataManager.setNotificationsEnabled(value)
    }

    fun resetLocalState() {
        dataManager.clearNotifications()
    }

    /**
     * Each method from setFlagM to setFlagA0 writes one popup or tutorial flag, but the matching
     * has* readers use other letters; for example setFlagP and hasFlagK both touch the no-mileage
     * main tutorial flag.
     */
    fun setFlagM(value: Boolean) {
        dataManager.setSignInPopupShowed(value)
    }

    fun setFlagN(value: Boolean) {
        dataManager.setSignInPopupRemindersShowed(value)
    }

    fun setFlagO(value: Boolean) {
        dataManager.setSignInPopupSessionShowed(value)
    }

    fun setFlagP(value: Boolean) {
        dataManager.setTutorialNoMileageMainShowed(value)
    }

    fun setFlagQ(value: Boolean) {
        dataManager.setTutorialMainScreenShowed(value)
    }

    fun setFlagR(value: Boolean) {
        dataManager.setTutorialAddNewCarShowed(value)
    }

    fun setFlagS(value: Boolean) {
        dataManager.setTutorialAddSpendingShowed(value)
    }

    fun setFlagT(value: Boolean) {
        dataManager.setTutorialStatisticShowed(value)
    }

    fun setFlagU(value: Boolean) {
        dataManager.setTutorialGuestStatisticShowed(value)
    }

    fun setFlagV(value: Boolean) {
        dataManager.setTutorialManualsGroupShowed(value)
    }

    fun setFlagW(value: Boolean) {
        dataManager.setTutorialManualsShowed(value)
    }

    fun setFlagX(value: Boolean) {
        dataManager.setTutorialTalsaTecShowed(value)
    }

    fun setFlagY(value: Boolean) {
        dataManager.setTutorialDalnoTixShowed(value)
    }

    fun setFlagZ(value: Boolean) {
        dataManager.setTutorialDetailSpendingShowed(value)
    }

    /**
     * Always reads due reminders through a new SpendingRepository, whatever dataSource currently
     * holds.
     */
    suspend fun fetchSettings() = SpendingRepository(dataManager).getDueReminders()

    fun setFlagA0(value: Boolean) {
        dataManager.setTutorialMoreShowed(value)
    }

    fun observeState() = dataManager.observeDraveFen()

    /**
     * Looks up the reminder by id, attaches its files and hands it to collectPollEntries, which
     * marks it expired and syncs it. An unknown id does nothing, and the result of
     * collectPollEntries is dropped.
     */
    suspend fun fetchWithCountries(carId: Long) {
        val carData = dataManager.getReminder(carId)
        carData?.let {
            val car = ReminderMapper.fromDbWithFiles(carData, dataManager.getFilesForCar(carData.id))
            collectPollEntries(listOf(car))
        }
    }

    fun clearCache() {
        dataManager.clearConnectionLostTime()
    }

    /**
     * Returns the first poll for the country only when the request succeeds and that poll's id is
     * not among the polls already shown for that country. A failed request, a null or empty list,
     * or an already shown poll each yields a RequestError built with no arguments.
     */
    suspend fun fetchPollByCountry(country: String): ApiResponse<Poll?> {
        val responsePolls = dataManager.getPolls(country)
        if (responsePolls.isSuccessful() && responsePolls.body()?.data != null) {
            val pollApi = responsePolls.body()?.data?.firstOrNull() ?: return RequestError()
            val preCarIdList = dataManager.getShowedPolls(country)
            if (preCarIdList.firstOrNull { it == pollApi.id } != null) return RequestError()
            else return Success(PollMapper.toPoll(pollApi))
        } else {
            return RequestError()
        }
    }

    fun setOnboardingShown(shown: Boolean) = dataManager.setOnboardingShowed(shown)

    /**
     * Reads the onboarding flag that setOnboardingShown writes.
     */
    fun hasFlagF(): Boolean {
        return dataManager.isOnboardingShowed()
    }

    fun isOfflineMode(): Boolean {
        return dataManager.isInternetAvailable()
    }

    fun hasFlagH(): Boolean {
        return dataManager.isGdprShowed()
    }

    /**
     * False when no reminder has that id; otherwise true only if its carId equals the serverId of
     * some stored car.
     */
    suspend fun checkExists(dbId: Long): Boolean {
        val reminder = dataManager.getReminder(dbId) ?: return false
        return checkAnyMatch(listOf(ReminderMapper.fromDb(reminder)))
    }

    /**
     * Stops at the first event whose carId equals any stored car's serverId; an empty events list
     * or no stored cars gives false.
     */
    suspend fun checkAnyMatch(events: List<Reminder>): Boolean {
        val carsList = dataManager.getAllCars()
        for (event in events) {
            for (car in carsList) {
                if (car.serverId == event.carId) return true
            }
        }
        return false
    }

    fun hasFlagK(): Boolean {
        return dataManager.isTutorialNoMileageMainShowed()
    }

    fun hasFlagL(): Boolean {
        return dataManager.isTutorialMainScreenShowed()
    }

    fun hasFlagM(): Boolean {
        return dataManager.isTutorialAddNewCarShowed()
    }

    fun hasFlagN(): Boolean {
        return dataManager.isTutorialAddSpendingShowed()
    }

    fun hasFlagO(): Boolean {
        return dataManager.isTutorialStatisticShowed()
    }

    fun hasFlagP(): Boolean {
        return dataManager.isTutorialGuestStatisticShowed()
    }

    fun hasFlagQ(): Boolean {
        return dataManager.isTutorialManualsGroupShowed()
    }

    fun hasFlagR(): Boolean {
        return dataManager.isTutorialManualsShowed()
    }

    fun hasFlagS(): Boolean {
        return dataManager.isTutorialTalsaTecShowed()
    }

    fun hasFlagT(): Boolean {
        return dataManager.isTutorialDalnoTixShowed()
    }

    fun hasFlagU(): Boolean {
        return dataManager.isTutorialDetailSpendingShowed()
    }

    fun hasFlagV(): Boolean {
        return dataManager.isTutorialMoreShowed()
    }

    /**
     * No cars gives Success(false), and cars with none marked isMain give a RequestError carrying
     * an ErrorMessage of two nulls; otherwise Success(true). isMain is compared with true, so a
     * null counts as not main.
     */
    suspend fun checkSpendingReady(): ApiResponse<Boolean> {
        val usersList = dataManager.getAllCars()
        return if (usersList.isNotEmpty()) {
            if (usersList.none { it.isMain == true }) RequestError(
                ErrorMessage(
                    null,
                    null
                )
            ) else Success(true)
        } else Success(usersList.isNotEmpty())
    }


    /**
     * Both flags are false unless the user is an unauthorized guest who has seen neither the
     * session popup nor the main sign-in popup.
     */
    suspend fun checkReadyState(): Pair<Boolean, Boolean> {
        if (dataManager.isAuthorized()) return false to false
        if (!dataManager.isGuest()) return false to false
        if (dataManager.isSignInPopupSessionShowed()) return false to false
        if (dataManager.isSignInPopupShowed()) return false to false
        var count = 0
        for (car in dataManager.getAllCars()) {
            // Spendings are looked up by each car's serverId, not its local id.
            count += dataManager.getDetailSpendingsForCar(car.serverId).size
            count += dataManager.getOtherSpendingsForCar(car.serverId).size
            count += dataManager.getOilSpendingsForCar(car.serverId).size
            count += dataManager.getGasSpendingsForCar(car.serverId).size
        }
        // The sum of the four spending kinds over all cars picks the pair: a total of 3 or 9 gives
        // (true, false), 18 gives (true, true), and any other total, including 0 or 10, gives
        // (false, false).
        if (count == 3 || count == 9) return true to false
        if (count == 18) return true to true
        return false to false
    }

    /**
     * Uses the same guest checks as checkReadyState, but against the reminders popup flag. It is
     * true only when all cars together hold exactly 3 reminders, so 2 or 4 give false.
     */
    suspend fun checkSpendingCount(): Boolean {
        if (dataManager.isAuthorized()) return false
        if (!dataManager.isGuest()) return false
        if (dataManager.isSignInPopupSessionShowed()) return false
        if (dataManager.isSignInPopupRemindersShowed()) return false
        var count = 0
        for (car in dataManager.getAllCars()) {
            count += dataManager.getRemindersForCar(car.serverId).size
        }
        return count == 3
    }

    /**
     * After the same guest checks, true once the launch count reaches 4 and on every later launch.
     */
    suspend fun checkMileageReady(): Boolean {
        if (dataManager.isAuthorized()) return false
        if (!dataManager.isGuest()) return false
        if (dataManager.isSignInPopupSessionShowed()) return false
        if (dataManager.isSignInPopupRemindersShowed()) return false
        return dataManager.getLaunchCount() >= 4
    }

    /**
     * Each reminder is marked expired before it is synced. The results of syncReminder are not
     * checked, so this always returns Success(true) unless a sync throws.
     */
    suspend fun collectPollEntries(data: List<Reminder>): ApiResponse<Boolean> {
        data.forEach { reminder ->
            reminder.expired = true
            // The current source is used only in offline mode without local cars; otherwise a fresh remote source
            if (!dataManager.isGuest() && dataManager.isInternetAvailable()) {
                // A signed-in user with internet goes through the shared dataSource. Guests, or
                // sessions without internet, get a new SpendingRepository for each reminder, and
                // dataSource is left as it is.
                dataSource.syncReminder(reminder)
            } else {
                SpendingRepository(dataManager).syncReminder(reminder)
            }
        }
        return Success(true)
    }

}
