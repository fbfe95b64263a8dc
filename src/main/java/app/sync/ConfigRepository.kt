/*
 * Loads the car configuration through a DataSource chosen at construction from the internet flag.
 * A guest user forces the local SpendingRepository before syncCars runs, and that choice sticks
 * until enableRemoteSource or setSource. The internet flag is not checked again at call time.
 */
package app.sync

import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl

class ConfigRepository(private val dataManager: DataFacade) : BaseUseCase() {
    private var source: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun loadConfig(): Any? {
        if (dataManager.isGuest()) {
            source = SpendingRepository(dataManager)
        }
        return source.syncCars()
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
