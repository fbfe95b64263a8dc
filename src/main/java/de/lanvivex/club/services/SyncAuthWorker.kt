/*
 * Runs an auth sync only when the manager is idle and has changes, returning failure in every
 * other case. Progress data under "show progress" is set to true before the attempt and to false
 * on each normal return. The request is built before hasChanges is read.
 */
package de.lanvivex.club.services

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import de.lanvivex.club.App
import javax.inject.Inject
import app.sync.AuthSyncManager

class SyncAuthWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var authSyncUseCase: AuthSyncManager

    companion object {}

    override suspend fun doWork(): Result {
        App.get(appContext).appComponent.inject(this@SyncAuthWorker)
        if (!authSyncUseCase.isIdle()) {
            setProgressAsync(Data.Builder().apply { putBoolean("show progress", false) }.build())
            return Result.failure()
        }
        setProgressAsync(Data.Builder().apply { putBoolean("show progress", true) }.build())
        // The request is built even when hasChanges turns out false and nothing is sent.
        val request = authSyncUseCase.buildSyncRequest()
        Log.d("TRY TO SYNC", authSyncUseCase.hasChanges.toString())
        if (authSyncUseCase.hasChanges) {
            // An exception thrown here leaves doWork without the final false progress update.
            authSyncUseCase.syncWithServer(request)
        } else {
            setProgressAsync(Data.Builder().apply { putBoolean("show progress", false) }.build())
            return Result.failure()
        }
        setProgressAsync(Data.Builder().apply { putBoolean("show progress", false) }.build())
        return Result.success()
    }
}
