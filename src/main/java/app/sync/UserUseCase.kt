/*
 * Manages the user record: it creates a placeholder user, builds the profile with all stored cars,
 * logs out, and reports pending changes through a DataSource. The source makes the same
 * remote-or-local choice at construction as the other use cases, and useRemoteSource or
 * useLocalSource swap it while updating the facade's internet flag.
 */
package app.sync

import app.data.DataFacade
import app.db.UserDb
import app.model.ErrorMessage
import app.model.User
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import de.lanvivex.club.domain.mappers.UserMapper
import app.util.ApiResponse

class UserUseCase(private val dataManager: DataFacade) : BaseUseCase() {

    var source: DataSource =
        if (dataManager.isInternetAvailable())
            SpendingRepositoryImpl(dataManager = dataManager)
        else
            SpendingRepository(dataManager = dataManager)

    /**
     * The result of hasPendingChanges is cast without a check, so callers rely on it holding a
     * Boolean payload.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadTotals() = source.hasPendingChanges() as ApiResponse<Boolean>

    suspend fun createUser(): ErrorMessage? {
        val placeholder = UserDb(
            0L,
            -1L,
            null,
            null,
            null,
            null,
            null,
            false,
            "",
            false,
            false,
            null,
            null,
            null,
            "",
            "",
            false,
            0L,
            true,
            null,
            0L
        )
        val id = dataManager.saveUser(placeholder)
        // A returned id of 0 counts as a failed insert and is reported as an ErrorMessage; a null
        // return means the user was saved.
        if (id == 0L) {
            return ErrorMessage("Cannot create user", null)
        }
        return null
    }

    suspend fun getUserProfile(): User? {
        val userDb = dataManager.getUser()
        return if (userDb != null) {
            UserMapper.dbToLocal(userDb, dataManager.getAllCars().toMutableList())
        } else {
            null
        }
    }

    suspend fun checkSyncStatus(): Boolean {
        // Logout's steps: the device token, if any, is removed, then a signed-in user online is
        // logged out.
        dataManager.getDeviceToken()?.let { lang ->
            dataManager.deleteDeviceToken(lang)
        }
        if (!dataManager.isGuest() && dataManager.isInternetAvailable()) {
            dataManager.logout()
        }
        // The result says whether any car is still stored after logout, not whether a sync
        // happened.
        return dataManager.getCarsCount() > 0
    }

    fun useRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager = dataManager)
    }

    fun useLocalSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager = dataManager)
    }

    /**
     * The Boolean is written to the facade's notifications-asked setting.
     */
    fun setSyncEnabled(value: Boolean) {
        dataManager.setNotificationsAsked(value)
    }
}
