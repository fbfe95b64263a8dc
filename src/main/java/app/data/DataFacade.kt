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
import app.db.DalnoTixInfoDb
import app.db.NorroVikDb
import app.db.PushNotificationDb
import app.db.RemindersDb
import app.db.StatisticsUpdateHistoryDb
import app.db.UserDb
import app.prefs.AppPreferences
import app.prefs.DatabaseRepository
import app.prefs.SpendingsStorage
import de.lanvivex.club.data.models.remote.DeactivateRequest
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
import de.lanvivex.club.ui.models.Period
import okhttp3.RequestBody
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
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
    fun addShowedPoll(pollId: Long, screen: String) = prefsRepository.addShowedPollId(pollId, screen)

    suspend fun addReminder(request: ReminderRequest) = apiRepository.addReminder(request)

    suspend fun addDetailSpendings(request: DetailSpendingsRequest) = apiRepository.addSpendingDetail(request)

    suspend fun addOtherSpendings(request: OtherSpendingsRequest) = apiRepository.addDalnoTix(request)

    suspend fun changePassword(request: PasswordChangeRequest) = apiRepository.changePassword(request)

    suspend fun checkEmail(email: String) = apiRepository.checkEmail(email)

    /**
     * The clear methods below take no arguments and go only through the database repository.
     * Preferences and stored files are not touched by any of them. Each clearX removes the rows
     * that were created locally and never reached the server (serverId < 0); clearDeletedX
     * removes the rows marked deleted. Both run once a sync has stored the server's copies.
     */
    fun clearCars() = dbRepository.clearCars()

    fun clearDetailSpendings() = dbRepository.clearDetailSpendingRecords()

    fun clearGasSpendings() = dbRepository.clearGasSpendings()

    fun clearNotifications() = dbRepository.clearNotifications()

    fun clearOilSpendings() = dbRepository.clearOilSpendings()

    fun clearOtherSpendings() = dbRepository.clearOtherSpendings()

    fun clearReminders() = dbRepository.clearReminderRecords()

    /**
     * Local and remote deletion are separate. deleteCar touches only the database and
     * deleteCarRemote only the API, so a caller that wants both must call both. Cars are keyed by
     * their server id here, as in getCar.
     */
    fun deleteCar(carId: Long): Int = dbRepository.countCarRecords(carId)

    suspend fun deleteCarRemote(carId: Long) = apiRepository.deleteCar(carId)

    fun deleteCars(cars: List<CarDb>): Int = dbRepository.countCarsIn(cars)

    fun deleteDetailSpending(id: Long): Int = dbRepository.countDetailSpendingRecords(id)

    /**
     * Takes the raw token, while sendDeviceToken wraps its token in DeviceTokenRequest first.
     */
    suspend fun deleteDeviceToken(token: String) = apiRepository.deleteDeviceToken(token)

    /**
     * Touches only the database record. The stored file itself is removed through
     * deleteFileByPath.
     */
    fun deleteFile(file: FileDb): Int = dbRepository.countFiles(file)

    /**
     * Works on file storage only. The matching FileDb row stays until deleteFile or
     * deleteFilesForCar removes it.
     */
    fun deleteFileByPath(path: String) = fileRepository.scheduleDeletion(path)

    /**
     * Removes every file row whose entityId is this id: a car, a spending or a reminder.
     */
    fun deleteFilesForCar(carId: Long) = dbRepository.deleteFile(carId)

    /**
     * Every spending kind is deleted on the server through the same endpoint.
     */
    suspend fun deleteSpendingRemote(id: Long) = apiRepository.deleteSpending(id)

    fun deleteDraveFen(id: Long) = dbRepository.deleteDraveFen(id)

    fun deleteTalsaTec(id: Long): Int = dbRepository.countOilSpendings(id)

    fun deleteDalnoTix(id: Long): Int = dbRepository.countOtherSpendings(id)

    suspend fun deleteDalnoTixRemote(id: Long) = apiRepository.deleteSpending(id)

    fun deleteReminder(remindersDb: RemindersDb): Int = dbRepository.countReminderRecord(remindersDb)

    suspend fun deleteReminderRemote(id: Long) = apiRepository.deleteReminder(id)

    suspend fun deactivateUser(request: DeactivateRequest) = apiRepository.deactivateUser(request)

    suspend fun downloadFile(url: String) = apiRepository.downloadUrl(url)

    /**
     * Every car of the current user that is not marked deleted, oldest first.
     */
    fun getAllCars() = dbRepository.listCarsAll()

    fun getAllDraveFen() = dbRepository.listAllDraveFen()

    fun getAllReminders() = dbRepository.listAllReminderRecords()

    fun getCar(carId: Long): CarDb? = dbRepository.getCar(carId)

    fun getCarDefaultPhoto(carId: Long): CarDefaultPhotoDb? = dbRepository.getCarDefaultPhoto(carId)

    suspend fun getCarRemote(carId: Long) = apiRepository.getCar(carId)

    fun getCarLiveData(carId: Long) = dbRepository.observeCar(carId)

    fun getCarsCount(): Int = dbRepository.countCars()

    /**
     * Cars edited locally since the last sync.
     */
    fun getCarsForSync() = dbRepository.listCars()

    /**
     * Lowercased with the root locale, so the result does not vary with the device locale; for
     * example "DE" becomes "de". A null stored value stays null through the safe call.
     */
    fun getCountryIso(): String? = prefsRepository.getCountry()?.lowercase(Locale.ROOT)

    /**
     * May be null. This is the car marked main.
     */
    fun getCurrentCar(): CarDb? = dbRepository.getFirstCar()

    suspend fun getCarDetailsRemote(carId: Long) = apiRepository.getCar(carId)

    fun getDetailSpendingByRemoteId(remoteId: Long): DetailSpendingDb? = dbRepository.getDetailSpending(remoteId)

    fun getDetailSpendingsForCar(carId: Long) = dbRepository.listDetailSpendings(carId)

    fun getFirstDraveFen(carId: Long): DraveFenDb? = dbRepository.getDraveFen(carId)

    suspend fun getDetailSpendingsRemote(id: Long) = apiRepository.getSpendingDetail(id)

    fun getFilesForCar(carId: Long) = dbRepository.listFiles(carId)

    fun getFilesLiveData(carId: Long) = dbRepository.observeFile(carId)

    fun getFilesToUpload() = dbRepository.listFileRecords()

    /**
     * offset is the number of posts to skip.
     */
    suspend fun getForumTopics(offset: Int, limit: Int) =
        forumApiRepository.loadForumHistory(postsPerPage = limit, offset = offset)

    suspend fun getGasSpendingsRemote(carId: Long) = apiRepository.getGasSpendings(carId)

    /**
     * Accepts a null id and forwards it as is.
     */
    fun getGasSpendingByRemoteId(remoteId: Long?): GasSpendingDb? = remoteId?.let { dbRepository.getGasSpending(it) }

    fun getLastGasSpending(carId: Long): GasSpendingDb? = dbRepository.getGasSpendingFor(carId)

    fun getGasSpendingsForCar(carId: Long) = dbRepository.listGasSpendings(carId)

    suspend fun getGeneralStatistics(carId: Long) = apiRepository.getGeneralStatistic(carId, null, null)

    /**
     * Forwarded by position. dateFrom and dateTo share a type, so their order must stay the same
     * as in ApiService. Null bounds pass through unchanged.
     */
    suspend fun getGeneralStatisticsForPeriod(carId: Long, dateFrom: Long?, dateTo: Long?) =
        apiRepository.getGeneralStatistic(carId, dateFrom, dateTo)

    suspend fun getHistory(carId: Long) = apiRepository.getDraveFen(carId)

    fun getLastSyncTime(): Long = prefsRepository.getLastSessionTime()

    fun getLastStatisticsUpdate(carId: Long): StatisticsUpdateHistoryDb? = dbRepository.getStatistics(carId)

    suspend fun getLifehacks(page: Int, limit: Int) = apiRepository.getLifehacks(limit = limit, page = page)

    /**
     * Cars created locally that the server does not know yet.
     */
    fun getLocalCars() = dbRepository.listCarsDetailed()

    fun getLocalDetailSpendings(carId: Long) = dbRepository.listDetailSpendingsByCar(carId)

    fun getLocalGasSpendings(carId: Long) = dbRepository.listGasRecords(carId)

    suspend fun getManuals(limit: Int, page: Int) = apiRepository.getPdfManuals(limit = limit, page = page)

    suspend fun getManualsList(makerId: Long?, modelId: Long?, modelsGroupId: Long?) =
        apiRepository.getCategoryByCarFilter(makerId, modelId, modelsGroupId)

    suspend fun getMileageRemote(carId: Long) = apiRepository.getDraveFen(carId)

    /**
     * Looks a mileage entry up by its server id.
     */
    fun getDraveFen(id: Long): DraveFenDb? = dbRepository.getMileageRecord(id)

    fun getDraveFenForCar(carId: Long) = dbRepository.listMileageRecordsFor(carId)

    fun getNotificationsAllowed(): Boolean = prefsRepository.isNotificationPushChecked()

    suspend fun getForumNotifications() = forumApiRepository.fetchNotificationBadge()

    suspend fun getOilSpendingsRemote(id: Long) = apiRepository.getTalsaTec(id)

    fun getTalsaTecByRemoteId(remoteId: Long): TalsaTec? = dbRepository.getTalsaTec(remoteId)

    fun getLastTalsaTec(carId: Long): TalsaTec? = dbRepository.getTalsaTecRecord(carId)

    fun getOilSpendingsForCar(carId: Long) = dbRepository.listOilSpendings(carId)

    suspend fun getOtherSpendingsRemote(id: Long) = apiRepository.getDalnoTix(id)

    fun getDalnoTixByRemoteId(remoteId: Long): DalnoTixDb? = dbRepository.getDalnoTix(remoteId)

    fun getOtherSpendingsForCar(carId: Long) = dbRepository.listOtherSpendingsFor(carId)

    /**
     * Other spendings created locally that the server does not know yet.
     */
    fun getOtherSpendingsToSync(carId: Long) = dbRepository.listOtherSpendings(carId)

    /**
     * Named arguments keep this pass-through correct if ApiService reorders its parameters. Every
     * filter defaults to null, so getCatalog() with no arguments asks for the first page of all
     * PDF manuals.
     */
    suspend fun getCatalog(
        categoryId: Long? = null,
        manufacturerId: Long? = null,
        modelGroupId: Long? = null,
        modelId: Long? = null,
        limit: Int? = null,
        page: Int? = null
    ) = apiRepository.getPdfManuals(
        categoryId = categoryId,
        manufacturerId = manufacturerId,
        modelGroupId = modelGroupId,
        modelId = modelId,
        limit = limit,
        page = page
    )

    /**
     * The reminder periods shipped with the app.
     */
    fun getPeriods(): List<Period> = fileRepository.loadPeriods()

    /**
     * Wraps screen in PollsRequest before the call. The showed-poll record kept by addShowedPoll
     * is not consulted here.
     */
    suspend fun getPolls(screen: String) = apiRepository.createPoll(PollsRequest(screen))

    suspend fun getProfile() = apiRepository.getMe()

    suspend fun getRecommendations(engineId: Long) = apiRepository.getEngineRecommendation(engineId)

    suspend fun getRemindersRemote(carId: Long) = apiRepository.getReminders(carId, null)

    /**
     * Looks a reminder up by its local id.
     */
    fun getReminder(id: Long): RemindersDb? = dbRepository.getReminder(id)

    fun getLaunchCount(): Int = prefsRepository.getSessionCount()

    suspend fun getSettings() = apiRepository.getNotificationSettings()

    fun getShowedPolls(screen: String) = prefsRepository.getShowedPollIdsForScreen(screen)

    /**
     * The spending catalogue files unpacked from spendings_data.zip, one per language where the
     * name takes a language code.
     */
    fun getGasDataFile(languageCode: String): File = fileRepository.gasDataFile(languageCode)

    fun getOtherFile(languageCode: String): File = fileRepository.otherFile(languageCode)

    fun getSubcategoriesFile(languageCode: String): File = fileRepository.subcategoriesFile(languageCode)

    /**
     * Arguments pass by name, because start, end and category are all nullable numbers. Every
     * filter left null is forwarded as null.
     */
    suspend fun getSpendingsRemote(
        carId: Long,
        type: Int? = null,
        dateFrom: Long? = null,
        dateTo: Long? = null,
        category: Long? = null,
        limit: Int? = null,
        page: Int
    ) = apiRepository.getSpendingsItemsAll(
        carId = carId, type = type, categories = category, start = dateFrom, end = dateTo, limit = limit, page = page
    )

    fun getBrandFile(): File = fileRepository.brandFile()

    fun getSpecificationsFile(): File = fileRepository.specificationsFile()

    fun getOilTypeFile(languageCode: String): File = fileRepository.oilTypeFile(languageCode)

    fun getViscosityFile(): File = fileRepository.viscosityFile()

    fun getTranslationFile(languageCode: String): File = fileRepository.categoriesFile(languageCode)

    /**
     * The archive is asked for relative to the API's base address, so it comes from the same
     * server as every other call. The result is returned exactly as the API gives it.
     */
    suspend fun downloadSpendingsData() =
        apiRepository.fetchUrl("../translations/zip/prod/spendings_data.zip")

    /**
     * The four statistics calls below forward the same arguments. page is required, while both
     * date bounds may be null.
     */
    suspend fun getDetailStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, page: Int) =
        apiRepository.getSpendingsItemsDetail(carId, start = dateFrom, end = dateTo, page = page)

    suspend fun getGasStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, page: Int) =
        apiRepository.getSpendingsItemsGas(carId, start = dateFrom, end = dateTo, page = page)

    suspend fun getOilStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, page: Int) =
        apiRepository.getSpendingsItemsOil(carId, start = dateFrom, end = dateTo, page = page)

    suspend fun getOtherStatistics(carId: Long, dateFrom: Long?, dateTo: Long?, page: Int) =
        apiRepository.getSpendingsItemsOther(carId, start = dateFrom, end = dateTo, page = page)

    fun getLastDraveFen(carId: Long): DraveFenDb? = dbRepository.getDraveFenRecord(carId)

    // The API expects the car id before the type
    suspend fun getVehicleData(type: String, carId: Long, language: String, dateFrom: Long?, dateTo: Long?) =
        apiRepository.getCategoryStatistic(carId, type, language, dateFrom, dateTo)

    /**
     * Read from the local database. getUserRemote asks the API instead.
     */
    fun getUserEmail(): String? = dbRepository.getUserProfile()?.email

    fun getUser(): UserDb? = dbRepository.getUserProfile()

    suspend fun getUserRemote() = apiRepository.getMe()

    suspend fun getUserCurrencies() = apiRepository.getUserCurrency()

    fun getUnits(): String? = prefsRepository.getUserDistanceUnits()

    /**
     * The user's id on the server, which cars, notifications and the sync are keyed by.
     */
    fun getUserId(): Long? = dbRepository.getUserProfile()?.serverId

    /**
     * Forwarded by name in the same way as getCatalog, for the video manuals.
     */
    suspend fun getVideos(
        categoryId: Long? = null,
        manufacturerId: Long? = null,
        modelGroupId: Long? = null,
        modelId: Long? = null,
        limit: Int? = null,
        page: Int? = null
    ) = apiRepository.getYtManuals(
        categoryId = categoryId,
        manufacturerId = manufacturerId,
        modelGroupId = modelGroupId,
        modelId = modelId,
        limit = limit,
        page = page
    )

    /**
     * Pairs with getLaunchCount. The counting itself happens in preferences, not in this class.
     */
    fun incrementLaunchCount() = prefsRepository.incrementSessionCount()

    fun insertCar(car: CarDb): Long = dbRepository.insertCar(car)

    fun insertCarDefaultPhoto(carDefaultPhotoDb: CarDefaultPhotoDb) = dbRepository.insertCarDefaultPhoto(carDefaultPhotoDb)

    fun insertCars(cars: List<CarDb>) = dbRepository.insertCars(cars)

    fun insertDetailSpending(detailSpendingDb: DetailSpendingDb): Long = dbRepository.insertDetailSpending(detailSpendingDb)

    /**
     * The part rows of a detail spending, keyed by the spending's server id.
     */
    fun insertDetailSpendings(list: List<NorroVikDb>) = dbRepository.insertEntries(list)

    /**
     * Also replaces a row with the same id, which is how a row gets its url after the upload.
     */
    fun insertFile(file: FileDb): Long = dbRepository.insertFile(file)

    fun insertFiles(files: List<FileDb>) = dbRepository.insertFiles(files)

    fun insertGasSpending(gasSpendingDb: GasSpendingDb): Long = dbRepository.insertGasSpending(gasSpendingDb)

    fun insertDraveFen(draveFenDb: DraveFenDb) = dbRepository.updateDraveFen(draveFenDb)

    fun insertDraveFenList(draveFenListDb: List<DraveFenDb>) =
        dbRepository.updateMileageHistories(draveFenListDb)

    fun insertNotification(notificationDb: PushNotificationDb) = dbRepository.updateNotification(notificationDb)

    fun insertTalsaTec(talsaTecDb: TalsaTec): Long = dbRepository.insertTalsaTec(talsaTecDb)

    fun insertDalnoTix(dalnoTixDb: DalnoTixDb): Long = dbRepository.insertDalnoTix(dalnoTixDb)

    /**
     * The category rows of an other spending, keyed by the spending's server id.
     */
    fun insertOtherSpendings(list: List<DalnoTixInfoDb>) = dbRepository.insertRecords(list)

    fun insertReminder(remindersDb: RemindersDb): Long = dbRepository.insertReminder(remindersDb)

    fun insertStatisticsUpdateHistory(statisticsUpdateHistoryDb: StatisticsUpdateHistoryDb): Long =
        dbRepository.insertStatisticsUpdate(statisticsUpdateHistoryDb)

    /**
     * Read from preferences; set once a sign-in or registration has gone through.
     */
    fun isAuthorized(): Boolean = prefsRepository.isUserAuthorized()

    fun isGdprShowed(): Boolean = prefsRepository.isGdprShown()

    /**
     * The opposite of isInternetAvailable.
     */
    fun isServerOffline(): Boolean = !prefsRepository.isInternetAvailable()

    suspend fun login(request: LoginRequest) = apiRepository.login(request)

    suspend fun loginShopApp(request: LoginShopAppRequest) = apiRepository.shopAppLogin(request)

    suspend fun recoverPassword(request: PasswordRecoverRequest) = apiRepository.recoverPassword(request)

    suspend fun refreshToken() = apiRepository.refreshToken()

    suspend fun register(request: RegisterRequest) = apiRepository.register(request)

    suspend fun requestManual(api: RequestManualAPI) = apiRepository.requestManual(api)

    fun saveArchive(inputStream: InputStream): Boolean = fileRepository.extractSpendingsData(inputStream)

    /**
     * The nullable result of the storage call is passed back unchanged; a null bitmap saves
     * nothing and gives null.
     */
    fun saveBitmap(bitmap: Bitmap?, name: String): String? = bitmap?.let { fileRepository.saveBitmap(it, name) }

    /**
     * A null File from storage is passed back as is.
     */
    fun downloadPdf(url: String, name: String): File? = fileRepository.downloadPdf(url, name)

    /**
     * Map values may be null and are handed to preferences as they are.
     */
    fun saveSettings(map: Map<String, Any?>) = prefsRepository.setTrackingSettings(map)

    /**
     * The app keeps one user, in row 1, which every user query reads: saving a user, the guest
     * or the one who signs in, replaces that row.
     */
    fun saveUser(userDb: UserDb): Long = dbRepository.insertUser(userDb.apply { id = 1 })

    /**
     * The Firebase token of this device, sent to the server by sendDeviceToken.
     */
    fun setDeviceToken(token: String) = prefsRepository.setUserDeviceToken(token)

    suspend fun searchCars(query: String) = apiRepository.getCarByNumber(query)

    suspend fun searchManuals(query: String) = apiRepository.searchArticles(query)

    suspend fun sendAnswer(request: AnswerRequest) = apiRepository.answerQuestion(request)

    suspend fun sendDeviceToken(token: String) = apiRepository.registerDeviceToken(DeviceTokenRequest(token))

    suspend fun sendNotificationOpened(notificationId: Long) = apiRepository.markQuestionViewed(notificationId)

    fun setCountryIso(countryIso: String) = prefsRepository.setCountry(countryIso)

    suspend fun setForumNotificationsViewed(request: ForumNotificationsViewedRequest) =
        forumApiRepository.markNotificationsViewed(request)

    fun setGdprShowed() = prefsRepository.markGdprShown()

    fun setLastSyncTime(time: Long) = prefsRepository.setLastSessionTime(time)

    suspend fun setMainCar(carId: Long) = apiRepository.setDefaultCar(carId)

    suspend fun setNotifications(request: SetNotificationsRequest) = apiRepository.setNotificationSettings(request)

    fun setNotificationsAsked(asked: Boolean) = prefsRepository.setNotificationPushForGuest(asked)

    /**
     * Push notifications on this device; email notifications have their own flag.
     */
    fun setNotificationsEnabled(enabled: Boolean) = prefsRepository.setNotificationPushChecked(enabled)

    fun setOnboardingShowed(showed: Boolean) = prefsRepository.setOnboardingShown(showed)

    fun setServerOffline(offline: Boolean) = prefsRepository.setInternetAvailable(!offline)

    fun setUnits(units: String) = prefsRepository.setUserDistanceUnits(units)

    suspend fun syncAuth(request: AuthSyncRequest) = apiRepository.syncUser(request)

    suspend fun syncGuest(api: GuestSyncAPI) = apiRepository.syncGuest(api)

    fun updateCar(car: CarDb): Int = dbRepository.updateCar(car)

    suspend fun updateCarRemote(carId: Long, request: CarRequest) = apiRepository.updateCar(carId, request)

    fun updateDetailSpending(detailSpendingDb: DetailSpendingDb): Int = dbRepository.countDetailSpendings(detailSpendingDb)

    suspend fun updateGasSpendingRemote(id: Long, request: GasSpendingRequest) =
        apiRepository.updateGasSpending(id, request)

    fun updateGasSpending(gasSpendingDb: GasSpendingDb): Int = dbRepository.countGasSpendings(gasSpendingDb)

    suspend fun updateMileage(carId: Long, request: UpdateMileageRequest) = apiRepository.updateMileage(carId, request)

    fun updateDraveFen(draveFenDb: DraveFenDb) = dbRepository.updateMileageRecord(draveFenDb)

    fun updateNotifications(notificationsDb: List<PushNotificationDb>) = dbRepository.updateNotifications(notificationsDb)

    suspend fun updateTalsaTecRemote(id: Long, request: TalsaTecRequest) =
        apiRepository.updateTalsaTec(id, request)

    fun updateTalsaTec(talsaTecDb: TalsaTec): Int = dbRepository.countTalsaTecRecord(talsaTecDb)

    fun updateDalnoTix(dalnoTixDb: DalnoTixDb): Int = dbRepository.countDalnoTixRecord(dalnoTixDb)

    suspend fun updatePhotos(carId: Long, request: CarPhotosRequest) = apiRepository.updateCarPhotos(carId, request)

    fun updateReminder(remindersDb: RemindersDb): Int = dbRepository.updateReminder(remindersDb)

    suspend fun updateReminderRemote(id: Long, request: ReminderRequest) = apiRepository.updateReminder(id, request)

    suspend fun updateDetailSpendingsRemote(id: Long, request: DetailSpendingsRequest) =
        apiRepository.updateSpendingDetail(id, request)

    suspend fun updateOtherSpendingsRemote(id: Long, request: OtherSpendingsRequest) =
        apiRepository.updateDalnoTix(id, request)

    suspend fun updateUser(request: UpdateUserRequest) = apiRepository.updateUser(request)

    suspend fun updateUserCurrency(request: UpdateUserCurrencyRequest) = apiRepository.updateUserCurrency(request)

    /**
     * Writes every column of the row, the token included.
     */
    fun updateUserLocal(userDb: UserDb): Int = dbRepository.countUserRecord(userDb)

    /**
     * Writes the profile columns of the current user's row and leaves the token as it is.
     */
    fun updateUserSettings(userDb: UserDb): Int = dbRepository.countUsers(userDb)

    suspend fun uploadPhoto(type: String, photo: MultipartBody.Part) = apiRepository.uploadImage(type.toRequestBody(MultipartBody.FORM), photo)

    suspend fun uploadUserPhoto(body: RequestBody, photo: MultipartBody.Part) = apiRepository.uploadImageBody(body, photo)

    suspend fun validateToken(request: ValidateTokenRequest) = apiRepository.validatePasswordToken(request)

    // *************************** server calls with no counterpart above ***************************

    suspend fun getCarsRemote() = apiRepository.getCars()

    suspend fun logout() = apiRepository.logout()

    suspend fun getMainCarRemote() = apiRepository.getMainCar()

    suspend fun deleteDraveFenRemote(historyId: Long) = apiRepository.deleteMileage(historyId)

    suspend fun getGasSpendingRemote(id: Long) = apiRepository.getGasSpending(id)

    suspend fun getReminderRemote(id: Long) = apiRepository.getReminder(id)

    suspend fun getOilOverfill(carId: Long) = apiRepository.getOilOverfill(carId)

    suspend fun getPrivacyPolicy() = apiRepository.getPrivacyPolicy()

    suspend fun searchOilArticles(query: String) = apiRepository.searchOilArticles(query)

    suspend fun getMakers() = apiRepository.getMakers()

    suspend fun getGroups(makerId: Long) = apiRepository.getGroups(makerId)

    suspend fun getEngines(modelId: Long) = apiRepository.getEngines(modelId)

    // *************************** local rows for the sync with the server **************************

    /**
     * A user who has not signed in: the stored user row carries no token, and every job works on
     * the local database only.
     */
    fun isGuest(): Boolean = dbRepository.hasNoUser()

    /**
     * The stored "<type> <token>" that the Authorization header carries.
     */
    fun getSessionToken(): String? = dbRepository.getUserName()

    fun getDeletedCarIds(): List<Long> = dbRepository.listCarRecords()

    fun getDeletedDetailSpendingIds(): List<Long> = dbRepository.listAllDetailSpendings()

    fun getDeletedGasSpendingIds(): List<Long> = dbRepository.listAllGasSpendings()

    fun getDeletedOilSpendingIds(): List<Long> = dbRepository.listAllOilSpendings()

    fun getDeletedOtherSpendingIds(): List<Long> = dbRepository.listAllOtherSpendings()

    fun getDeletedReminderIds(): List<Long> = dbRepository.listAllReminders()

    fun getDeletedDraveFenIds(): List<Long> = dbRepository.listDeletedDraveFen()

    fun getLocalOilSpendings(carId: Long) = dbRepository.listTalsaTecRecords(carId)

    fun getLocalReminders(carId: Long) = dbRepository.listReminderItems(carId)

    /**
     * Mileage entries created locally that the server does not know yet.
     */
    fun getLocalDraveFen() = dbRepository.listAllMileageRecordsSorted()

    fun getRemindersForCar(carId: Long) = dbRepository.listReminders(carId)

    /**
     * Reminders of the car that are neither completed nor deleted.
     */
    fun getActiveReminders(carId: Long) = dbRepository.listNotificationsFor(carId)

    fun getDetailSpendingInfo(spendingId: Long) = dbRepository.listEntries(spendingId)

    fun getOtherSpendingInfo(spendingId: Long) = dbRepository.listRecords(spendingId)

    fun deleteDetailSpendingInfo(spendingId: Long) = dbRepository.deleteDetailInfo(spendingId)

    fun deleteOtherSpendingInfo(spendingId: Long) = dbRepository.countRecords(spendingId)

    fun deleteGasSpending(id: Long): Int = dbRepository.countGasSpendingRecords(id)

    fun deleteReminderByRemoteId(id: Long): Int = dbRepository.countReminders(id)

    fun deleteDraveFenForCar(carId: Long) = dbRepository.deleteMileageRecord(carId)

    fun deleteDraveFens(ids: List<Long>) = ids.forEach { dbRepository.deleteDraveFen(it) }

    fun getGasSpendingByDraveFen(draveFenId: Long): GasSpendingDb? = dbRepository.getGasSpendingById(draveFenId)

    fun getTalsaTecByDraveFen(draveFenId: Long): TalsaTec? = dbRepository.getTalsaTecById(draveFenId)

    fun getDetailSpendingByDraveFen(draveFenId: Long): DetailSpendingDb? = dbRepository.getDetailSpendingFor(draveFenId)

    fun getLastDalnoTix(carId: Long): DalnoTixDb? = dbRepository.getDalnoTixRecord(carId)

    /**
     * Removes every row created locally that the server does not know yet, once the server has
     * sent back its own copies.
     */
    fun clearLocalOnlyData() {
        clearCars()
        clearDetailSpendings()
        clearGasSpendings()
        clearOilSpendings()
        clearOtherSpendings()
        clearReminders()
        clearNotifications()
    }

    fun clearDeletedCars() = dbRepository.clearCarRecords()

    fun clearDeletedDetailSpendings() = dbRepository.clearDetailSpendings()

    fun clearDeletedGasSpendings() = dbRepository.clearGasRecords()

    fun clearDeletedOilSpendings() = dbRepository.clearTalsaTecRecords()

    fun clearDeletedOtherSpendings() = dbRepository.clearDalnoTixRecords()

    fun clearDeletedReminders() = dbRepository.clearReminders()

    fun clearDeletedDraveFen() = dbRepository.clearMileageRecords()

    /**
     * Notifications of the current user, newest changes emitted as they are stored.
     */
    fun observeNotifications(userId: Long) = dbRepository.getNotificationItem(userId)

    fun observeDraveFen() = dbRepository.observeDraveFen()

    fun countUnviewedNotifications(userId: Long): Int = dbRepository.countNotifications(userId)

    // *************************** preferences with no counterpart above ****************************

    /**
     * Whether the device was online when last checked; the use cases pick the remote source while
     * it is.
     */
    fun isInternetAvailable(): Boolean = prefsRepository.isInternetAvailable()

    fun setInternetAvailable(available: Boolean) = prefsRepository.setInternetAvailable(available)

    fun setAuthorized() = prefsRepository.setUserAuthorized()

    fun getDeviceToken(): String? = prefsRepository.getUserDeviceToken()

    fun isNotificationsAsked(): Boolean = prefsRepository.isNotificationPushForGuestSet()

    fun isEmailNotificationsEnabled(): Boolean = prefsRepository.isNotificationEmailChecked()

    fun setEmailNotificationsEnabled(enabled: Boolean) = prefsRepository.setNotificationEmailChecked(enabled)

    fun isOnboardingShowed(): Boolean = prefsRepository.isOnboardingShown()

    /**
     * Epoch seconds of the last loss of the connection; the next sync sends the changes since
     * then.
     */
    fun getConnectionLostTime(): Long = prefsRepository.getConnectionLostDateTime()

    fun saveConnectionLostTime() = prefsRepository.saveConnectionLostDateTime()

    fun clearConnectionLostTime() = prefsRepository.clearConnectionLostDateTime()

    fun getTrackingSettings() = prefsRepository.getTrackingSettings()

    fun isSignInPopupShowed(): Boolean = prefsRepository.isSignInPopupShown()

    fun setSignInPopupShowed(showed: Boolean) = prefsRepository.setSignInPopupShown(showed)

    fun isSignInPopupSessionShowed(): Boolean = prefsRepository.isSignInPopupSessionShown()

    fun setSignInPopupSessionShowed(showed: Boolean) = prefsRepository.setSignInPopupSessionShown(showed)

    fun isSignInPopupRemindersShowed(): Boolean = prefsRepository.isSignInPopupRemindersShown()

    fun setSignInPopupRemindersShowed(showed: Boolean) = prefsRepository.setSignInPopupRemindersShown(showed)

    fun isSignInPopupExpenseShowed(): Boolean = prefsRepository.isSignInPopupExpenseShown()

    fun setSignInPopupExpenseShowed() = prefsRepository.markSignInExpensePopupShown()

    fun isTwentyDaysPopupShowed(): Boolean = prefsRepository.isTwentyDaysPopupShown()

    fun setTwentyDaysPopupShowed(showed: Boolean) = prefsRepository.setTwentyDaysPopupShown(showed)

    fun isDebugTutorialsEnabled(): Boolean = prefsRepository.isDebugNeedShowTutorials()

    fun setDebugTutorialsEnabled(enabled: Boolean) = prefsRepository.setDebugNeedShowTutorials(enabled)

    fun isTutorialNoMileageMainShowed(): Boolean = prefsRepository.isTutorialNoMileageMainShown()

    fun setTutorialNoMileageMainShowed(showed: Boolean) = prefsRepository.setTutorialNoMileageMainShown(showed)

    fun isTutorialMainScreenShowed(): Boolean = prefsRepository.isTutorialMainScreenShown()

    fun setTutorialMainScreenShowed(showed: Boolean) = prefsRepository.setTutorialMainScreenShown(showed)

    fun isTutorialAddNewCarShowed(): Boolean = prefsRepository.isTutorialAddNewCarShown()

    fun setTutorialAddNewCarShowed(showed: Boolean) = prefsRepository.setTutorialAddNewCarShown(showed)

    fun isTutorialAddSpendingShowed(): Boolean = prefsRepository.isTutorialAddSpendingShown()

    fun setTutorialAddSpendingShowed(showed: Boolean) = prefsRepository.setTutorialAddSpendingShown(showed)

    fun isTutorialStatisticShowed(): Boolean = prefsRepository.isTutorialStatisticShown()

    fun setTutorialStatisticShowed(showed: Boolean) = prefsRepository.setTutorialStatisticShown(showed)

    fun isTutorialGuestStatisticShowed(): Boolean = prefsRepository.isTutorialGuestStatisticShown()

    fun setTutorialGuestStatisticShowed(showed: Boolean) = prefsRepository.setTutorialGuestStatisticShown(showed)

    fun isTutorialManualsGroupShowed(): Boolean = prefsRepository.isTutorialManualsGroupShown()

    fun setTutorialManualsGroupShowed(showed: Boolean) = prefsRepository.setTutorialManualsGroupShown(showed)

    fun isTutorialManualsShowed(): Boolean = prefsRepository.isTutorialManualsShown()

    fun setTutorialManualsShowed(showed: Boolean) = prefsRepository.setTutorialManualsShown(showed)

    fun isTutorialTalsaTecShowed(): Boolean = prefsRepository.isTutorialTalsaTecShown()

    fun setTutorialTalsaTecShowed(showed: Boolean) = prefsRepository.setTutorialTalsaTecShown(showed)

    fun isTutorialDalnoTixShowed(): Boolean = prefsRepository.isTutorialDalnoTixShown()

    fun setTutorialDalnoTixShowed(showed: Boolean) = prefsRepository.setTutorialDalnoTixShown(showed)

    fun isTutorialDetailSpendingShowed(): Boolean = prefsRepository.isTutorialDetailSpendingShown()

    fun setTutorialDetailSpendingShowed(showed: Boolean) = prefsRepository.setTutorialDetailSpendingShown(showed)

    fun isTutorialMoreShowed(): Boolean = prefsRepository.isTutorialMoreShown()

    fun setTutorialMoreShowed(showed: Boolean) = prefsRepository.setTutorialMoreShown(showed)
}
