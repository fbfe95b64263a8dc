/*
 * Loads one page of a remote list through DataFacade and turns the Retrofit-style response into an
 * ApiResponse. A successful response becomes Success holding a pair of the mapped items and a flag
 * that tells the caller whether this was the last page. A failed response becomes RequestError
 * carrying the HTTP status code. The three methods differ only in the DataFacade endpoint they
 * call, the mapper they use and how they build the error message. The class keeps no state apart
 * from the facade.
 */
package app.sync

import app.data.DataFacade
import app.model.ErrorMessage
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.ManualMapper
import de.lanvivex.club.domain.mappers.YoutubeVideoMapper

class ManualListLoader(private val dataManager: DataFacade) {

    suspend fun loadManualsPage(pageSize: Int, pageNumber: Int): ApiResponse<*> {
        val response = dataManager.getLifehacks(page = pageNumber, limit = pageSize)

        if (response.isSuccessful) {
            val carsPage = response.body()
            val carsList = carsPage?.data!!
            val vehicles = carsList.map { YoutubeVideoMapper.fromRemote(it) }.toMutableList()
            // The page counts as last if it came back short, e.g. pageSize 20 with 15 items, or if
            // pageNumber equals the server's meta.lastPage.
            val isLastPage = carsList.size < pageSize || pageNumber == response.body()!!.meta.lastPage
            return Success(Pair(vehicles, isLastPage))
        } else {
            // A missing error body is parsed as an empty string. The pair's first element supplies
            // errorName when it is present; otherwise the second element is used as the text.
            val reason = ErrorMapper.parseError(response.errorBody()?.string().orEmpty())
            val errorText = reason.first?.errorName ?: reason.second
            return RequestError(ErrorMessage(null, errorText), response.code())
        }
    }

    /**
     * Only the ids and paging values are forwarded to getCatalog; ManualMapper converts each
     * returned item.
     */
    suspend fun fetchManuals(
        categoryId: Long? = null,
        makeId: Long? = null,
        modelId: Long? = null,
        bodyId: Long? = null,
        fuelType: String? = null,
        traction: String? = null,
        versionId: String? = null,
        pageSize: Int,
        pageNumber: Int
    ): ApiResponse<*> {
        // the first request parameter keeps its default value
        val pageResponse =
            dataManager.getCatalog(
                categoryId = categoryId,
                manufacturerId = makeId,
                modelGroupId = bodyId,
                modelId = modelId,
                limit = pageSize,
                page = pageNumber
            )
        if (pageResponse.isSuccessful) {
            val response = pageResponse.body()!!
            val vehicles = response.data.map { ManualMapper.fromRemote(it) }
            // The total check also stops paging on a full single page, e.g. total 20, pageSize 20
            // and 20 items returned, where the size test alone would say false.
            val isLastPage = response.meta.total == response.data.size ||
                response.data.size < pageSize ||
                pageNumber == response.meta.lastPage
            return Success(Pair(vehicles, isLastPage))
        } else {
            // Unlike loadManualsPage, the error body is not read here, so callers always receive
            // the fixed text "Error".
            return RequestError(ErrorMessage("Error", null), pageResponse.code())
        }
    }

    suspend fun fetchFilteredManuals(
        categoryId: Long? = null,
        makeId: Long? = null,
        modelId: Long? = null,
        fuelType: Long? = null,
        variant: String? = null,
        capacity: String? = null,
        power: String? = null,
        pageSize: Int,
        pageNumber: Int
    ): ApiResponse<*> {
        // the first request parameter keeps its default value
        val pageResponse =
            dataManager.getVideos(
                categoryId = categoryId,
                manufacturerId = makeId,
                modelId = modelId,
                limit = pageSize,
                page = pageNumber
            )
        if (pageResponse.isSuccessful) {
            val response = pageResponse.body()!!
            // Uses the same mapper as loadManualsPage but returns a read-only list instead of a
            // mutable one.
            val vehicles = response.data.map { YoutubeVideoMapper.fromRemote(it) }
            val isLastPage = response.meta.total == response.data.size ||
                response.data.size < pageSize ||
                pageNumber == response.meta.lastPage
            return Success(Pair(vehicles, isLastPage))
        } else {
            return RequestError(ErrorMessage("Error", null), pageResponse.code())
        }
    }

}
