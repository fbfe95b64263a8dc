package app.data

import android.graphics.Bitmap
import api.ApiService
import api.ForumApiRepository
import app.db.CarDb
import app.db.CarDefaultPhotoDb
import app.db.DetailSpendingDb
import app.db.FileDb
import app.db.GasSpendingDb
import app.db.DraveFenDb
import app.db.TalsaTec
import app.db.DalnoTixDb
import app.db.PushNotificationDb
import app.db.RemindersDb
import app.db.StatisticsUpdateHistoryDb
import app.db.UserDb
import app.prefs.AppPreferences
import app.prefs.DatabaseRepository
import app.prefs.SpendingsStorage
import app.remote.DeactivateRequest
import de.lanvivex.club.data.models.remote.AddDownloadRequest
import de.lanvivex.club.data.models.remote.AnswerRequest
import de.lanvivex.club.data.models.remote.AuthSyncRequest
import de.lanvivex.club.data.models.remote.CarPhotosRequest
import de.lanvivex.club.data.models.remote.CarRequest
import de.lanvivex.club.data.models.remote.DetailSpendingsRequest
import de.lanvivex.club.data.models.remote.DeviceTokenRequest
import de.lanvivex.club.data.models.remote.ForumNotificationsViewedRequest
import de.lanvivex.club.data.models.remote.GasSpendingRequest
import de.lanvivex.club.data.models.remote.GuestSyncAPI
import de.lanvivex.club.data.models.remote.LoginRequest
import de.lanvivex.club.data.models.remote.LoginShopAppRequest
import de.lanvivex.club.data.models.remote.TalsaTecRequest
import de.lanvivex.club.data.models.remote.OtherSpendingsRequest
import de.lanvivex.club.data.models.remote.PasswordChangeRequest
import de.lanvivex.club.data.models.remote.PasswordRecoverRequest
import de.lanvivex.club.data.models.remote.PollsRequest
import de.lanvivex.club.data.models.remote.RegisterRequest
import de.lanvivex.club.data.models.remote.ReminderRequest
import de.lanvivex.club.data.models.remote.RequestManualAPI
import de.lanvivex.club.data.models.remote.SetNotificationsRequest
import de.lanvivex.club.data.models.remote.UpdateMileageRequest
import de.lanvivex.club.data.models.remote.UpdateUserCurrencyRequest
import de.lanvivex.club.data.models.remote.UpdateUserRequest
import de.lanvivex.club.data.models.remote.ValidateTokenRequest
import okhttp3.RequestBody
import okhttp3.MultipartBody
import java.io.File
import java.io.InputStream
import java.util.Locale

/**
 * Single entry point over the local database, spendings file storage, preferences, the main API
 * and the forum API. It holds no state of its own and adds no caching. Only methods reaching
 * apiRepository or forumApiRepository are suspend. Database, file and preference calls are plain,
 * non-suspending calls made on the caller's thread.
 */
class DataFacade(
    private val dbRepository: DatabaseRepository,
    private val fileRepository: SpendingsStorage,
    private val prefsRepository: AppPreferences,
    private val apiRepository: ApiService,
    private val forumApiRepository: ForumApiRepository
) {

    suspend fun addCar(request: CarRequest) = apiRepository.addCar(request)

    /**
     * The bare id is wrapped in AddDownloadRequest here, so callers never build the request
     * themselves.
     */
    suspend fun addDownload(id: Long) = apiRepository.addDownload(AddDownloadRequest(id))

    suspend fun addGasSpending(request: GasSpendingRequest) = apiRepository.addGasSpending(request)

    suspend fun addTalsaTec(request: TalsaTecRequest) = apiRepository.addTalsaTec(request)

    /**
     * Stored in preferences and not sent to the server. getShowedPolls reads back by the same
     * screen key.
     */
    fun addShowedPoll(pollId: Long, screen: String) = prefsRepository.addShowedPoll(pollId, screen)

    suspend fun addReminder(request: ReminderRequest) = apiRepository.addReminder(request)

    suspend fun addDetailSpendings(request: DetailSpendingsRequest) = apiRepository.addDetailSpendings(request)

    suspend fun addOtherSpendings(request: OtherSpendingsRequest) = apiRepository.addOtherSpendings(request)

    suspend fun changePassword(request: PasswordChangeRequest) = apiRepository.changePassword(request)

    suspend fun checkEmail(email: String) = apiRepository.checkEmail(email)

    /**
     * The clear methods below take no arguments and go only through the database repository.
     * Preferences and stored files are not touched by any of them.
     */
    fun clearCarDefaultPhotos() = dbRepository.clearCarDefaultPhotos()

    fun clearCars() = dbRepository.clearCars()

    fun clearDetailSpendings() = dbRepository.clearDetailSpendings()

    fun clearFiles() = dbRepository.clearFiles()

    fun clearGasSpendings() = dbRepository.clearGasSpendings()

    fun clearDraveFen() = dbRepository.clearDraveFen()

    fun clearNotifications() = dbRepository.clearNotifications()

    fun clearOilSpendings() = dbRepository.clearOilSpendings()

    fun clearOtherSpendings() = dbRepository.clearOtherSpendings()

    /**
     * Limited to one car, unlike the argument-free clear methods around it.
     */
    fun clearCarData(carId: Long) = dbRepository.clearCarData(carId)

    fun clearReminders() = dbRepository.clearReminders()

    fun clearStatistics() = dbRepository.clearStatistics()

    fun clearStatisticsUpdateHistory() = dbRepository.clearStatisticsUpdateHistory()

    fun clearUsers() = dbRepository.clearUsers()

    fun clearPolls() = dbRepository.clearPolls()

    fun clearDownloads() = dbRepository.clearDownloads()

    /**
     * Local and remote deletion are separate. deleteCar touches only the database and
     * deleteCarRemote only the API, so a caller that wants both must call both.
     */
    fun deleteCar(carId: Long): Int = dbRepository.deleteCar(carId)

    suspend fun deleteCarRemote(carId: Long) = apiRepository.deleteCarRemote(carId)

    fun deleteCars(cars: List<CarDb>): Int = dbRepository.deleteCars(cars)

    fun deleteCurrentCarId() = prefsRepository.deleteCurrentCarId()

    fun deleteDetailSpending(id: Long): Int = dbRepository.deleteDetailSpending(id)

    fun deleteDetailSpendingsForCar(carId: Long): Int = dbRepository.deleteDetailSpendingsForCar(carId)

    /**
     * Takes the raw token, while sendDeviceToken wraps its token in DeviceTokenRequest first.
     */
    suspend fun deleteDeviceToken(token: String) = apiRepository.deleteDeviceToken(token)

    /**
     * Touches only the database record. The stored file itself is removed through
     * deleteFileByPath.
     */
    fun deleteFile(file: FileDb): Int = dbRepository.deleteFile(file)

    fun deleteFileById(id: Long): Int = dbRepository.deleteFileById(id)

    /**
     * Works on file storage only. The matching FileDb row stays until deleteFile or deleteFileById
     * removes it.
     */
    fun deleteFileByPath(path: String) = fileRepository.deleteFileByPath(path)

    fun deleteFilesForCar(carId: Long) = dbRepository.deleteFilesForCar(carId)

    suspend fun deleteGasSpendingRemote(id: Long) = apiRepository.deleteGasSpendingRemote(id)

    fun deleteDraveFen(id: Long) = dbRepository.deleteDraveFen(id)

    fun deleteNotifications(ids: List<Long>): Int = dbRepository.deleteNotifications(ids)

    fun deleteTalsaTec(id: Long): Int = dbRepository.deleteTalsaTec(id)

    fun deleteOilSpendingsForCar(carId: Long): Int = dbRepository.deleteOilSpendingsForCar(carId)

    fun deleteDalnoTix(id: Long): Int = dbRepository.deleteDalnoTix(id)

    suspend fun deleteDalnoTixRemote(id: Long) = apiRepository.deleteDalnoTixRemote(id)

    fun deleteOtherSpendingsForCar(carId: Long): Int = dbRepository.deleteOtherSpendingsForCar(carId)

    fun deleteReminder(remindersDb: RemindersDb): Int = dbRepository.deleteReminder(remindersDb)

    suspend fun deleteReminderRemote(id: Long) = apiRepository.deleteReminderRemote(id)

    suspend fun deactivateUser(request: DeactivateRequest) = apiRepository.deactivateUser(request)

    suspend fun downloadFile(url: String) = apiRepository.downloadFile(url)

    fun getAllCarPhotos(carId: Long) = dbRepository.getAllCarPhotos(carId)

    fun getAllCarDefaultPhotos() = dbRepository.getAllCarDefaultPhotos()

    fun getAllCars() = dbRepository.getAllCars()

    fun getAllDetailSpendings() = dbRepository.getAllDetailSpendings()

    fun getAllFiles() = dbRepository.getAllFiles()

    fun getAllGasSpendings() = dbRepository.getAllGasSpendings()

    fun getAllDraveFen() = dbRepository.getAllDraveFen()

    fun getAllDraveFenForCar(carId: Long) = dbRepository.getAllDraveFenForCar(carId)

    fun getAllNotificationsForCar(carId: Long) = dbRepository.getAllNotificationsForCar(carId)

    fun getAllNotifications() = dbRepository.getAllNotifications()

    fun getAllOilSpendingsForCar(carId: Long) = dbRepository.getAllOilSpendingsForCar(carId)

    fun getAllOtherSpendingsForCar(carId: Long) = dbRepository.getAllOtherSpendingsForCar(carId)

    fun getAllRemindersForCar(carId: Long) = dbRepository.getAllRemindersForCar(carId)

    fun getAllReminders() = dbRepository.getAllReminders()

    fun getAllCarsLiveData() = dbRepository.getAllCarsLiveData()

    fun getCarFlow(carId: Long) = dbRepository.getCarFlow(carId)

    fun getAllStatisticsUpdateHistory() = dbRepository.getAllStatisticsUpdateHistory()

    fun getCarDefaultPhotosForCar(carId: Long) = dbRepository.getCarDefaultPhotosForCar(carId)

    fun getCar(carId: Long): CarDb? = dbRepository.getCar(carId)

    fun getCarDefaultPhoto(carId: Long): CarDefaultPhotoDb? = dbRepository.getCarDefaultPhoto(carId)

    suspend fun getCarRemote(carId: Long) = apiRepository.getCarRemote(carId)

    fun getCarLiveData(carId: Long) = dbRepository.getCarLiveData(carId)

    fun getCarsCount(): Int = dbRepository.getCarsCount()

    fun getCarsForSync() = dbRepository.getCarsForSync()

    /**
     * Read from preferences, while getCurrentCar below asks the database. deleteCurrentCarId
     * removes this preference value.
     */
    fun getCurrentCarId(): Long = prefsRepository.getCurrentCarId()

    fun getCarSpendingsCount(carId: Long): Int = dbRepository.getCarSpendingsCount(carId)

    /**
     * Lowercased with the device's default locale, so the result can vary with that locale; for
     * example "DE" becomes "de". A null stored value stays null through the safe call.
     */
    fun getCountryIso(): String? = prefsRepository.getCountryIso()?.lowercase(Locale.getDefault())

    /**
     * May be null. This lookup goes through the database repository, not through getCurrentCarId.
     */
    fun getCurrentCar(): CarDb? = dbRepository.getCurrentCar()

    suspend fun getCarDetailsRemote(carId: Long) = apiRepository.getCarDetailsRemote(carId)

    fun getDetailSpending(id: Long): DetailSpendingDb? = dbRepository.getDetailSpending(id)

    fun getDetailSpendingByRemoteId(remoteId: Long): DetailSpendingDb? = dbRepository.getDetailSpendingByRemoteId(remoteId)

    fun getDetailSpendingsForCar(carId: Long) = dbRepository.getDetailSpendingsForCar(carId)

    fun getFirstDraveFen(carId: Long): DraveFenDb? = dbRepository.getFirstDraveFen(carId)

    suspend fun getDetailSpendingsRemote(carId: Long) = apiRepository.getDetailSpendingsRemote(carId)

    fun getFilesForCar(carId: Long) = dbRepository.getFilesForCar(carId)

    fun getFilesLiveData(carId: Long) = dbRepository.getFilesLiveData(carId)

    fun getFilesToUpload() = dbRepository.getFilesToUpload()

    suspend fun getForumTopics(page: Int, limit: Int) = forumApiRepository.getForumTopics(page, limit)

    suspend fun getFuelTypes() = apiRepository.getFuelTypes()

    suspend fun getGasSpendingsRemote(carId: Long) = apiRepository.getGasSpendingsRemote(carId)

    fun getGasSpending(id: Long): GasSpendingDb? = dbRepository.getGasSpending(id)

    /**
     * Unlike the other by-remote-id lookups, this one accepts a null id and forwards it as is.
     */
    fun getGasSpendingByRemoteId(remoteId: Long?): GasSpendingDb? = dbRepository.getGasSpendingByRemoteId(remoteId)

    fun getLastGasSpending(carId: Long): GasSpendingDb? = dbRepository.getLastGasSpending(carId)

    fun getGasSpendingsForCar(carId: Long) = dbRepository.getGasSpendingsForCar(carId)

    suspend fun getGeneralStatistics(carId: Long) = apiRepository.getGeneralStatistics(carId)

    /**
     * Forwarded by position. dateFrom and dateTo share a type, so their order must stay the same
     * as in ApiService. Null bounds pass through unchanged.
     */
    suspend fun getGeneralStatisticsForPeriod(carId: Long, dateFrom: Long?, dateTo: Long?) =
        apiRepository.getGeneralStatisticsForPeriod(carId, dateFrom, dateTo)

    suspend fun getHistory(carId: Long) = apiRepository.getHistory(carId)

    fun getFirstLaunch(): Boolean = prefsRepository.getFirstLaunch()

    fun getLastSyncTime(): Long = prefsRepository.getLastSyncTime()

    fun getLastStatisticsUpdate(carId: Long): StatisticsUpdateHistoryDb? = dbRepository.getLastStatisticsUpdate(carId)

    suspend fun getLifehacks(page: Int, limit: Int) = apiRepository.getLifehacks(page, limit)

    fun getLocalCars() = dbRepository.getLocalCars()

    fun getLocalDetailSpendings() = dbRepository.getLocalDetailSpendings()

    fun getLocalGasSpendings() = dbRepository.getLocalGasSpendings()

    suspend fun getManuals() = apiRepository.getManuals()

    suspend fun getManualsList() = apiRepository.getManualsList()

    /**
     * carId is nullable here, unlike in the other statistics calls. All three values are forwarded
     * by position, and dateFrom and dateTo share a type.
     */
    suspend fun getMileageStatistics(carId: Long?, dateFrom: Long?, dateTo: Long?) =
        apiRepository.getMileageStatistics(carId, dateFrom, dateTo)

    suspend fun getMileageRemote(carId: Long) = apiRepository.getMileageRemote(carId)

    fun getDraveFen(id: Long): DraveFenDb? = dbRepository.getDraveFen(id)

    fun getDraveFenForCar(carId: Long) = dbRepository.getDraveFenForCar(carId)

    fun getNewNotifyRequired(): Boolean = prefsRepository.getNewNotifyRequired()

    fun getNotificationsAllowed(): Boolean = prefsRepository.getNotificationsAllowed()

    suspend fun getForumNotifications() = forumApiRepository.getForumNotifications()

    suspend fun getOilSpendingsRemote(carId: Long) = apiRepository.getOilSpendingsRemote(carId)

    fun getTalsaTec(id: Long): TalsaTec? = dbRepository.getTalsaTec(id)

    fun getTalsaTecByRemoteId(remoteId: Long): TalsaTec? = dbRepository.getTalsaTecByRemoteId(remoteId)

    fun getLastTalsaTec(carId: Long): TalsaTec? = dbRepository.getLastTalsaTec(carId)

    fun getOilSpendingsForCar(carId: Long) = dbRepository.getOilSpendingsForCar(carId)

    suspend fun getOtherSpendingsRemote(carId: Long) = apiRepository.getOtherSpendingsRemote(carId)

    fun getDalnoTix(id: Long): DalnoTixDb? = dbRepository.getDalnoTix(id)

    fun getDalnoTixByRemoteId(remoteId: Long): DalnoTixDb? = dbRepository.getDalnoTixByRemoteId(remoteId)

    fun getOtherSpendingsForCar(carId: Long) = dbRepository.getOtherSpendingsForCar(carId)

    fun getOtherSpendingsToSync(carId: Long) = dbRepository.getOtherSpendingsToSync(carId)

    /**
     * Named arguments keep this pass-through correct if ApiService reorders its parameters. Every
     * filter defaults to null, so getCatalog() with no arguments forwards ten nulls.
     */
    suspend fun getCatalog(
        makerId: Long? = null,
        modelId: Long? = null,
        carId: Long? = null,
        engineId: Long? = null,
        categoryId: Long? = null,
        query: String? = null,
        language: String? = null,
        sort: String? = null,
        offset: Int? = null,
        limit: Int? = null
    ) = apiRepository.getCatalog(
        makerId = makerId,
        modelId = modelId,
        carId = carId,
        engineId = engineId,
        categoryId = categoryId,
        query = query,
        language = language,
        sort = sort,
        offset = offset,
        limit = limit
    )

    fun getStoredFiles() = fileRepository.getStoredFiles()

    /**
     * Wraps screen in PollsRequest before the call. The showed-poll record kept by addShowedPoll
     * is not consulted here.
     */
    suspend fun getPolls(screen: String) = apiRepository.getPolls(PollsRequest(screen))

    suspend fun getProfile() = apiRepository.getProfile()

    suspend fun getRecommendations(carId: Long) = apiRepository.getRecommendations(carId)

    suspend fun getRemindersRemote(carId: Long) = apiRepository.getRemindersRemote(carId)

    fun getReminder(id: Long): RemindersDb? = dbRepository.getReminder(id)

    suspend fun getReminderTemplates(carId: Long, mileage: Int?) = apiRepository.getReminderTemplates(carId, mileage)

    fun getLaunchCount(): Int = prefsRepository.getLaunchCount()

    suspend fun getSettings() = apiRepository.getSettings()

    fun getShowedPolls(screen: String) = prefsRepository.getShowedPolls(screen)

    fun getShowSpendingsTip(): Boolean = prefsRepository.getShowSpendingsTip()

    fun getShowStatisticsTip(): Boolean = prefsRepository.getShowStatisticsTip()

    fun getShowMileageTip(): Boolean = prefsRepository.getShowMileageTip()

    fun getSpendingsDataFile(languageCode: String): File = fileRepository.getSpendingsDataFile(languageCode)

    fun getSpendingsDataDir(languageCode: String): File = fileRepository.getSpendingsDataDir(languageCode)

    fun getSpendingsTranslationFile(languageCode: String): File = fileRepository.getSpendingsTranslationFile(languageCode)

    /**
     * Arguments pass by position, and dateFrom, dateTo and lastId are all Long?, so changing the
     * parameter order here or in ApiService.getSpendingsRemote would swap values without a compile
     * error. Only limit has no default. Every filter left null is forwarded as null.
     */
    suspend fun getSpendingsRemote(
        carId: Long,
        type: Int? = null,
        dateFrom: Long? = null,
        dateTo: Long? = null,
        lastId: Long? = null,
        category: Int? = null,
        limit: Int
    ) = apiRepository.getSpendingsRemote(carId, type, dateFrom, dateTo, lastId, category, limit)

    fun getTempDir(): File = fileRepository.getTempDir()

    fun getExportDir(): File = fileRepository.getExportDir()

    fun getTranslationsDir(languageCode: String): File = fileRepository.getTranslationsDir(languageCode)

    fun getTranslationsZip(): File = fileRepository.getTranslationsZip()

    fun getTranslationFile(languageCode: String): File = fileRepository.getTranslationFile(languageCode)

    /**
     * The address is fixed and takes no language code, unlike the per-language spendings file
     * getters below. The result is returned exactly as the API gives it.
     */
    suspend fun downloadSpendingsData() =
        apiRepository.downloadZip("https://files.example/translations/zip/prod/spendings_data.zip")

    /**
     * The four statistics calls below forward the same positional arguments. period is required,
     * while both date bounds may be null.
     */
    suspend fun getDetailStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, period: Int) =
        apiRepository.getDetailStatistics(carId, dateFrom, dateTo, period)

    suspend fun getGasStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, period: Int) =
        apiRepository.getGasStatistics(carId, dateFrom, dateTo, period)

    suspend fun getOilStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, period: Int) =
        apiRepository.getOilStatistics(carId, dateFrom, dateTo, period)

    suspend fun getOtherStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, period: Int) =
        apiRepository.getOtherStatistics(carId, dateFrom, dateTo, period)

    fun getLastDraveFen(carId: Long): DraveFenDb? = dbRepository.getLastDraveFen(carId)

    // The API expects the car id before the type
    suspend fun getVehicleData(type: String, carId: Long, language: String, dateFrom: Long?, dateTo: Long?) =
        apiRepository.getVehicleData(carId, type, language, dateFrom, dateTo)

    /**
     * Read from the local database. getUserRemote asks the API instead.
     */
    fun getUserEmail(): String? = dbRepository.getUserEmail()

    fun getUnsyncedFiles(carId: Long) = dbRepository.getUnsyncedFiles(carId)

    fun getUser(): UserDb? = dbRepository.getUser()

    suspend fun getUserRemote() = apiRepository.getUserRemote()

    suspend fun getUserCurrencies() = apiRepository.getUserCurrencies()

    fun getLanguage(): String? = prefsRepository.getLanguage()

    fun getUnits(): String? = prefsRepository.getUnits()

    fun getUserId(): Long? = dbRepository.getUserId()

    /**
     * Forwarded by name in the same way as getCatalog. All ten filters default to null and are
     * passed on unchanged.
     */
    suspend fun getVideos(
        makerId: Long? = null,
        modelId: Long? = null,
        carId: Long? = null,
        engineId: Long? = null,
        categoryId: Long? = null,
        query: String? = null,
        language: String? = null,
        sort: String? = null,
        offset: Int? = null,
        limit: Int? = null
    ) = apiRepository.getVideos(
        makerId = makerId,
        modelId = modelId,
        carId = carId,
        engineId = engineId,
        categoryId = categoryId,
        query = query,
        language = language,
        sort = sort,
        offset = offset,
        limit = limit
    )

    /**
     * Pairs with getLaunchCount. The counting itself happens in preferences, not in this class.
     */
    fun incrementLaunchCount() = prefsRepository.incrementLaunchCount()

    fun insertCar(car: CarDb): Long = dbRepository.insertCar(car)

    fun insertCarDefaultPhoto(carDefaultPhotoDb: CarDefaultPhotoDb) = dbRepository.insertCarDefaultPhoto(carDefaultPhotoDb)

    fun insertCars(cars: List<CarDb>) = dbRepository.insertCars(cars)

    fun insertDetailSpending(detailSpendingDb: DetailSpendingDb): Long = dbRepository.insertDetailSpending(detailSpendingDb)

    fun insertDetailSpendings(list: List<DetailSpendingDb>) = dbRepository.insertDetailSpendings(list)

    fun insertFile(file: FileDb): Long = dbRepository.insertFile(file)

    fun insertFiles(files: List<FileDb>) = dbRepository.insertFiles(files)

    fun insertGasSpending(gasSpendingDb: GasSpendingDb): Long = dbRepository.insertGasSpending(gasSpendingDb)

    fun insertDraveFen(draveFenDb: DraveFenDb) = dbRepository.insertDraveFen(draveFenDb)

    fun insertDraveFenList(draveFenListDb: List<DraveFenDb>) =
        dbRepository.insertDraveFenList(draveFenListDb)

    fun insertNotification(notificationDb: PushNotificationDb) = dbRepository.insertNotification(notificationDb)

    fun insertTalsaTec(talsaTecDb: TalsaTec): Long = dbRepository.insertTalsaTec(talsaTecDb)

    fun insertDalnoTix(dalnoTixDb: DalnoTixDb): Long = dbRepository.insertDalnoTix(dalnoTixDb)

    fun insertOtherSpendings(list: List<DalnoTixDb>) = dbRepository.insertOtherSpendings(list)

    fun insertReminder(remindersDb: RemindersDb): Long = dbRepository.insertReminder(remindersDb)

    fun insertStatisticsUpdateHistory(statisticsUpdateHistoryDb: StatisticsUpdateHistoryDb): Long =
        dbRepository.insertStatisticsUpdateHistory(statisticsUpdateHistoryDb)

    /**
     * Read from preferences separately from isLoggedIn. This class derives neither flag from the
     * other.
     */
    fun isAuthorized(): Boolean = prefsRepository.isAuthorized()

    fun isDatabaseEmpty(): Boolean = dbRepository.isDatabaseEmpty()

    fun isDarkTheme(): Boolean = prefsRepository.isDarkTheme()

    fun isGdprShowed(): Boolean = prefsRepository.isGdprShowed()

    fun isLoggedIn(): Boolean = prefsRepository.isLoggedIn()

    suspend fun isManualAvailable(carId: Long) = apiRepository.isManualAvailable(carId)

    // Per-type notification flags count as enabled while notifications are switched off
    fun isNotificationAdvicesEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationAdvicesEnabled() else true

    /**
     * The same master-switch rule as for advices applies here and to every per-type getter down to
     * updates.
     */
    fun isNotificationArticlesEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationArticlesEnabled() else true

    fun isNotificationCommentsEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationCommentsEnabled() else true

    fun isNotificationForumEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationForumEnabled() else true

    fun isNotificationLifehacksEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationLifehacksEnabled() else true

    fun isNotificationManualsEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationManualsEnabled() else true

    fun isNotificationMileageEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationMileageEnabled() else true

    fun isNotificationNewsEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationNewsEnabled() else true

    fun isNotificationPollsEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationPollsEnabled() else true

    fun isNotificationRemindersEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationRemindersEnabled() else true

    fun isNotificationSpendingsEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationSpendingsEnabled() else true

    fun isNotificationUpdatesEnabled(): Boolean =
        if (prefsRepository.isNotificationsEnabled()) prefsRepository.isNotificationUpdatesEnabled() else true

    fun isRateDialogShowed(): Boolean = prefsRepository.isRateDialogShowed()

    fun isServerOffline(): Boolean = prefsRepository.isServerOffline()

    suspend fun loadConfig() = apiRepository.loadConfig()

    suspend fun login(request: LoginRequest) = apiRepository.login(request)

    suspend fun loginShopApp(request: LoginShopAppRequest) = apiRepository.loginShopApp(request)

    fun markNotificationsAsRead(): Int = dbRepository.markNotificationsAsRead()

    suspend fun recoverPassword(request: PasswordRecoverRequest) = apiRepository.recoverPassword(request)

    suspend fun refreshToken() = apiRepository.refreshToken()

    suspend fun register(request: RegisterRequest) = apiRepository.register(request)

    suspend fun requestManual(api: RequestManualAPI) = apiRepository.requestManual(api)

    fun saveArchive(inputStream: InputStream): Boolean = fileRepository.saveArchive(inputStream)

    /**
     * The nullable result of the storage call is passed back unchanged.
     */
    fun saveBitmap(bitmap: Bitmap, name: String): String? = fileRepository.saveBitmap(bitmap, name)

    /**
     * A null File from storage is passed back as is.
     */
    fun saveFile(url: String, name: String): File? = fileRepository.saveFile(url, name)

    /**
     * Map values may be null and are handed to preferences as they are.
     */
    fun saveSettings(map: Map<String, Any?>) = prefsRepository.saveSettings(map)

    fun saveUser(userDb: UserDb): Long = dbRepository.saveUser(userDb)

    fun saveAuthToken(token: String) = prefsRepository.saveAuthToken(token)

    suspend fun searchCars(query: String) = apiRepository.searchCars(query)

    suspend fun searchManuals(query: String) = apiRepository.searchManuals(query)

    suspend fun sendAnswer(request: AnswerRequest) = apiRepository.sendAnswer(request)

    suspend fun sendDeviceToken(token: String) = apiRepository.sendDeviceToken(DeviceTokenRequest(token))

    suspend fun sendNotificationOpened(notificationId: Long) = apiRepository.sendNotificationOpened(notificationId)

    fun setAppLaunched() = prefsRepository.setAppLaunched()

    fun setCountryIso(countryIso: String) = prefsRepository.setCountryIso(countryIso)

    fun setDarkTheme(enabled: Boolean) = prefsRepository.setDarkTheme(enabled)

    suspend fun setForumNotificationsViewed(request: ForumNotificationsViewedRequest) =
        forumApiRepository.setForumNotificationsViewed(request)

    fun setGdprShowed() = prefsRepository.setGdprShowed()

    fun setGuest(guest: Boolean) = prefsRepository.setGuest(guest)

    fun setLoggedIn(loggedIn: Boolean) = prefsRepository.setLoggedIn(loggedIn)

    fun setLastSyncTime(time: Long) = prefsRepository.setLastSyncTime(time)

    suspend fun setMainCar(carId: Long) = apiRepository.setMainCar(carId)

    fun setManualTipShowed(showed: Boolean) = prefsRepository.setManualTipShowed(showed)

    fun setMileageTipShowed(showed: Boolean) = prefsRepository.setMileageTipShowed(showed)

    fun setNewNotifyRequired(required: Boolean) = prefsRepository.setNewNotifyRequired(required)

    suspend fun setNotifications(request: SetNotificationsRequest) = apiRepository.setNotifications(request)

    fun setNotificationsAsked() = prefsRepository.setNotificationsAsked()

    /**
     * Per-type setters write the stored flag regardless of the master switch. While notifications
     * are switched off, the matching getters still answer true, so a value written here shows only
     * after setNotificationsEnabled(true).
     */
    fun setNotificationAdvicesEnabled(enabled: Boolean) = prefsRepository.setNotificationAdvicesEnabled(enabled)

    fun setNotificationArticlesEnabled(enabled: Boolean) = prefsRepository.setNotificationArticlesEnabled(enabled)

    fun setNotificationCommentsEnabled(enabled: Boolean) = prefsRepository.setNotificationCommentsEnabled(enabled)

    fun setNotificationForumEnabled(enabled: Boolean) = prefsRepository.setNotificationForumEnabled(enabled)

    fun setNotificationLifehacksEnabled(enabled: Boolean) = prefsRepository.setNotificationLifehacksEnabled(enabled)

    fun setNotificationManualsEnabled(enabled: Boolean) = prefsRepository.setNotificationManualsEnabled(enabled)

    fun setNotificationMileageEnabled(enabled: Boolean) = prefsRepository.setNotificationMileageEnabled(enabled)

    fun setNotificationNewsEnabled(enabled: Boolean) = prefsRepository.setNotificationNewsEnabled(enabled)

    fun setNotificationPollsEnabled(enabled: Boolean) = prefsRepository.setNotificationPollsEnabled(enabled)

    fun setNotificationRemindersEnabled(enabled: Boolean) = prefsRepository.setNotificationRemindersEnabled(enabled)

    fun setNotificationSpendingsEnabled(enabled: Boolean) = prefsRepository.setNotificationSpendingsEnabled(enabled)

    fun setNotificationUpdatesEnabled(enabled: Boolean) = prefsRepository.setNotificationUpdatesEnabled(enabled)

    /**
     * Only the master flag is written here. Switching it off makes every per-type isNotification
     * getter above return true. Switching it on makes them return their stored per-type values
     * again.
     */
    fun setNotificationsEnabled(enabled: Boolean) = prefsRepository.setNotificationsEnabled(enabled)

    fun setOnboardingShowed(showed: Boolean) = prefsRepository.setOnboardingShowed(showed)

    fun setRateDialogShowed(showed: Boolean) = prefsRepository.setRateDialogShowed(showed)

    fun setServerOffline(offline: Boolean) = prefsRepository.setServerOffline(offline)

    fun setUnits(units: String) = prefsRepository.setUnits(units)

    fun skipOnboarding() = prefsRepository.skipOnboarding()

    suspend fun syncAuth(request: AuthSyncRequest) = apiRepository.syncAuth(request)

    suspend fun syncGuest(api: GuestSyncAPI) = apiRepository.syncGuest(api)

    fun updateCar(car: CarDb): Int = dbRepository.updateCar(car)

    suspend fun updateCarRemote(carId: Long, request: CarRequest) = apiRepository.updateCarRemote(carId, request)

    fun updateDetailSpending(detailSpendingDb: DetailSpendingDb): Int = dbRepository.updateDetailSpending(detailSpendingDb)

    suspend fun updateGasSpendingRemote(id: Long, request: GasSpendingRequest) =
        apiRepository.updateGasSpendingRemote(id, request)

    fun updateGasSpending(gasSpendingDb: GasSpendingDb): Int = dbRepository.updateGasSpending(gasSpendingDb)

    suspend fun updateMileage(carId: Long, request: UpdateMileageRequest) = apiRepository.updateMileage(carId, request)

    fun updateDraveFen(draveFenDb: DraveFenDb) = dbRepository.updateDraveFen(draveFenDb)

    fun updateNotifications(notificationsDb: List<PushNotificationDb>) = dbRepository.updateNotifications(notificationsDb)

    suspend fun updateTalsaTecRemote(id: Long, request: TalsaTecRequest) =
        apiRepository.updateTalsaTecRemote(id, request)

    fun updateTalsaTec(talsaTecDb: TalsaTec): Int = dbRepository.updateTalsaTec(talsaTecDb)

    fun updateDalnoTix(dalnoTixDb: DalnoTixDb): Int = dbRepository.updateDalnoTix(dalnoTixDb)

    suspend fun updatePhotos(carId: Long, request: CarPhotosRequest) = apiRepository.updatePhotos(carId, request)

    fun updateReminder(remindersDb: RemindersDb): Int = dbRepository.updateReminder(remindersDb)

    suspend fun updateReminderRemote(id: Long, request: ReminderRequest) = apiRepository.updateReminderRemote(id, request)

    suspend fun updateDetailSpendingsRemote(id: Long, request: DetailSpendingsRequest) =
        apiRepository.updateDetailSpendingsRemote(id, request)

    suspend fun updateOtherSpendingsRemote(id: Long, request: OtherSpendingsRequest) =
        apiRepository.updateOtherSpendingsRemote(id, request)

    suspend fun updateUser(request: UpdateUserRequest) = apiRepository.updateUser(request)

    suspend fun updateUserCurrency(request: UpdateUserCurrencyRequest) = apiRepository.updateUserCurrency(request)

    fun updateUserLocal(userDb: UserDb): Int = dbRepository.updateUserLocal(userDb)

    fun updateUserSettings(userDb: UserDb): Int = dbRepository.updateUserSettings(userDb)

    suspend fun uploadPhoto(type: String, photo: MultipartBody.Part) = apiRepository.uploadPhoto(type, photo)

    suspend fun uploadUserPhoto(body: RequestBody, photo: MultipartBody.Part) = apiRepository.uploadUserPhoto(body, photo)

    suspend fun validateToken(request: ValidateTokenRequest) = apiRepository.validateToken(request)

    suspend fun verifyEmail(code: String) = apiRepository.verifyEmail(code)
}
