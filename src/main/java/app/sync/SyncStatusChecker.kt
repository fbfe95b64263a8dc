/*
 * Answers yes/no checks from facade state: whether the user lacks a positive server id, whether
 * the last sync is too old, and the stored popup flag.
 */
package app.sync

import app.data.DataFacade
import java.time.Duration
import java.time.Instant

class SyncStatusChecker(private val dataManager: DataFacade) {

    suspend fun isPendingSyncEmpty(): Boolean {
        val user = dataManager.getUser()
        // True when there is no user, no server id, or a server id of 0 or less.
        return user?.serverId?.let { it <= 0L } ?: true
    }

    fun markFirstLaunchDone() = dataManager.setTwentyDaysPopupShowed(true)

    fun isExpired(): Boolean = dataManager.getLastSyncTime().let {
        // The time is in epoch seconds, and 0 counts as not expired; a sync 21 whole days ago
        // gives 21, which is over 20.
        if (it == 0L) false else Duration.between(Instant.ofEpochSecond(it), Instant.now()).toDays() > 20
    }

    fun isPremium(): Boolean = dataManager.isTwentyDaysPopupShowed()

    companion object
}
