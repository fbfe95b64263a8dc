/*
 * Downloads spendings data and passes the body's byte stream to saveArchive only when the response
 * succeeded with a body; the result reports whether that happened.
 */
package app.sync

import app.data.DataFacade

class SyncRepository2(private val dataManager: DataFacade) {
    suspend fun syncPendingData(): Boolean {
        val response = dataManager.downloadSpendingsData()
        val responseBody = response.body()

        return if (response.isSuccessful && responseBody != null) {
            dataManager.saveArchive(responseBody.byteStream())

            true
        } else {
            false
        }
    }
}
