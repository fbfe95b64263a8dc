/*
 * Loads main car data and pending-change state, and syncs reminders for a car, through a
 * DataSource field. The field is chosen at construction from the connectivity flag. refreshData
 * can swap it permanently to SpendingRepository, and enableRemoteMode and disableRemoteMode reset
 * both the flag and the field.
 */
package app.sync

import app.data.DataFacade
import app.model.Car
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.distanceUnit

class UnitsUseCase(private val dataManager: DataFacade) : BaseRepository() {

    var repository: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    /**
     * Returns the current repository's hasPendingChanges result.
     */
    suspend fun fetchFirstPage(): ApiResponse<*> {
        return repository.hasPendingChanges()
    }

    /**
     * Stored units come first, then the unit for the country ISO, then "km".
     */
    fun getDistanceUnit(): String {
        return dataManager.getUnits() ?: dataManager.getCountryIso()?.let { lang ->
            lang.distanceUnit()
        } ?: "km"
    }

    suspend fun refreshData(forceLocal: Boolean): ApiResponse<*> {
        // Only forceLocal triggers the swap here. The setting flag is not checked.
        if (forceLocal) repository = SpendingRepository(dataManager)
        return repository.fetchMainCar()
    }

    suspend fun uploadItem(car: Car): ApiResponse<*> {
        // Guests or offline users get a throwaway SpendingRepository, and the field is left alone.
        // Otherwise the field is used, and it may still hold SpendingRepository from an earlier
        // refreshData(true).
        val repo = if (!dataManager.isGuest() && dataManager.isInternetAvailable()) {
            repository
        } else {
            SpendingRepository(dataManager)
        }
        return repo.syncReminders(car)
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
