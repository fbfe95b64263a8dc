/*
 * Fetches one page of manual videos from dataManager and maps them to video entities. It returns
 * Success of a pair of the list and a last-page flag, or RequestError with the parsed error text
 * and the HTTP code.
 */
package app.sync

import app.data.DataFacade
import app.model.ErrorMessage
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.ManualsResponse
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.YoutubeVideoMapper

class ManualsRepository(private val dataManager: DataFacade) {
    suspend fun loadManuals(
        limit: Int,
        offset: Int
    ): ApiResponse<*> {
        val response = dataManager.getManuals(limit, offset)
        if (response.isSuccessful) {
            val list = (response.body() as ManualsResponse?)?.data
            // Example: limit 20 with 15 items gives a last-page flag of true; a successful reply
            // with a null body or data list throws here.
            val entities = list!!.map { YoutubeVideoMapper.fromRemote(it) }.toList()
            // Fewer items than requested means the last page was reached
            return Success(entities to (list!!.size < limit))
        } else {
            val (error, message) = ErrorMapper.parseError(response.errorBody()?.string() ?: "")
            val errorMessage = ErrorMessage(null, error?.errorName ?: (message as String))
            return RequestError(errorMessage, response.code())
        }
    }
}
