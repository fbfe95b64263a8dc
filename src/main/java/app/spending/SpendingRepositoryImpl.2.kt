package app.spending

import app.data.DataFacade
import app.db.CarDb
import app.db.DraveFenDb
import app.model.Car
import app.model.ErrorMessage
import app.model.DalnoTix
import app.model.Reminder
import app.util.Loading
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.DraveFenResponse
import de.lanvivex.club.data.models.remote.ReminderResponse
import de.lanvivex.club.data.models.remote.ReminderSingleResponse
import de.lanvivex.club.data.models.remote.SpendingResponce
import de.lanvivex.club.data.models.remote.StatusResponse
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.MileageMapper
import de.lanvivex.club.domain.mappers.DalnoTixMapper
import de.lanvivex.club.domain.mappers.ReminderMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class SpendingRepositoryImpl(private val dataManager: DataFacade) : DataSource {

    /**
     * Work launched here runs on the IO dispatcher and is not tied to any caller, so callers
     * return before it finishes and cancelling a caller does not stop it.
     */
    private val mScoop = CoroutineScope(Dispatchers.IO)

    private fun deleteCachedPhotos(entityId: Long) {
        // The lookup, the row delete and the file deletes run in this order inside one coroutine,
        // so the paths are read before the rows are removed.
        mScoop.launch {
            val spending = dataManager.getOtherSpendingsForCar(entityId)
            dataManager.deleteById(entityId)
            // The null filter is what makes the non-null assertion below hold.
            spending.filter { it.localPath != null }.forEach {
                dataManager.deleteFile(it.localPath!!)
            }
        }
    }

    private fun clearCarCaches(carId: Long) {
        val spendingInputs = dataManager.getOtherSpendingsList(carId)
        val costingInputs = dataManager.getOtherSpendingsForCarAlt(carId)
        val reminderInputs = dataManager.getReminderListForCar(carId)
        val serviceInputs = dataManager.getNotificationsList(carId)
        val serviceLogInputs = dataManager.getSpendingsForCarList(carId)
        // Ids from all five lists plus the car id go into one list; an id present in several lists
        // is processed once per occurrence, each in its own coroutine.
        val idsForDeletion = mutableListOf<Long>()

        spendingInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        costingInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        reminderInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        serviceInputs.forEach {
            idsForDeletion.add(it.serverId)
        }
        serviceLogInputs.forEach {
            // Service log entries contribute their local id, the other lists their server id.
            idsForDeletion.add(it.id)
        }
        idsForDeletion.add(carId)

        idsForDeletion.forEach {
            deleteCachedPhotos(it)
        }
    }

    private fun selectNeighbourMileage(carDb: CarDb?, neighbourId: Long?) {
        if (carDb != null && neighbourId != null) {
            val newRequest = dataManager.getLatestMileage(neighbourId)
            var previousMileage: DraveFenDb? = null
            // Roll the car back to the preceding entry only when the removed one is its current mileage
            if (newRequest?.datetime == carDb.mileageLastUpdate) {
                val filtered = dataManager.getDraveFenForCarList(carDb.serverId)
                        .filter { !it.isDeleted }
                        .sortedWith(ByValueComparator())
                // With fewer than two live entries there is no earlier one to fall back to.
                if (filtered.size >= 2) {
                    val lastMileageBackId = filtered.indexOfFirst { it.serverId == neighbourId }
                    // Not found (-1) or already first (0) leaves the car unchanged; otherwise the
                    // entry just before it in ByValueComparator order becomes the car's mileage.
                    if (lastMileageBackId != -1 && lastMileageBackId != 0) {
                        val newestMileageId = lastMileageBackId - 1
                        previousMileage = filtered[newestMileageId]
                    }
                }
            }

            if (previousMileage != null) {
                carDb.mileageLastUpdate = previousMileage.datetime
                carDb.mileage = previousMileage.mileage
                dataManager.updateCar(carDb)
            }

            // The neighbour is deleted whether or not the car was rolled back.
            dataManager.deleteCar(neighbourId)
        }
    }

    private fun mapErrorResponse(response: Response<*>): app.util.ApiResponse {
        when (response.code()) {
            401 -> {
                // Session expired: drop the stored token
                val userLocal = dataManager.getUserLocal()
                if (userLocal != null) {
                    userLocal.token = null
                    dataManager.updateUserLocal(userLocal)
                }
                // A 401 is reported as Loading, not as a RequestError.
                return Loading
            }
            else -> {
                // The error body is read as a string here; with no body, null is passed to the
                // mapper.
                return RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())
            }
        }
    }

    private suspend fun syncDraveFen(carId: Long) {
        var mileages: List<DraveFenDb>? = null
        val response = dataManager.fetchNotifications(carId)
        if (response.isSuccessful && (response.body() as DraveFenResponse?)?.data != null) {
            val carDb = dataManager.getCarById(carId)
            if (carDb != null) {
                mileages = (response.body() as DraveFenResponse?)?.data?.map {
                    MileageMapper.fromRemote(carDb.serverId, it)
                }!!
            }
            // Stays null when the car is not stored locally, so nothing is deleted in that case.
            mileages?.forEach {
                val latestMileage = dataManager.getLatestMileage(it.serverId!!)
                if (latestMileage == null) {
                    dataManager.deleteMileage(it)
                }
            }
        }
    }

    override suspend fun updateDalnoTix(spending: DalnoTix): app.util.ApiResponse {

        val request = DalnoTixMapper.toRequest(spending)
        val response = dataManager.updateOtherSpendings(spending.serverId, request)
        if (response.isSuccessful) {
            if ((response.body() as SpendingResponce?)?.data != null) {
                val spendingDb = DalnoTixMapper.toDb(spending)
                // The server's mileage id is adopted only when the spending has none yet (null or
                // 0).
                if (spending.draveFenId == null || spending.draveFenId == 0L) {
                    spending.draveFenId = (response.body() as SpendingResponce?)?.data?.mileageId
                    // Throws if the response data carries no mileage id.
                    if (dataManager.getLatestMileage((response.body() as SpendingResponce?)?.data?.mileageId!!) == null) {
                        dataManager.deleteMileage(
                                DraveFenDb(
                                        (response.body() as SpendingResponce?)?.data?.mileageId!!,
                                        (response.body() as SpendingResponce?)?.data?.mileageId!!,
                                        spending.carId,
                                        spendingDb.datetime,
                                        spending.mileage,
                                        null, 0, false, false
                                )
                        )
                    }
                }

                dataManager.saveDalnoTix(spendingDb)
                // Called before saveFiles, so the photo rows saved below are never removed by it.
                dataManager.deleteById(spending.serverId)
                spending.spendingsPhotos?.map {
                    FileMapper.fileToDb(it, spending.serverId)
                }?.apply {
                    dataManager.saveFiles(this)
                }
                return app.util.Success(true)
            }
            return RequestError(ErrorMessage(null, "Other spending was not updated!"))
        } else {
            return mapErrorResponse(response)
        }
    }

    override suspend fun saveReminder(reminder: Reminder): app.util.ApiResponse {

        val request = ReminderMapper.toRequest(reminder)
        val response = dataManager.createReminder(request)
        if (response.isSuccessful) {
            // A missing id falls back to 0 for both fields.
            reminder.serverId = (response.body() as ReminderResponse?)?.data?.id ?: 0L
            reminder.id = (response.body() as ReminderResponse?)?.data?.id ?: 0L
            val reminderDb = ReminderMapper.toDb(reminder)
            val reminderId = dataManager.saveReminderId(reminderDb)
            reminder.photos?.map {
                FileMapper.fileToDb(it, reminderId)
            }?.apply {
                dataManager.saveFiles(this)
            }
            // A zero id from the local save is reported as an error, after the files have already
            // been saved.
            return if (reminderId != 0L) {
                Success<Reminder>(reminder)
            } else {
                RequestError(null)
            }
        } else {
            return mapErrorResponse(response)
        }
    }

    override suspend fun fetchSavedReminder(reminderId: Long): app.util.ApiResponse {
        val response = dataManager.fetchRemoteSpending(reminderId)
        if (response.isSuccessful && response.body() != null) {
            // Throws if the body has no data.
            val reminder = ReminderMapper.fromRemote((response.body() as ReminderSingleResponse?)?.data!!)
            val reminderDb = ReminderMapper.toDb(reminder)
            val originalReminder = dataManager.getReminderById(reminderDb.id)
            // An existing local row is updated; otherwise a new one is inserted.
            if (originalReminder != null) {
                dataManager.saveReminder(reminderDb)
                dataManager.deleteById(reminderId)
            } else {
                dataManager.saveReminderId(reminderDb)
            }
            reminder.photos?.map {
                // Files are linked to the requested id, not to reminderDb.id.
                FileMapper.fileToDb(it, reminderId)
            }?.apply {
                dataManager.saveFiles(this)
            }
            return Success<Reminder>(reminder)
        } else {
            // A 404 removes the local copy before reporting the error.
            if (response.code() == 404) {
                val spending = dataManager.getReminderById(reminderId)
                if (spending != null) {
                    dataManager.countReminders(spending)
                    deleteCachedPhotos(spending.id)
                }
                return RequestError(ErrorMessage(null, "No saved reminders found!"))
            }
            return mapErrorResponse(response)
        }
    }

    override suspend fun uploadCarPhoto(car: Car, indexOfPhotoToRemove: Int): app.util.ApiResponse {

        val uriAddress = car.carPhoto?.get(indexOfPhotoToRemove)
        // The photo stays removed from car even when the request below fails.
        car.carPhoto?.removeAt(indexOfPhotoToRemove)
        val request = CarMapper.toCarPhotosRequest(car)
        val response = dataManager.updateCarPhotos(car.serverId, request)
        if (response.isSuccessful) {
            if ((response.body() as StatusResponse?)?.data?.status == true) {
                mScoop.launch(Dispatchers.IO) {
                    // Only digits after the last '/' are kept, e.g. "/photos/12a3.jpg" gives 123.
                    val id = uriAddress?.substring(uriAddress.lastIndexOf('/'))
                            ?.filter { it.isDigit() }?.toLongOrNull()
                    if (id != null) {
                        dataManager.deleteCar(id)
                    }
                    dataManager.deleteFile(uriAddress.toString())
                    dataManager.updateCar(CarMapper.toDb(car))
                }
            }
            // Any successful response returns Success, carrying false when status is not true.
            return Success((response.body() as StatusResponse?)?.data?.status == true)
        }
        return mapErrorResponse(response)
    }
}
