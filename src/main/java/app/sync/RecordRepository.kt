/*
 * Passes downloads to the data facade, either by request ID or by cache key with an output path.
 */
package app.sync

import app.data.DataFacade

class RecordRepository(private val dataManager: DataFacade) {
    suspend fun fetchItem(requestId: Long) = dataManager.addDownload(requestId)
    suspend fun fetchItemByCode(cacheKey: String, outputPath: String) = dataManager.downloadPdf(cacheKey, outputPath)
}
