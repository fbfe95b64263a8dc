/*
 * Handles profile data: refreshing the current user through a swappable DataSource, storing a
 * car's file record locally, updating the user and uploading an avatar. dataSource is chosen at
 * construction from the connectivity flag. enableRemoteSource and disableRemoteSource replace it
 * and set that flag to match.
 */
package app.sync

import app.data.DataFacade
import app.model.File as File2
import app.model.User
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.FileMapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ProfileRepository(private val dataManager: DataFacade) : BaseRepository() {

    var dataSource: DataSource

    init {
        dataSource = if (dataManager.isInternetAvailable()) {
            SpendingRepositoryImpl(dataManager)
        } else {
            SpendingRepository(dataManager)
        }
    }

    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    suspend fun fetchData(): ApiResponse<*> {
        return dataSource.refreshCurrentUser()
    }

    suspend fun updateVehicle(id: Long, url: String?, path: String) {
        val file = File2(localPath = path, url = url)
        // deleteFilesForCar runs before insertFile for the same car id, so the new record is
        // written after that delete.
        dataManager.deleteFilesForCar(id)
        dataManager.insertFile(FileMapper.fileToDb(file, id))
    }


    /**
     * Always uses a new SpendingRepositoryImpl, ignoring dataSource and the connectivity flag.
     */
    suspend fun submitOrder(order: User) = SpendingRepositoryImpl(dataManager)
        .updateUser(order)

    suspend fun uploadAvatar(path: String): ApiResponse<String> {
        val file = java.io.File(path)

        val requestFile: RequestBody =
            file.asRequestBody("image/*".toMediaTypeOrNull())

        val body =
            MultipartBody.Part.createFormData("file", file.name, requestFile)

        val description =
            "uplaod avatar image discription".toRequestBody(MultipartBody.FORM)



        val response = dataManager.uploadUserPhoto(description, body)

        when {
            response.isSuccessful -> {
                // A null url becomes an empty string. Errors carry no status code, unlike in the
                // password and engine repositories.
                return Success(response.body()!!.data.url ?: "")
            }

            else -> {
                return RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()))
            }
        }
    }

}
