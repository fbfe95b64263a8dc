/*
 * Returns the stored country ISO code, or an empty string.
 */
package app.sync

import app.data.DataFacade

class UserNameProvider(private val dataManager: DataFacade) {
    fun getUserName(): String = dataManager.getCountryIso().orEmpty()
}
