/*
 * Provides recommendation data in two ways. fetchRecommendations reads the main car through the
 * stored DataSource. loadRecommendations calls dataManager directly for one car and maps the reply
 * into recommendation groups. The source is chosen at construction from the internet flag and
 * changes only through setSource, enableRemoteSource or disableRemoteSource.
 */
package app.sync

import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.RecommendationResponse
import de.lanvivex.club.domain.mappers.RecommendationMapper
import de.lanvivex.club.domain.mappers.ErrorMapper
import app.model.ErrorMessage

class RecommendationRepository(private val dataManager: DataFacade) : BaseUseCase() {
    private var source: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun fetchRecommendations(): ApiResponse<*> {
        // Guests get a fresh local repository for this call only; source itself is left unchanged.
        if (dataManager.isGuest()) {
            return SpendingRepository(dataManager).fetchMainCar()
        }
        return source.fetchMainCar()
    }

    suspend fun loadRecommendations(carId: Long): ApiResponse<*> {
        val response = dataManager.getRecommendations(carId)
        if (response.isSuccessful) {
            val apiData = (response.body() as RecommendationResponse?)?.data
            val groups = apiData?.let { RecommendationMapper.toRecommendationGroups(it) }
            // A successful reply without data yields RequestError with an empty ErrorMessage and
            // no HTTP code.
            return if (groups != null) {
                Success(groups)
            } else {
                RequestError(ErrorMessage(null, null))
            }
        }else{
            // The error body text is mapped to an ErrorMessage and returned with the HTTP status
            // code.
            val localError = response.errorBody()?.string()
            val error = ErrorMapper.toErrorMessage(localError)
            return RequestError(error, response.code())
        }
    }

    fun getSource(): DataSource {
        return source
    }

    fun setSource(dataSource: DataSource) {
        source = dataSource
    }

    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager)
    }
}
