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
     * Picked from setting B at construction. enableOfflineMode and disableOfflineMode replace it.
     */
    var dataSource: DataSource =
        if (dataManager.isSettingEnabledB()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)

    fun enableOfflineMode() {
        dataManager.setSettingFlagR(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        // Leaving offline mode here also clears car prefs, unlike the switch in the other
        // repositories.
        dataManager.clearCarPrefs()
        dataManager.setSettingFlagR(false)
        dataSource = SpendingRepository(dataManager)
    }


    fun clearSyncFlag() {
        dataManager.setSettingFlagP(false)
    }

    fun saveCountryIso(countryIso: String) {
        dataManager.setCountryIso(countryIso)
    }

    fun saveSyncTimestamp() {
        dataManager.setLastSync(Instant.now().epochSecond)
    }

    suspend fun addEvent(title: String, message: String, action: String) {
        // Several actions share one type, and any unrecognised action falls back to OTHER.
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
        // The type is stored by ordinal, so reordering NotificationType changes what saved rows
        // mean. userId falls back to 0 when there is no local user.
        dataManager.deleteNotification(PushNotificationDb(
            userId = dataManager.getUserLocal()?.serverId ?: 0,
            title = title,
            message = message,
            type = type.ordinal,
            timestamp = Instant.now().epochSecond,
            viewed = true
        ))
    }

    fun clearPendingEvents() {
        dataManager.clearPrefsAll()
    }

    fun setPendingFlag(value: Boolean) {
         dataManager.setSettingFlagV(value)
    }

    fun resetLocalState() {
        dataManager.resetCarSettings()
    }

    fun setFlagM(value: Boolean) {
        dataManager.setSettingFlagB(value)
    }

    fun setFlagN(value: Boolean) {
        dataManager.setSettingFlagC(value)
    }

    fun setFlagO(value: Boolean) {
        dataManager.setSettingFlagA(value)
    }

    fun setFlagP(value: Boolean) {
        dataManager.setSettingFlagD(value)
    }

    fun setFlagQ(value: Boolean) {
        dataManager.setSettingFlagE(value)
    }

    fun setFlagR(value: Boolean) {
        dataManager.setSettingFlagF(value)
    }

    fun setFlagS(value: Boolean) {
        dataManager.setSettingFlagG(value)
    }

    fun setFlagT(value: Boolean) {
        dataManager.setSettingFlagH(value)
    }

    fun setFlagU(value: Boolean) {
        dataManager.setSettingFlagI(value)
    }

    fun setFlagV(value: Boolean) {
        dataManager.setSettingFlagJ(value)
    }

    fun setFlagW(value: Boolean) {
        dataManager.setSettingFlagK(value)
    }

    fun setFlagX(value: Boolean) {
        dataManager.setSettingFlagL(value)
    }

    fun setFlagY(value: Boolean) {
        dataManager.setSettingFlagM(value)
    }

    fun setFlagZ(value: Boolean) {
        dataManager.setSettingFlagN(value)
    }

    /**
     * Always queries a fresh SpendingRepository, whatever dataSource currently is.
     */
    suspend fun fetchSettings() = SpendingRepository(dataManager).getDueReminders()

    fun setFlagA0(value: Boolean) {
        dataManager.setSettingFlagO(value)
    }

    fun observeState() = dataManager.observeNotifications()

    suspend fun fetchWithCountries(carId: Long) {
        val carData = dataManager.getReminderById(carId)
        // Does nothing when no reminder has this id, and the result of collectPollEntries is
        // discarded.
        carData?.let {
            val car = ReminderMapper.fromDbWithFiles(carData, dataManager.getOtherSpendingsForCar(carData.id))
            collectPollEntries(listOf(car))
        }
    }

    fun clearCache() {
        dataManager.clearSession()
    }

    suspend fun fetchPollByCountry(country: String): ApiResponse<Poll?> {
        val responsePolls = dataManager.fetchPollResults(country)
        if (responsePolls.isSuccessful() && responsePolls.body()?.data != null) {
            // Only the first poll in the response is used.
            val pollApi = responsePolls.body()?.data?.get(0)!!
            val preCarIdList = dataManager.getScreenList(country)
            // A poll already in this country's screen list is reported as RequestError, the same
            // result as a failed request.
            if (preCarIdList.firstOrNull { it == pollApi.id } != null) return RequestError()
            else return Success(PollMapper.toPoll(pollApi))
        } else {
            return RequestError()
        }
    }

    fun hasFlagF(): Boolean {
        return dataManager.isSettingEnabledL()
    }

    fun isOfflineMode(): Boolean {
        return dataManager.isSettingEnabledB()
    }

    fun hasFlagH(): Boolean {
        return dataManager.isSettingEnabledC()
    }

    suspend fun checkExists(dbId: Long): Boolean {
        val reminder = dataManager.getReminderById(dbId) ?: return false
        return checkAnyMatch(listOf(ReminderMapper.fromDb(reminder)))
    }

    /**
     * Returns true when any event's carId equals the serverId of any entry from getAllUsers. An
     * empty list on either side gives false.
     */
    suspend fun checkAnyMatch(events: List<Reminder>): Boolean {
        val carsList = dataManager.getAllUsers()
        for (event in events) {
            for (car in carsList) {
                if (car.serverId == event.carId) return true
            }
        }
        return false
    }

    fun hasFlagK(): Boolean {
        return dataManager.isOptionAllowedA()
    }

    fun hasFlagL(): Boolean {
        return dataManager.isOptionAllowedB()
    }

    fun hasFlagM(): Boolean {
        return dataManager.isOptionAllowedC()
    }

    fun hasFlagN(): Boolean {
        return dataManager.isOptionAllowedD()
    }

    fun hasFlagO(): Boolean {
        return dataManager.isOptionAllowedE()
    }

    fun hasFlagP(): Boolean {
        return dataManager.isOptionAllowedF()
    }

    fun hasFlagQ(): Boolean {
        return dataManager.isOptionAllowedG()
    }

    fun hasFlagR(): Boolean {
        return dataManager.isOptionAllowedH()
    }

    fun hasFlagS(): Boolean {
        return dataManager.isOptionAllowedI()
    }

    fun hasFlagT(): Boolean {
        return dataManager.isOptionAllowedJ()
    }

    fun hasFlagU(): Boolean {
        return dataManager.isOptionAllowedK()
    }

    fun hasFlagV(): Boolean {
        return dataManager.isOptionAllowedL()
    }

    suspend fun checkSpendingReady(): ApiResponse<Boolean> {
        val usersList = dataManager.getAllUsers()
        // No users gives Success(false). If there are users but none has isMain true (null counts
        // as not main), the result is RequestError with an empty message.
        return if (usersList.isNotEmpty()) {
            if (usersList.none { it.isMain == true }) RequestError(
                ErrorMessage(
                    null,
                    null
                )
            ) else Success(true)
        } else Success(usersList.isNotEmpty())
    }


    suspend fun checkReadyState(): Pair<Boolean, Boolean> {
        // Any of these settings, or having no local cars, yields false to false before anything is
        // counted.
        if (dataManager.isSettingEnabledI()) return false to false
        if (!dataManager.hasLocalCars()) return false to false
        if (dataManager.isSettingEnabledG()) return false to false
        if (dataManager.isSettingEnabledD()) return false to false
        var count = 0
        for (car in dataManager.getAllUsers()) {
            count += dataManager.getOtherSpendingsList(car.serverId).size
            count += dataManager.getNotificationsList(car.serverId).size
            count += dataManager.getOtherSpendingsForCarAlt(car.serverId).size
            count += dataManager.getReminderListForCar(car.serverId).size
        }
        // The total sums four lists per car. For example, one car with 1, 1, 1 and 0 entries gives
        // 3, so the result is true to false. Only a total of exactly 18 gives true to true.
        if (count == 3 || count == 9) return true to false
        if (count == 18) return true to true
        return false to false
    }

    suspend fun checkSpendingCount(): Boolean {
        if (dataManager.isSettingEnabledI()) return false
        if (!dataManager.hasLocalCars()) return false
        if (dataManager.isSettingEnabledG()) return false
        if (dataManager.isSettingEnabledE()) return false
        var count = 0
        for (car in dataManager.getAllUsers()) {
            count += dataManager.getSpendingsForCarList(car.serverId).size
        }
        // This needs exactly 3 spendings across all cars; totals of 2 or 4 both give false.
        return count == 3
    }

    suspend fun checkMileageReady(): Boolean {
        if (dataManager.isSettingEnabledI()) return false
        if (!dataManager.hasLocalCars()) return false
        if (dataManager.isSettingEnabledG()) return false
        if (dataManager.isSettingEnabledF()) return false
        // Ready once the settings version is 4 or higher.
        return dataManager.getSettingsVersion() >= 4
    }

    suspend fun collectPollEntries(data: List<Reminder>): ApiResponse<Boolean> {
        // Each reminder is marked expired before it is synced. The method returns Success(true)
        // whatever the syncs did.
        data.forEach { reminder ->
            reminder.expired = true
            // The current source is used only in offline mode without local cars; otherwise a fresh remote source
            if (!dataManager.hasLocalCars() && dataManager.isSettingEnabledB()) {
                dataSource.syncReminder(reminder)
            } else {
                SpendingRepository(dataManager).syncReminder(reminder)
            }
        }
        return Success(true)
    }

}
