/*
 * Sends a password recovery request for an email and turns the response into Success("success") or
 * RequestError with the mapped error body and HTTP code.
 */
package app.sync

import app.data.DataFacade
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.PasswordRecoverRequest
import de.lanvivex.club.domain.mappers.ErrorMapper

class PasswordRecoveryUseCase(private val dataManager: DataFacade) {

    suspend fun recoverPassword(email: String): ApiResponse<*> {
        val request = PasswordRecoverRequest(email)
        val response = dataManager.recoverPassword(request)

        if (response.isSuccessful) return Success("success")

        return RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())
    }
}
