package app.sync

import androidx.lifecycle.asFlow
import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.FileMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The other spending's info screen: the spending, its removal and its photos. The source switches
 * like the other use cases', to the local one for guests.
 */
class FilesViewModel(private val dataManager: DataFacade) : BaseUseCase() {

    var repository: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    /**
     * Deletes the spending.
     */
    suspend fun loadCount(id: Long): ApiResponse<*> {
        if (dataManager.isGuest()) repository = SpendingRepository(dataManager)
        return repository.removeReminder(id)
    }

    /**
     * Always the stored copy refreshed: the server's when remote.
     */
    suspend fun loadItem(id: Long): ApiResponse<*> {
        if (dataManager.isGuest()) repository = SpendingRepository(dataManager)
        return repository.updateDalnoTix(id, true)
    }

    fun observeFiles(id: Long): Flow<ApiResponse<*>> = dataManager.getFilesLiveData(id).asFlow().map { filesDb ->
        if (filesDb.isNotEmpty()) Success(filesDb.map { FileMapper.fileFromDb(it) }) else RequestError(null)
    }

    fun getDistanceUnit(): String = dataManager.getUnits() ?: dataManager.getCountryIso()?.distanceUnit() ?: "km"

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }
}
