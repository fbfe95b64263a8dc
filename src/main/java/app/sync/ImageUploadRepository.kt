/*
 * Uploads a file as a multipart image and returns the URL the server reports.
 */
package app.sync

import app.data.DataFacade
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.ErrorMapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ImageUploadRepository(private val dataManager: DataFacade) {

    suspend fun uploadImage(file: File, mediaType: String): ApiResponse<String> {
        // When offline, returns RequestError without a message before any request body is built.
        if (!dataManager.isInternetAvailable()) {
            return RequestError(null)
        }

        val requestFile = file.asRequestBody(mediaType.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return dataManager.uploadPhoto(
            type = mediaType,
            photo = body
        ).let {
            // A success without a URL in the body yields an empty string; failures carry the
            // mapped error message and the status code.
            if (it.isSuccessful) Success(it.body()?.data?.url ?: "") else RequestError(
                ErrorMapper.toErrorMessage(it.errorBody()?.string()),
                it.code()
            )
        }
    }
}
