/*
 * Creates and saves a local user whose id is the negated current time in milliseconds. Its
 * currency comes from the stored country, or is empty when there is none. A save result of 0
 * returns an error message.
 */
package app.sync

import app.data.DataFacade
import app.db.UserDb
import app.model.ErrorMessage
import app.util.countryByCode

class UserCreator(private val dataManager: DataFacade) {
    suspend fun createUser(): ErrorMessage? {
        val id = -System.currentTimeMillis()
        val currency = dataManager.getCountryIso()?.let { it.countryByCode() }?.currency.orEmpty()
        val user = UserDb(
            0L, id, null, null, null, null, null, false, "", false, false, null, null, null, "",
            currency, false, 0L, true, null, 0L
        )
        val result = dataManager.saveUser(user)
        return if (result == 0L) ErrorMessage("Cannot create user", null) else null
    }
}
