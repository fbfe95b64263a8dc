/*
 * Wraps DataFacade calls for car lookups and paged manual videos, and turns each result into
 * Success or RequestError. The network methods share one pattern: a successful response body goes
 * through a domain mapper, while a failed one has its error body parsed into a message that is
 * returned with the HTTP status code.
 */
package app.sync

import app.data.DataFacade
import app.model.Car
import app.model.ErrorMessage
import app.model.MainCategories
import app.model.ManualYoutube
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.CarMapper
import de.lanvivex.club.domain.mappers.CategoryMapper
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.YoutubeVideoMapper

class ManualsRepository2(private val dataManager: DataFacade) {

    /**
     * Yields Success(true) when a stored car exists for this car's serverId and Success(false)
     * otherwise, so it never returns an error.
     */
    suspend fun hasRegisteredAccount(car: Car): ApiResponse<Boolean> =
        dataManager.getCar(car.serverId)
            .let { Success(it != null) }

    suspend fun getLastSpendingItem(): ApiResponse<Car> =
        dataManager.getCurrentCar()?.let { Success(CarMapper.toLocalCar(it)) } ?: RequestError()

    suspend fun fetchManuals(limit: Int, page: Int): ApiResponse<Pair<List<ManualYoutube>, Boolean>> {
        val response = dataManager.getLifehacks(page = page, limit = limit)
        if (response.isSuccessful) {
            val data = response.body()!!.data
            val manuals = data.map { YoutubeVideoMapper.fromRemote(it) }
            // True when the page came back shorter than limit. For example, a limit of 20 with 12
            // items gives true.
            val hasMore = data.size < limit
            return Success(Pair(manuals, hasMore))
        }
        val error = ErrorMapper.parseError(response.errorBody()?.string().orEmpty())
        // Uses the parsed error's name when there is one and otherwise the second value of the
        // parse result.
        val errorMessage: String = error.first?.errorName ?: error.second
        return RequestError(ErrorMessage(null, errorMessage), response.code())
    }

    suspend fun fetchCategory(firstId: Long?, secondId: Long?, thirdId: Long?): ApiResponse<MainCategories> {
        val response = dataManager.getManualsList(firstId, secondId, thirdId)
        if (response.isSuccessful) {
            return Success(CategoryMapper.toCategoryResponse(response.body()!!))
        }
        val errorMessage = ErrorMapper.toErrorMessage(response.errorBody()?.string())
        return RequestError(errorMessage, response.code())
    }
}
