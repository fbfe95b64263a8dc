/*
 * Syncs and updates the user's cars through a DataSource chosen at construction from the internet
 * flag. Both suspend calls switch source to the local SpendingRepository for a guest. The switch
 * persists for later calls until enableRemoteSource or setSource replaces it.
 */
package app.sync

import app.data.DataFacade
import app.model.Car
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl

class ProfileRepository2(private val dataManager: DataFacade) : BaseUseCase() {
    private var source: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun loadItems(): Any? {
        if (dataManager.isGuest()) {
            source = SpendingRepository(dataManager)
        }
        return source.syncCars()
    }

    suspend fun updateItem(car: Car): Any? {
        if (dataManager.isGuest()) {
            source = SpendingRepository(dataManager)
        }
        return source.refreshCar(car)
    }

    fun getSource(): DataSource {
        return source
    }

    fun setSource(dataSource: DataSource) {
        source = dataSource
    }

    /**
     * Also writes the internet flag into dataManager, which other classes read when they are
     * constructed.
     */
    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager)
    }
}
