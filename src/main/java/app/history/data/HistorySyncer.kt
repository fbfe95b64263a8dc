/*
 * Asks the spending repository for a status with the given key and returns that result unchanged.
 * Only when the call succeeds with true does it save a new default user, with the currency of the
 * stored country.
 */
package app.history.data

import app.db.UserDb
import app.data.DataFacade
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse
import app.util.countryByCode
import app.util.Success

class  HistorySyncer(
	private val dataManager: DataFacade,
) {

	private val repository = SpendingRepositoryImpl(dataManager)

	suspend fun sync(apiKey: String): ApiResponse<Boolean> {
		val result = repository.fetchStatus(apiKey)
		if (result is Success && result.data == true) {
			dataManager.getCarsCount()
			val time = System.currentTimeMillis()
			// The currency falls back to an empty string when no country ISO is stored.
			val currency = dataManager.getCountryIso()
				?.let { it.countryByCode().currency }
				.orEmpty()
			val user = UserDb(
				0L, -time, null, null, null, null, null, false, "", false, false, null, null, null, "",
				currency, false, 0L, true, null, 0L
			)
			dataManager.saveUser(user)
		}
		return result as ApiResponse<Boolean>
	}

}
