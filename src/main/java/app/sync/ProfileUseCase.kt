/*
 * Handles profile reads and edits. Fetching and updating the user go through the swappable
 * DataSource, while avatar upload builds an OkHttp multipart request and sends it straight through
 * the facade. enableRemote and disableRemote keep the facade's internet flag and the repository
 * choice in step.
 */
package app.sync

import app.data.DataFacade
import app.model.User
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.ErrorMapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class ProfileUseCase(private val dataManager: DataFacade) : BaseUseCase() {

    var repository: DataSource =
        if (dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)

    fun enableRemote() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemote() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }

    /**
     * The cast is unchecked, so a payload of the wrong type fails only where the User is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRepositoryData() = repository.refreshCurrentUser() as ApiResponse<User?>

    suspend fun saveDetails(user: User) = repository.updateUser(user)

    suspend fun uploadAvatar(path: String?): ApiResponse<String> {
        val file = File(path)
        val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        val description = "uplaod avatar image discription".toRequestBody(MultipartBody.FORM)

        val response = dataManager.uploadUserPhoto(description, body)

        return if (response.isSuccessful) {
            // On success the returned URL is used, or an empty string when it is null; on failure
            // the error body becomes a message paired with the HTTP code.
            val url = response.body()!!.data.url
            Success(url ?: "")
        } else {
            RequestError(
                ErrorMapper.toErrorMessage(response.errorBody()?.string()),
                response.code()
            )
        }
    }
}
