/*
 * Saves or removes single records through a swappable dataSource. Before each call, guests and
 * sessions without internet are switched to SpendingRepository; the switch is not undone, and
 * within this class only enableOfflineMode brings SpendingRepositoryImpl back. The index is passed
 * to the data source unchanged. Each save method returns the data source's ApiResponse, while
 * saveRecord drops the sync result.
 */
package app.sync

import app.data.DataFacade
import app.model.Car
import app.model.DetailSpending
import app.model.GasSpending
import app.model.TalsaTec
import app.model.DalnoTix
import app.model.Reminder
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse

class RecordRepository2(private val dataManager: DataFacade): BaseRepository() {

    var dataSource: DataSource = if (dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)

    /**
     * saveFirst to saveFifth differ only in the record type and the dataSource call: a car photo
     * upload, a spending delete, a gas spending add, a TalsaTec delete and a DalnoTix removal.
     */
    suspend fun saveFirst(value: Car, index: Int): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) dataSource = SpendingRepository(dataManager)
        return dataSource.uploadCarPhoto(value, index)
    }

    suspend fun saveSecond(value: DetailSpending, index: Int): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) dataSource = SpendingRepository(dataManager)
        return dataSource.deleteSpending(value, index)
    }

    suspend fun saveThird(value: GasSpending, index: Int): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) dataSource = SpendingRepository(dataManager)
        return dataSource.addGasSpending(value, index)
    }

    suspend fun saveFourth(value: TalsaTec, index: Int): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) dataSource = SpendingRepository(dataManager)
        return dataSource.deleteTalsaTec(value, index)
    }

    suspend fun saveFifth(value: DalnoTix, index: Int): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) dataSource = SpendingRepository(dataManager)
        return dataSource.removeDalnoTixItem(value, index)
    }

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    /**
     * Applies the same guest or no-internet switch as the save methods, then syncs the reminder
     * without returning any result.
     */
    suspend fun saveRecord(value: Reminder) {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            dataSource = SpendingRepository(dataManager)
        }
        dataSource.syncReminder(value)
    }
}
