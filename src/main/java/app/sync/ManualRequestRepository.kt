/*
 * Reads the current user's email and sends a manual request through the data facade. The response
 * becomes Success, or a RequestError built from the parsed error body and the response code. The
 * email from loadCurrentUser is null when getUser returns no user.
 */
package app.sync

import app.data.DataFacade
import app.model.ErrorMessage
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.RequestManualAPI
import de.lanvivex.club.domain.mappers.ErrorMapper

class ManualRequestRepository(private val dataManager: DataFacade) {
    suspend fun loadCurrentUser(): String? {
        return dataManager.getUser()?.email
    }

    suspend fun sendManualRequest(email: String,
                                  requestTypeId: Long?,
                                  carModelId: Long?,
                                  modificationId: Long?,
                                  manualUid: String?): ApiResponse<*> {
        // A modificationId of 0 is sent as null; for example, 0L becomes null while 5L stays 5L.
        val MODIF_ID = if (modificationId == 0L) null else modificationId
        val requestManualAPI = RequestManualAPI(
            email,
            requestTypeId,
            carModelId,
            MODIF_ID,
            manualUid)
        val response = dataManager.requestManual(requestManualAPI)
        return if (response.isSuccessful()) {
            // Success carries an empty string rather than any data from the response.
            Success("")
        } else {
            // The body is put into a string template, so a missing error body reaches parseError
            // as the text "null".
            val pair = ErrorMapper.parseError("${response.errorBody()?.string()}")
            val error = pair.first
            // The message uses the parsed error's errorName when present, otherwise the pair's
            // second value.
            RequestError(ErrorMessage(null, error?.errorName ?: pair.second), response.code())
        }
    }
}
