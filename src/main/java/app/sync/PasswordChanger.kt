/*
 * Sends a password change request and reports success as a Boolean that is true only when the
 * reply has a body whose status is true. Failed replies become RequestError with the mapped error
 * body and the HTTP code.
 */
package app.sync

import app.data.DataFacade
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.PasswordChangeRequest
import de.lanvivex.club.data.models.remote.RestorePasswordResponse
import de.lanvivex.club.domain.mappers.ErrorMapper

class PasswordChanger(private val dataManager: DataFacade) {
    suspend fun changePassword(oldPassword: String, newPassword: String, confirm: String): ApiResponse<Boolean> {
        val response = dataManager.changePassword(PasswordChangeRequest(confirm, oldPassword, newPassword))
        return if (response.isSuccessful) {
            val remote = response.body() as RestorePasswordResponse?
            Success(remote != null && remote.status)
        } else RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())
    }
}
