/*
 * Converts a guest session into a signed-in account and merges the guest's locally stored cars,
 * spendings, reminders, mileage and photos with the server. login, loginShopApp and register each
 * get a LoginResponse. For a guest, the code uploads waiting photo files, builds one CarSyncAPI
 * payload per local car in buildSpendingList, sends them with syncGuest, and stores the cars,
 * mileage, files and spendings that come back. pendingPhotos is shared state: buildSpendingList
 * fills it, and clearPendingPhotos later deletes those files by local path. The payload must be
 * built before clearLocalOnlyData runs.
 */
package app.sync

import app.data.DataFacade
import app.db.CarDb
import app.db.FileDb
import app.db.NorroVikDb
import app.db.UserDb
import app.model.ErrorMessage
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.CarSyncAPI
import de.lanvivex.club.data.models.remote.DetailSpendingsRequest
import de.lanvivex.club.data.models.remote.GasSpendingRequest
import de.lanvivex.club.data.models.remote.GuestSyncAPI
import de.lanvivex.club.data.models.remote.OtherSpendingsRequest
import de.lanvivex.club.data.models.remote.ReminderRequest
import de.lanvivex.club.data.models.remote.TalsaTecRequest
import de.lanvivex.club.data.models.remote.GuestSyncResponse
import de.lanvivex.club.data.models.remote.LoginRequest
import de.lanvivex.club.data.models.remote.LoginResponse
import de.lanvivex.club.data.models.remote.LoginShopAppRequest
import de.lanvivex.club.data.models.remote.RegisterRequest
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.CarSyncMapper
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File
import java.util.Locale

/**
 * All database, file and network access goes through dataManager; pendingPhotos is the only state
 * held here.
 */
class SyncRepository(private val dataManager: DataFacade) {

    /**
     * buildSpendingList adds every file record attached to a car or to one of its entries;
     * clearPendingPhotos reads it to delete the local files.
     */
    private val pendingPhotos = mutableListOf<FileDb>()

    /**
     * Despite the name, the result is whatever getCarsCount returns, i.e. a count of cars rather
     * than a boolean.
     */
    suspend fun hasStoredSession() = dataManager.getCarsCount()
    
    /**
     * Always ends by creating a new local user through createUser, whatever the car count is.
     */
    suspend fun createUserIfNeeded(): ApiResponse<*> {
        hasStoredSession()
        return createUser()
    }
    
    suspend fun createUser(): ApiResponse<*> {
        val userDb = UserDb(
            0L, -1L, null, null, null, null, null, false, "", false, false, null, null, null, "",
            "", false, 0L, true, null, 0L
        )
        // A saveUser result of 0L is treated as failure; any other value counts as success.
        val result = dataManager.saveUser(userDb)
        if (result != 0L) {
            return Success(UserMapper.dbToLocal(userDb))
        } else {
            return RequestError(ErrorMessage("Cannot create user", null))
        }
    }

    /**
     * A missing body, missing data or a non-true emailExist all give Success(false); only an HTTP
     * failure gives RequestError with the parsed error body and status code.
     */
    suspend fun checkEmailExists(email: String): ApiResponse<Boolean> {
        val response = dataManager.checkEmail(email)
        return if (response.isSuccessful) {
            val exists = response.body()?.data?.emailExist == true
            Success(exists)
        } else {
            RequestError(
                ErrorMapper.toErrorMessage(response.errorBody()?.string()),
                response.code()
            )
        }
    }
    
    suspend fun login(email: String, password: String): ApiResponse<*> {
        val response = dataManager.login(LoginRequest(email, password))
        // Both login paths hand off to handleAuthResult, so changes to post-login handling apply
        // to email and shop-app login alike.
        return handleAuthResult(response)
    }
    
    suspend fun loginShopApp(token: String): ApiResponse<*> {
        val response = dataManager.loginShopApp(LoginShopAppRequest(token))
        return handleAuthResult(response)
    }
    
    /**
     * An unsuccessful response ends with RequestError. A signed-in user only gets a fresh token. A
     * guest runs the full merge: upload photos, build the sync body, save the user, sync, store
     * cars, mileage, files and returned spendings, then mark the session authorized.
     */
    suspend fun handleAuthResult(response: Response<LoginResponse>): ApiResponse<*> {
        if (!response.isSuccessful) {
            return RequestError(
                ErrorMapper.toErrorMessage(response.errorBody()?.string()),
                response.code()
            )
        }
        
        if (!dataManager.isGuest()) {
            // No local data: only refresh the token of the stored user
            val user = dataManager.getUser()
            if (user != null) {
                // The stored token joins type and value with a space; for example, tokenType
                // "Bearer" and token "abc" give "Bearer abc".
                user.token = response.body()!!.data.token.tokenType + " " + response.body()!!.data.token.token
            }
            // If getUser returned null, the !! here throws NullPointerException before anything is
            // saved.
            dataManager.updateUserLocal(user!!)
            val users = dataManager.getAllCars()
            // The result carries every stored car, read back after the token update.
            return Success(UserMapper.dbToLocal(user, users))
        } else {
            val userApi = response.body()!!.data.user
            val userDb = UserMapper.apiToDb(userApi, response.body()!!.data.token)
            // Photos are uploaded before buildSpendingList reads the file records, so upload URLs
            // are passed to insertFile first.
            uploadPendingPhotos()
            val body = buildSpendingList()
            // saveUser returns the new local id, which is copied onto userDb for the returned
            // model.
            val userId = dataManager.saveUser(userDb)
            userDb.id = userId
            
            var syncGuestResponse: Response<GuestSyncResponse>? = null
            // buildSpendingList yields one entry per local car, so syncGuest is only called when
            // the guest has at least one car.
            if (body.isNotEmpty()) {
                syncGuestResponse = dataManager.syncGuest(GuestSyncAPI(body))
            }
            
            // Cars from the sync response are only added when the login response has a car list.
            // For example, 2 login cars plus 1 synced car gives 3 stored cars; a null login list
            // stores none, even if the sync returned cars.
            val cars = response.body()!!.data.user.cars?.toMutableList()
            if (syncGuestResponse != null && syncGuestResponse.isSuccessful) {
                val carsData = syncGuestResponse.body()?.cars
                if (carsData != null && carsData.isNotEmpty() && cars != null) {
                    cars.addAll(carsData)
                }
            }
            
            var savedCars: List<CarDb>? = null
            if (cars != null) {
                // Each remote car becomes a CarDb owned by the new user's serverId.
                savedCars = cars.map { CarMapper.fromRemoteCar(it, userDb.serverId) }
                val ids = dataManager.insertCars(savedCars)
                
                // insertCars returns ids in the same order as savedCars, so idx pairs each car
                // with its new row id; fewer ids than cars would throw IndexOutOfBoundsException.
                var idx = 0
                for (car in savedCars) {
                    car.id = ids[idx]
                    // Mileage history is fetched only for cars with mileageLastUpdate set, and is
                    // linked to the local id assigned just above; failed or empty responses are
                    // skipped.
                    if (car.mileageLastUpdate != null) {
                        val notifResponse = dataManager.getMileageRemote(car.serverId)
                        if (notifResponse.isSuccessful) {
                            val mileageList = notifResponse.body()?.data
                            if (mileageList != null) {
                                dataManager.insertDraveFenList(mileageList.map { MileageMapper.fromRemote(car.id, it) })
                            }
                        }
                    }
                    idx++
                }
                
                // Car photos come from the remote car objects and are keyed by the car's serverId;
                // a null result from mapFileList skips that car.
                cars.forEach { car ->
                    val fileDto = FileMapper.mapFileList(car.carPhoto)
                    if (fileDto != null) {
                        val filesDb = fileDto.map { FileMapper.fileToDb(it, car.serverId) }
                        dataManager.insertFiles(filesDb)
                    }
                }
            }
            
            // Only starts the deletion, which runs in a separate coroutine, so files may still
            // exist when this method returns.
            clearPendingPhotos()
            dataManager.clearLocalOnlyData()
            // A null sync response is accepted; storeSyncResponse then only parses the translation
            // files.
            storeSyncResponse(syncGuestResponse)
            dataManager.setAuthorized()
            
            // A stored device token, if any, is sent once the session is authorized.
            val lang = dataManager.getDeviceToken()
            if (lang != null) {
                dataManager.sendDeviceToken(lang)
            }
            
            // savedCars is null when the login response had no car list.
            return Success(UserMapper.dbToLocal(userDb, savedCars))
        }
    }
    
    /**
     * Repeats handleAuthResult's guest branch step for step but never checks isGuest, so any
     * change to one flow must be copied to the other.
     */
    suspend fun register(email: String, password: String, agreedToTerms: Boolean): ApiResponse<*> {
        val response = dataManager.register(
            RegisterRequest(email, password, password, agreedToTerms)
        )
        
        // Registration failures return the parsed error body and HTTP status without touching
        // local data.
        if (!response.isSuccessful) {
            return RequestError(
                ErrorMapper.toErrorMessage(response.errorBody()?.string()),
                response.code()
            )
        }
        
        val userApi = response.body()!!.data.user
        val userDb = UserMapper.apiToDb(userApi, response.body()!!.data.token)
        uploadPendingPhotos()
        val body = buildSpendingList()
        val userId = dataManager.saveUser(userDb)
        userDb.id = userId
        
        var syncGuestResponse: Response<GuestSyncResponse>? = null
        if (body.isNotEmpty()) {
            syncGuestResponse = dataManager.syncGuest(GuestSyncAPI(body))
        }
        
        // As in handleAuthResult, synced cars are merged only when the register response carries a
        // car list.
        val cars = response.body()!!.data.user.cars?.toMutableList()
        if (syncGuestResponse != null && syncGuestResponse.isSuccessful) {
            val carsData = syncGuestResponse.body()?.cars
            if (carsData != null && carsData.isNotEmpty() && cars != null) {
                cars.addAll(carsData)
            }
        }
        
        var savedCars: List<CarDb>? = null
        if (cars != null) {
            savedCars = cars.map { CarMapper.fromRemoteCar(it, userDb.serverId) }
            val ids = dataManager.insertCars(savedCars)
            
            var idx = 0
            for (car in savedCars) {
                car.id = ids[idx]
                if (car.mileageLastUpdate != null) {
                    val notifResponse = dataManager.getMileageRemote(car.serverId)
                    if (notifResponse.isSuccessful) {
                        val mileageList = notifResponse.body()?.data
                        if (mileageList != null) {
                            dataManager.insertDraveFenList(mileageList.map { MileageMapper.fromRemote(car.id, it) })
                        }
                    }
                }
                idx++
            }
            
            cars.forEach { car ->
                val fileDto = FileMapper.mapFileList(car.carPhoto)
                if (fileDto != null) {
                    val filesDb = fileDto.map { FileMapper.fileToDb(it, car.serverId) }
                    dataManager.insertFiles(filesDb)
                }
            }
        }
        
        // Same order as in handleAuthResult: delete photo files, clear local-only data, store sync
        // results, then mark authorized.
        clearPendingPhotos()
        dataManager.clearLocalOnlyData()
        storeSyncResponse(syncGuestResponse)
        dataManager.setAuthorized()
        
        val lang = dataManager.getDeviceToken()
        if (lang != null) {
            dataManager.sendDeviceToken(lang)
        }
        
        return Success(UserMapper.dbToLocal(userDb, savedCars))
    }
    
    /**
     * For each local car, this gathers detail, other, oil and gas spendings and reminders together
     * with their files, and records which mileage entries those items reference. It then sends
     * only the unreferenced mileage entries, attaches the car photos and builds the CarSyncAPI
     * through CarSyncMapper. Categories with no entries are passed as null instead of empty lists.
     */
    private fun buildSpendingList(): List<CarSyncAPI> {
        val allCars = dataManager.getAllCars()
        val spendings = ArrayList<CarSyncAPI>()
        // carIds is shared across all cars rather than reset per car, so an id collected for one
        // car also filters mileage of every later car.
        val carIds = ArrayList<Long>()
        
        for (car in allCars) {
            val mainSpendings = ArrayList<TalsaTecRequest>()
            val gasRequests = ArrayList<GasSpendingRequest>()
            val otherSpendings = ArrayList<OtherSpendingsRequest>()
            val detailedSpendings = ArrayList<DetailSpendingsRequest>()
            val notifications = ArrayList<ReminderRequest>()
            
            // Entries are looked up by the car's serverId, and their files by each entry's
            // serverId.
            val details = dataManager.getDetailSpendingsForCar(car.serverId)
            for (detail in details) {
                val files = dataManager.getFilesForCar(detail.serverId)
                pendingPhotos.addAll(files)
                
                // A draveFenId of null or 0 means no linked mileage entry, so nothing is
                // recorded.
                if (detail.draveFenId != null && detail.draveFenId != 0L) {
                    carIds.add(detail.draveFenId!!)
                }
                
                val request = SpendingMapper.dbToRequest(
                    detail,
                    files,
                    dataManager.getDetailSpendingInfo(detail.serverId)
                )
                detailedSpendings.add(request)
            }
            
            // Despite the variable name, these are other spendings, mapped with DalnoTixMapper
            // into otherSpendings.
            val reminders = dataManager.getOtherSpendingsForCar(car.serverId)
            for (reminder in reminders) {
                val photos = dataManager.getFilesForCar(reminder.serverId)
                pendingPhotos.addAll(photos)
                
                if (reminder.draveFenId != null && reminder.draveFenId != 0L) {
                    carIds.add(reminder.draveFenId!!)
                }
                
                val request = DalnoTixMapper.toRequest(reminder, photos, dataManager.getOtherSpendingInfo(reminder.serverId))
                otherSpendings.add(request)
            }
            
            // Rows from getOilSpendingsForCar go through TalsaTecMapper into mainSpendings, and
            // rows from getGasSpendingsForCar below go through GasSpendingMapper into gasRequests.
            val gasSpendings = dataManager.getOilSpendingsForCar(car.serverId)
            for (gas in gasSpendings) {
                val photos = dataManager.getFilesForCar(gas.serverId)
                pendingPhotos.addAll(photos)
                
                if (gas.draveFenId != null && gas.draveFenId != 0L) {
                    carIds.add(gas.draveFenId!!)
                }
                
                val request = TalsaTecMapper.toRequest(gas, photos)
                mainSpendings.add(request)
            }
            
            val oilSpendings = dataManager.getGasSpendingsForCar(car.serverId)
            for (oil in oilSpendings) {
                val photos = dataManager.getFilesForCar(oil.serverId)
                pendingPhotos.addAll(photos)
                
                if (oil.draveFenId != null && oil.draveFenId != 0L) {
                    carIds.add(oil.draveFenId!!)
                }
                
                val request = GasSpendingMapper.toRequest(oil, photos)
                gasRequests.add(request)
            }
            
            // Reminders carry no draveFenId, so they never add to carIds.
            val otherReminders = dataManager.getRemindersForCar(car.serverId)
            for (reminder in otherReminders) {
                val photos = dataManager.getFilesForCar(reminder.id)
                pendingPhotos.addAll(photos)
                
                val fullReminder = ReminderMapper.fromDbWithFiles(reminder, photos)
                val request = ReminderMapper.toRequest(fullReminder)
                notifications.add(request)
            }
            
            // Mileage entries already referenced by a spending are not sent separately
            val draveFen = dataManager.getDraveFenForCar(car.serverId)
            // For example, with carIds [5, 9] and mileage serverIds 5, 7 and 9, only entry 7 is
            // sent; with no collected ids, every entry is kept.
            val filteredMileage = draveFen.filter { mh ->
                if (carIds.isEmpty()) true else !carIds.contains(mh.serverId)
            }
            val mileageRequests = filteredMileage.map { MileageMapper.toUpdateRequest(it) }
            
            val carPhotos = dataManager.getFilesForCar(car.serverId)
            // Car photos also go into pendingPhotos, so they are deleted along with the entry
            // photos.
            pendingPhotos.addAll(carPhotos)
            
            val syncApi = CarSyncMapper.toSyncApi(
                car,
                carPhotos,
                if (mileageRequests.isNotEmpty()) mileageRequests else null,
                if (detailedSpendings.isNotEmpty()) detailedSpendings else null,
                if (mainSpendings.isNotEmpty()) mainSpendings else null,
                if (otherSpendings.isNotEmpty()) otherSpendings else null,
                if (gasRequests.isNotEmpty()) gasRequests else null,
                if (notifications.isNotEmpty()) notifications else null
            )
            
            // A main car is moved to the front. For example, cars A, B (main) and C give [B, A,
            // C]; each later main car would go ahead of an earlier one.
            if (car.isMain == true) {
                spendings.add(0, syncApi)
            } else {
                spendings.add(syncApi)
            }
        }
        return spendings
    }
    
    private suspend fun clearPendingPhotos() {
        // The coroutine runs on the IO dispatcher in GlobalScope and is not awaited, so the caller
        // carries on at once. Records without a localPath are skipped.
        GlobalScope.launch(Dispatchers.IO) {
            for (photo in pendingPhotos) {
                val path = photo.localPath
                if (path != null) {
                    dataManager.deleteFileByPath(path)
                }
            }
        }
    }
    
    private suspend fun uploadPendingPhotos() {
        val cars = dataManager.getFilesToUpload()
        for (car in cars) {
            val file = File(car.localPath)
            val media = "image/*".toMediaTypeOrNull()
            val body = file.asRequestBody(media)
            val part = MultipartBody.Part.createFormData("file", file.name, body)
            
            val response = dataManager.uploadPhoto("image/*", part)
            if (response.isSuccessful) {
                car.url = response.body()?.data?.url
                dataManager.insertFile(car)
            }
        }
    }
    
    private fun storeSyncResponse(response: Response<GuestSyncResponse>?) {
        // Uses the device language's translation and subcategory files when they exist, and
        // otherwise falls back to the "en" files. Both parsed lists go to
        // SpendingMapper.mapSpending.
        val lang = Locale.getDefault().language
        val langList = if (dataManager.getTranslationFile(lang).exists()) {
            SpendingSelectorItemMapper.parseFile(dataManager.getTranslationFile(lang))
        } else {
            SpendingSelectorItemMapper.parseFile(dataManager.getTranslationFile("en"))
        }
        
        val englishList = if (dataManager.getSubcategoriesFile(lang).exists()) {
            SpendingSelectorItemMapper.parseFile(dataManager.getSubcategoriesFile(lang))
        } else {
            SpendingSelectorItemMapper.parseFile(dataManager.getSubcategoriesFile("en"))
        }
        
        // Nothing is stored unless the sync call returned a successful response.
        if (response != null && response.isSuccessful) {
            val data = response.body()
            val detailedSpendings = data?.detailsSpendings?.map { 
                SpendingMapper.mapSpending(it, langList, englishList) 
            }
            
            if (detailedSpendings != null) {
                for (detail in detailedSpendings) {
                    val spendDb = SpendingMapper.localToDbWithParent(detail, detail.serverId)
                    val id = dataManager.insertDetailSpending(spendDb)
                    
                    // An insert id of 0L skips the spending's info rows and photos; the info rows
                    // are linked through the spending's serverId.
                    if (id != 0L) {
                        val details = ArrayList<NorroVikDb>()
                        for (info in detail.detailsInfo) {
                            val item = SpendingMapper.localDetailToDb(info, spendDb.serverId)
                            details.add(item)
                        }
                        
                        // insertDetailSpendings is skipped when the spending has no info rows.
                        if (details.size > 0) {
                            dataManager.insertDetailSpendings(details)
                        }
                        
                        val photos = detail.spendingsPhotos
                        if (photos != null && photos.isNotEmpty()) {
                            val fileDtos = photos.map { FileMapper.fileToDb(it, detail.serverId) }
                            dataManager.insertFiles(fileDtos)
                        }
                    }
                }
            }
            
            // Oil spendings are stored through TalsaTecMapper. Their photos are keyed by the
            // remote id, and the !! throws if mapFileList returns null for a non-empty photo list.
            data?.oilSpendings?.forEach { oil ->
                val oilDb = TalsaTecMapper.fromApiToDb(oil)
                dataManager.insertTalsaTec(oilDb)
                
                if (oil.photos.isNotEmpty()) {
                    val fileDtos = FileMapper.mapFileList(oil.photos)!!
                    val dbFiles = fileDtos.map { FileMapper.fileToDb(it, oil.id) }
                    dataManager.insertFiles(dbFiles)
                }
            }
            
            // Gas spendings follow the same pattern, with the same !! on mapFileList.
            data?.gasSpendings?.forEach { gas ->
                val gasDb = GasSpendingMapper.dbFromRemote(gas)
                dataManager.insertGasSpending(gasDb)
                
                if (gas.photos.isNotEmpty()) {
                    val fileDtos = FileMapper.mapFileList(gas.photos)!!
                    val dbFiles = fileDtos.map { FileMapper.fileToDb(it, gas.id) }
                    dataManager.insertFiles(dbFiles)
                }
            }
            
            // Unlike detail spendings, other spendings store their info rows and photos without
            // checking the insert result.
            data?.otherSpendings?.let { others ->
                val otherDomainList = others.map { DalnoTixMapper.fromApi(it) }
                for (other in otherDomainList) {
                    val otherDb = DalnoTixMapper.toDbWithId(other, other.serverId)
                    dataManager.insertDalnoTix(otherDb)
                    
                    val infoDbs = other.spendingsInfoOther.map { DalnoTixMapper.infoToDbWithId(otherDb.serverId, it) }
                    dataManager.insertOtherSpendings(infoDbs)
                    
                    val photos = other.spendingsPhotos
                    if (photos != null && photos.isNotEmpty()) {
                        val fileDtos = photos.map { FileMapper.fileToDb(it, other.serverId) }
                        dataManager.insertFiles(fileDtos)
                    }
                }
            }
            
            // Reminder photos are stored only when the list is non-null; an empty list still
            // reaches insertFiles.
            data?.reminders?.let { reminders ->
                val reminderList = reminders.map { ReminderMapper.fromRemote(it) }
                for (reminder in reminderList) {
                    dataManager.insertReminder(ReminderMapper.toDb(reminder))
                    
                    reminder.photos?.let { photos ->
                        val fileDtos = photos.map { FileMapper.fileToDb(it, reminder.serverId) }
                        dataManager.insertFiles(fileDtos)
                    }
                }
            }
        }
    }
    
    /**
     * Only sets the sign-in popup flag back to false; user, car and token data stay as they are.
     */
    fun resetSession() {
        dataManager.setSignInPopupSessionShowed(false)
    }
}
