package app.spending

internal suspend fun SpendingRepositoryImpl.deleteSpendingCoroutine(talsaTecId: Long) {
    val spending = dataManager.countOilSpendings(talsaTecId)
    // Mileage history is updated before the row is deleted; an unknown id skips this.
    if (spending != null) updateDraveFen(dataManager.getRemindersForCar(spending.carId), spending.serverId)
    dataManager.deleteTalsaTec(talsaTecId)
    clearDbStatic(talsaTecId)
}
