/*
 * Runs pending-data sync as a WorkManager job, but only while a connection is available; offline
 * it fails at once, before injection. A false result fails the job, and any exception is recorded
 * in Crashlytics and also reported as failure.
 */
package de.lanvivex.club.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.lanvivex.club.App
import javax.inject.Inject
import app.util.ConnectionChecker
import app.sync.SyncRepository2

class SpendingsCategoriesZipWorker(
    private var appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var spendingsZipDownloadUseCase: SyncRepository2

    override suspend fun doWork(): Result {
        if (ConnectionChecker.isConnected(appContext).not()) {
            return Result.failure()
        }

        // Injection happens after the connectivity check, so the field must not be used above this
        // line.
        App.get(appContext).appComponent.inject(this)

        try {
            val result = spendingsZipDownloadUseCase.syncPendingData()
            if (result.not()) {
                return Result.failure()
            }
        } catch (t: Exception) {
            FirebaseCrashlytics.getInstance().recordException(t)
            return Result.failure()
        }
        return Result.success()
    }
}
