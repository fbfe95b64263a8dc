/*
 * Wraps DataFacade's password recovery calls into ApiResponse results. Error bodies go through
 * ErrorMapper and are returned together with the HTTP status code.
 */
package app.sync

import app.data.DataFacade
import app.model.RecoveryPassword
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.PasswordRecoverRequest
import de.lanvivex.club.data.models.remote.ValidateTokenRequest
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.RestorePasswordMapper

class PasswordRepository(private val dataManager: DataFacade) {

    suspend fun recoverPassword(email: String): ApiResponse<String> {
        val response = dataManager.recoverPassword(PasswordRecoverRequest(email))
        when {
            // Success carries an empty string, so callers get no payload beyond the success
            // itself.
            response.isSuccessful -> return Success("")

            else -> return RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())


        }
    }



    suspend fun validateToken(token: String, email: String): ApiResponse<RecoveryPassword> {
        val response = dataManager.validateToken(ValidateTokenRequest(token, email))
        when {
            response.isSuccessful -> {
                // The non-null assertion throws if a successful response has no body.
                return Success(RestorePasswordMapper.toRestorePassword(response.body()!!))
            }

            // A 422 is not reported as an error: its error body is parsed into a RecoveryPassword
            // and returned as Success, so the result type alone cannot tell it from a 2xx.
            !response.isSuccessful && response.code() == 422 -> {
                return Success(RestorePasswordMapper.run { response.errorBody()?.string().parseRestorePassword() })
            }

            else -> {
                val error = ErrorMapper.toErrorMessage(response.errorBody()?.string())
                return RequestError(error, response.code())
            }

        }
    }
}
