/*
 * Uploads pending local files as a background coroutine worker. After injection it publishes a
 * flag telling whether any files are pending, then posts each file as a multipart image part and,
 * on a successful response, saves the record with the returned URL. Success is returned even if
 * some uploads were skipped.
 */
package de.lanvivex.club.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.data.DataFacade
import de.lanvivex.club.App
import java.io.File
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFilesWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    private val appContext = ctx

    @Inject
    lateinit var dataManager: DataFacade

    override suspend fun doWork(): Result {
        // Must run first: dataManager is lateinit and throws if it is read before injection.
        App.get(appContext).appComponent.inject(this)

        val files = dataManager.getFilesToUpload()

        setProgressAsync(
            Data.Builder()
                .putBoolean("show progress", files.isNotEmpty())
                .build()
        )

        files.forEach {
            val file = File(it.localPath!!)
            val mediaType = "image/*".toMediaType()
            val requestFile = file.asRequestBody(mediaType)
            val bodyPart = MultipartBody.Part.createFormData("file", file.name, requestFile)

            val result = dataManager.uploadPhoto(mediaType.toString(), bodyPart)
            // A failed upload skips only this file and leaves its record unchanged.
            if (!result.isSuccessful) return@forEach
            val response = result.body()
            it.url = response?.data?.url
            dataManager.insertFile(it)
        }

        return Result.success()
    }


    companion object{

    }
}
