/*
 * Persists a detail spending the server accepted. It inserts a mileage entry, then the spending
 * row keyed by the server id, then its detail lines linked to that row's serverId, then any
 * photos.
 */
package app.spending

import app.model.DetailSpending
import de.lanvivex.club.data.models.remote.SpendingApi
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import app.db.NorroVikDb
import app.db.DraveFenDb

internal suspend fun SpendingRepositoryImpl.saveSpendingCoroutine(spending: DetailSpending, api: SpendingApi) {
    val detailSpendingDb = SpendingMapper.localToDbWithParent(spending, api.id)
    // The response's mileage id fills both of the first two DraveFenDb fields.
    val mileageId = api.mileageId
    val versionDb = DraveFenDb(
        mileageId,
        api.mileageId,
        detailSpendingDb.carId,
        detailSpendingDb.datetime,
        detailSpendingDb.mileage
    )
    dataManager.insertDraveFen(versionDb)
    dataManager.insertDetailSpending(detailSpendingDb)
    val details = mutableListOf<NorroVikDb>()
    for (detail in spending.detailsInfo) details.add(SpendingMapper.localDetailToDb(detail, detailSpendingDb.serverId))
    // The bulk insert is skipped when the spending has no detail lines.
    if (details.isNotEmpty()) dataManager.insertDetailSpendings(details)
    if (spending.spendingsPhotos != null) {
        // Photos are linked to the car id, not to the spending row.
        val fileDbList = spending.spendingsPhotos?.map { FileMapper.newFileToDb(it, spending.carId) }
        dataManager.insertFiles(fileDbList!!)
    }
}
