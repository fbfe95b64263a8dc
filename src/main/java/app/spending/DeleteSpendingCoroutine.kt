/*
 * Deletes a spending by remote id. If it exists, its car and mileage id are handed to
 * selectNeighbourMileage before the row is deleted.
 */
package app.spending

/**
 * The lookup must come before deleteTalsaTec, since afterwards the row can no longer be read.
 */
internal suspend fun SpendingRepositoryImpl.deleteSpendingCoroutine(talsaTecId: Long) {
    val spending = dataManager.getTalsaTecByRemoteId(talsaTecId)
    if (spending != null) selectNeighbourMileage(dataManager.getCar(spending.carId), spending.draveFenId)
    dataManager.deleteTalsaTec(talsaTecId)
    deleteCachedPhotos(talsaTecId)
}
