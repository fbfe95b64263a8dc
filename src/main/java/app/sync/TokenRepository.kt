/*
 * Strips every case-sensitive "bearer " from the session token; a null token passes through.
 */
package app.sync

import app.data.DataFacade

class TokenRepository(private val dataManager: DataFacade) {
    suspend fun getBearerToken(): String? {
        val token = dataManager.getSessionToken()
        return token?.replace("bearer ", "")
    }
}
