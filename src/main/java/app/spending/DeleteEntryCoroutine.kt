/*
 * Deletes a spending record after passing its car and draveFenId to selectNeighbourMileage, then
 * removes its cached photos.
 */
package app.spending

/** Удаляет запись расхода по её идентификатору. */
class DeleteEntryCoroutine(
    private val repository: SpendingRepositoryImpl,
    private val spendingId: Long,
) {
    fun run() {
        // The lookup must come before deletion; for an unknown id it is skipped, but deletion
        // still runs.
        repository.dataManager.getSpendingById(spendingId)?.let { spending ->
            repository.selectNeighbourMileage(
                repository.dataManager.getCar(spending.carId),
                spending.draveFenId
            )
        }
        repository.dataManager.deleteSpendingById(spendingId)
        repository.deleteCachedPhotos(spendingId)
    }
}
