/*
 * Refreshes local spendings from a history response by sending each entry's id to the updater
 * chosen by its mapped spending type, always passing false.
 */
package app.spending

import de.lanvivex.club.data.models.remote.SpendingHistoryResponse
import app.model.SpendingType
import retrofit2.Response
import de.lanvivex.club.domain.mappers.HistoryTypeMapper
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The mutex comes from the caller, so any other work locking it waits while an entry is updated.
 */
internal suspend fun SpendingRepositoryImpl.loadHistoryCoroutine(data: Response<SpendingHistoryResponse>, mutex: Mutex) {
    // Each history entry is refreshed under the mutex, one at a time
    data.body()?.data?.forEach { historyApi -> mutex.withLock {
        when (HistoryTypeMapper.toSpendingType(historyApi.type)) {
            SpendingType.OIL -> updateTalsaTec(historyApi.id, false)
            SpendingType.GAS -> updateGasSpending(historyApi.id, false)
            SpendingType.DETAIL -> getSpendingDetail(historyApi.id, false)
            SpendingType.OTHER -> updateDalnoTix(historyApi.id, false)
            else -> {
            }
        }
    }}
}
