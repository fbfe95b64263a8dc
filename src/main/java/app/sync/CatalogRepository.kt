/*
 * Each fetch asks DataFacade for one catalogue level, maps every remote item to the app's model,
 * then has MakerGroupMapper shape the list for the selector. The three calls share no state and
 * can run in any order. A failed response, or a successful one without its list, becomes
 * RequestError carrying ErrorMapper's message from the error body and the HTTP code.
 */
package app.sync

import app.data.DataFacade
import app.model.Utils
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.EngineMapper
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.GroupMapper
import de.lanvivex.club.domain.mappers.MakerGroupMapper
import de.lanvivex.club.domain.mappers.MakerMapper

/**
 * The car catalogue for the car selector: makers, then a maker's model groups, then a model's
 * engines, each as the selector's list of headers and items. The catalogue lives on the server
 * only.
 */
class CatalogRepository(private val dataManager: DataFacade) {

    suspend fun fetchMakers(): ApiResponse<List<Utils>> {
        val response = dataManager.getMakers()
        // A missing makers list counts as a failure, so the caller gets RequestError rather than
        // an empty Success.
        val makers = response.body()?.makers
        return if (response.isSuccessful && makers != null) {
            // For example, three remote makers become three mapped makers, which buildMakerList
            // then arranges into headers and items.
            Success(MakerGroupMapper.buildMakerList(makers.map { MakerMapper.fromRemote(it) }))
        } else RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())
    }

    suspend fun fetchGroups(makerId: Long): ApiResponse<List<Utils>> {
        val response = dataManager.getGroups(makerId)
        // The groups come under the body's data field, not a makers one.
        val groups = response.body()?.data
        return if (response.isSuccessful && groups != null) {
            Success(MakerGroupMapper.flattenGroups(groups.map { GroupMapper.fromRemote(it) }))
        } else RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())
    }

    suspend fun fetchEngines(modelId: Long): ApiResponse<List<Utils>> {
        val response = dataManager.getEngines(modelId)
        val engines = response.body()?.data
        // Engines sharing a name end up under one heading through groupEnginesByName.
        return if (response.isSuccessful && engines != null) {
            Success(MakerGroupMapper.groupEnginesByName(engines.map { EngineMapper.mapEngine(it) }))
        } else RequestError(ErrorMapper.toErrorMessage(response.errorBody()?.string()), response.code())
    }
}
