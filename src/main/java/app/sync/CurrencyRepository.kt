/*
 * Gives screens the user's currency, units and country settings by reading stored values from the
 * data facade and sending currency changes to the server. Its dataSource is chosen from the
 * facade's internet flag at construction: a SpendingRepositoryImpl when the flag is set, a
 * SpendingRepository otherwise. The two mode methods update that flag and swap dataSource
 * together, so getUnits and getCurrencies follow whichever mode was set last.
 */
package app.sync

import app.util.ApiResponse
import app.data.DataFacade
import app.model.User
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.UpdateUserCurrencyRequest
import de.lanvivex.club.domain.mappers.ErrorMapper
import de.lanvivex.club.domain.mappers.UserMapper

class CurrencyRepository(private val dataManager: DataFacade) : BaseRepository() {

    var dataSource: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun getUnits() = dataSource.refreshCurrentUser()

    suspend fun getCurrencies() = dataSource.hasPendingChanges()

    fun getStoredCountry(): String {
        // An empty string stands for no stored country code.
        return dataManager.getCountryIso() ?: ""
    }

    fun getStoredUnits(): String? {
        return dataManager.getUnits()
    }

    suspend fun getCurrentUser(): User? {
        // Returns null when no user is stored; otherwise maps that user together with every stored
        // car.
        return dataManager.getUser()?.let { dbUser -> UserMapper.dbToLocal(dbUser, dataManager.getAllCars().toList()) }
    }

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    fun saveUnits(units: String) {
        dataManager.setUnits(units)
    }

    suspend fun updateCurrency(currency: String): ApiResponse<*> {
        val request = UpdateUserCurrencyRequest(currency)

        return dataManager.updateUserCurrency(request).let {
            // Success wraps the status from the body; a failure carries the message mapped from
            // the error body plus the HTTP status code.
            if (it.isSuccessful) Success(it.body()!!.data.status) else RequestError(
                ErrorMapper.toErrorMessage(it.errorBody()?.string()),
                it.code()
            )
        }
    }

    fun saveUser(user: User) {
        dataManager.updateUserLocal(UserMapper.localToDb(user))
    }
}
