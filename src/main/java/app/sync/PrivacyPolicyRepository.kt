/*
 * Fetches the privacy policy and maps the response into Success, Loading or RequestError.
 */
package app.sync

import app.data.DataFacade
import app.model.ErrorMessage
import app.model.PrivacyPolicy
import app.util.ApiResponse
import app.util.Loading
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.PrivacyPolicyMapper

class PrivacyPolicyRepository(private val dataManager: DataFacade) {
    suspend fun getPrivacyPolicy(): ApiResponse<PrivacyPolicy> {
        val response = dataManager.getPrivacyPolicy()
        when {
            response.isSuccessful -> {
                return Success(PrivacyPolicyMapper.toPrivacyPolicy(response.body()!!.data))
            }
            // A 401 yields Loading instead of an error, leaving the caller in a pending state.
            !response.isSuccessful && response.code() == 401 -> {
                return Loading
            }
            else -> {
                // The message uses the parsed error's errorName when present, otherwise the pair's
                // second value. No status code is passed.
                val error = ErrorMapper.parseError(response.errorBody()?.string())
                return RequestError(error = ErrorMessage(null,
                    error.first?.errorName ?: error.second))
            }
        }
    }
}
