/*
 * Sends gas spending saves, updates and loads through a DataSource field. The field starts from
 * the DataFacade connectivity flag. Before delegating, most load and write methods replace it with
 * SpendingRepository when the user is a guest, forceLocal is set or the flag is false. That
 * replacement lasts until enableRemoteMode. The class also works out the currency code and
 * distance unit from user and session data.
 */
package app.sync

import android.util.Log
import app.data.DataFacade
import app.model.Country
import app.model.GasSpending
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.distanceUnit

class SpendingUseCase(private val dataManager: DataFacade) : BaseRepository() {

    var repository: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun syncWithRemote(spending: GasSpending): ApiResponse<*> {
        // Once swapped, this instance keeps using SpendingRepository even after connectivity
        // returns, unless enableRemoteMode is called.
        if (spending.isGuestUser || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.saveGasSpending(spending)
    }

    /**
     * Passes on whatever hasPendingChanges returns, typed as Any?.
     */
    suspend fun loadStatus(): Any? {
        return repository.hasPendingChanges()
    }

    fun getSpendingSummary(): Country? {
        return repository.getStoredSession()
    }

    suspend fun getCurrencyCode(): String {
        val user = dataManager.getUser()
        // The user's currency wins when it is non-empty. Otherwise the stored session's currency
        // symbol is used, and if that is also null the result is an empty string.
        return if (user?.currency.isNullOrEmpty()) {
            repository.getStoredSession()?.currencySymbol ?: ""
        } else {
            user?.currency!!
        }
    }

    fun getDistanceUnit(): String {
        return dataManager.getUnits() ?: dataManager.getCountryIso()?.let { lang ->
            lang.distanceUnit()
        } ?: "km"
    }

    suspend fun loadSpendingById(id: Long, forceLocal: Boolean): ApiResponse<*> {
        if (forceLocal || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.getLatestGasSpending(id)
    }

    suspend fun fetchSpending(forceLocal: Boolean): ApiResponse<*> {
        if (forceLocal || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.fetchMainCar()
    }

    fun enableRemoteMode() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteMode() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }

    suspend fun submitSpending(spending: GasSpending): ApiResponse<*> {
        if (spending.isGuestUser || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        // Logs the active repository's toString, which shows which implementation handles the
        // update.
        Log.d("GAS SPENDING USECASE", repository.toString())
        return repository.updateGasSpending(spending)
    }

    suspend fun saveSpending(id: Long, count: Int, extra: String): ApiResponse<*> {
        // A fresh SpendingRepository is built for every call, whatever the field or flag holds,
        // and the field is left unchanged.
        return SpendingRepository(dataManager).checkMileage(id, count, extra)
    }
}
