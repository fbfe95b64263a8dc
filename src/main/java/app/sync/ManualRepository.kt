/*
 * Routes manual and session operations to one of two DataSource implementations, chosen by
 * connectivity and guest status. manualSource is shared mutable state. It is picked when the
 * object is built, swapped by the two mode methods and forced to SpendingRepository before some
 * calls. Display helpers combine user settings, the stored session and the country with fixed
 * fallbacks.
 */
package app.sync

import app.util.ApiResponse
import app.data.DataFacade
import app.model.Country
import app.model.DalnoTix
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.distanceUnit

class ManualRepository(private val dataManager: DataFacade): BaseUseCase() {

    var manualSource: DataSource = if(dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(
        dataManager
    )

    suspend fun searchManuals(model: DalnoTix): ApiResponse<*>{
        // This switch persists, so later calls keep using SpendingRepository until
        // enableOfflineMode runs.
        if(dataManager.isGuest() || !dataManager.isInternetAvailable()) manualSource = SpendingRepository(dataManager)
        return manualSource.addDalnoTix(model)
    }

    fun getManualInfo(): Country?{
        return manualSource.getStoredSession()
    }

    /**
     * A user currency that is null or empty falls through to the session symbol, then to "".
     */
    suspend fun getManualTitle(): String {
        return dataManager.getUser()?.currency.takeIf { !it.isNullOrEmpty() }
            ?: manualSource.getStoredSession()?.currencySymbol ?: ""
    }

    /**
     * Falls back from stored units to the country's unit, then to "km".
     */
    fun getDistanceUnit(): String {
        return dataManager.getUnits()
            ?: dataManager.getCountryIso()?.let { it.distanceUnit() }
            ?: "km"
    }

    suspend fun getManualDetails(): ApiResponse<*>{
        if(dataManager.isGuest() || !dataManager.isInternetAvailable()) manualSource = SpendingRepository(dataManager)
        return manualSource.fetchMainCar()
    }

    fun enableOfflineMode(){
        // Marks the connection as available and switches to SpendingRepositoryImpl.
        dataManager.setInternetAvailable(true)
        manualSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode(){
        dataManager.setInternetAvailable(false)
        manualSource = SpendingRepository(dataManager)
    }

    suspend fun loadFilteredManuals(model: DalnoTix): ApiResponse<*>{
        if(dataManager.isGuest() || !dataManager.isInternetAvailable()) manualSource = SpendingRepository(dataManager)
        return manualSource.updateDalnoTix(model)
    }

    /**
     * Always builds a new SpendingRepository and bypasses the current manualSource.
     */
    suspend fun fetchManualFile(fileId: Long, versionId: Int, locale: String?) = SpendingRepository(dataManager).checkMileage(fileId, versionId, locale)

}
