/*
 * Stores an oil spending the server accepted: it inserts a mileage entry for the response's
 * mileage id, then the spending row with the server id.
 */
package app.spending

import app.model.TalsaTec as OilSpending
import de.lanvivex.club.data.models.remote.SpendingApi
import app.db.DraveFenDb
import app.db.TalsaTec as TalsaTecDb
import de.lanvivex.club.domain.mappers.TalsaTecMapper

internal suspend fun SpendingRepositoryImpl.saveAndRefreshCoroutine(oil: OilSpending, api: SpendingApi) {
    val talsaTecDb: TalsaTecDb = TalsaTecMapper.toDbWithId(oil, api.id)
    val version = DraveFenDb(
        api.mileageId,
        api.mileageId,
        talsaTecDb.carId,
        talsaTecDb.datetime,
        talsaTecDb.mileage
    )
    dataManager.insertDraveFen(version)
    // The returned local row id is written back onto the caller's model.
    oil.localId = dataManager.insertTalsaTec(talsaTecDb)
}
