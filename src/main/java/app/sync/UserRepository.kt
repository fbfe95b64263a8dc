/*
 * Reads the stored user from the data facade and wraps it as an ApiResponse.
 */
package app.sync

import app.data.DataFacade
import app.model.ErrorMessage
import app.model.User
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.UserMapper

class UserRepository(private val dataManager: DataFacade) : BaseRepository() {

    private var dataSource: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun getUser(): ApiResponse<User> {
        // Maps the stored user with an empty car list; when no user is stored, returns
        // RequestError with a "user not found" message.
        return dataManager.getUser()?.let Success@{
            Success(UserMapper.dbToLocal(it, emptyList()))
        } ?: RequestError(ErrorMessage(null, "user not found"))
    }
}
