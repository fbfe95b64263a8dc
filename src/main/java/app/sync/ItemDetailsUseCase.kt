/*
 * Refreshes one item and exposes its files as LiveData through a swappable DataSource. The field
 * starts from the DataFacade connectivity flag. Guest users get SpendingRepository before each
 * refresh, and enableRemoteMode and disableRemoteMode switch both the flag and the field.
 */
package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.data.DataFacade
import app.db.FileDb
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.FileMapper

class ItemDetailsUseCase(private val dataManager: DataFacade) : BaseRepository() {

    var repository: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun refreshItem(id: Long): ApiResponse<*> {
        // The swap is written to the field, so later calls keep SpendingRepository until
        // enableRemoteMode runs.
        if (dataManager.isGuest()) repository = SpendingRepository(dataManager)
        return repository.syncStatus(id)
    }

    /**
     * The stored unit wins, then the unit derived from the country ISO, and "km" when both are
     * null.
     */
    fun getDistanceUnit(): String {
        return dataManager.getUnits() ?: dataManager.getCountryIso()?.let { lang ->
            lang.distanceUnit()
        } ?: "km"
    }

    suspend fun refreshItems(id: Long): ApiResponse<*> {
        if (dataManager.isGuest()) repository = SpendingRepository(dataManager)
        return repository.updateTalsaTec(id, true)
    }

    /**
     * An empty file list is emitted as RequestError(null), not as an empty Success.
     */
    fun observeItemDetails(id: Long): LiveData<ApiResponse<*>> {
        return dataManager.getFilesLiveData(id).map { filesDb: List<FileDb> ->
            if (filesDb.isNotEmpty()) {
                Success(filesDb.map { FileMapper.fileFromDb(it) })
            } else {
                RequestError(null)
            }
        }
    }

    fun enableRemoteMode() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteMode() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }
}
