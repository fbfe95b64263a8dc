/*
 * Runs background image uploads in a bound Android service, then attaches the upload results to a
 * domain object and hands that object to a repository or use case for saving. Screens reach it
 * through UploadBinder. They start per-photo uploads, which go into `files` keyed by the uri
 * string, or a single uri upload held in `uploadJob`. They may mark removed photos with
 * registerPendingKey, then call one queue method. Each queue method runs on the IO scope: it
 * cancels pending keys, awaits the deferreds matching each photo's localPath, stores the results,
 * saves, clears its entries and stops the service.
 */
package de.lanvivex.club.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.lanvivex.club.App
import de.lanvivex.club.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.model.Car
import app.model.DetailSpending
import app.model.File as File2
import app.model.GasSpending
import app.model.TalsaTec
import app.model.DalnoTix
import app.model.Reminder
import app.sync.AddReminderUseCase
import app.sync.EngineRepository2
import app.sync.ImageUploadRepository
import app.sync.MainRepository
import app.sync.ManualRepository
import app.sync.SpendingUseCase
import app.sync.SpendingUseCase2
import app.util.ConnectionChecker
import app.util.Success
import java.io.File
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * Службы предназначенные для загрузки картинок изображений с устройства в хранилище
 */
class UploadService : Service() {

    /**
     * Filled by appComponent.inject(this); onCreate does not inject, so the upload entry points
     * inject lazily before first use.
     */
    @Inject
    lateinit var uploadFileUseCase: ImageUploadRepository

    /**
     * Only initForUploadCar checks this field before injecting; the other queue methods rely on an
     * earlier upload call having injected already.
     */
    @Inject
    lateinit var editCarUseCase: EngineRepository2

    /**
     * Saves a Reminder after its photo list has been replaced with upload results.
     */
    @Inject
    lateinit var reminderUserCase: AddReminderUseCase

    /**
     * Receives syncItems for a DetailSpending once its photos are collected.
     */
    @Inject
    lateinit var detailSpendingUseCase: MainRepository

    /**
     * Receives submitSpending for a TalsaTec.
     */
    @Inject
    lateinit var talsaTecUseCase: SpendingUseCase2

    /**
     * Receives submitSpending for a GasSpending.
     */
    @Inject
    lateinit var gasSpendingUseCase: SpendingUseCase

    /**
     * Receives loadFilteredManuals for a DalnoTix.
     */
    @Inject
    lateinit var dalnoTixUseCase: ManualRepository

    /** Binder для подключения активити/фрагмента к сервису
     * */
    private var binder: IBinder? = null
    /**
     * Set by startUploadJob and awaited by initForUploadCar for the car image; that method resets
     * it to null after the save attempt, whether it succeeds or fails.
     */
    private var uploadJob: Deferred<File2>? = null

    /**
     * Synchronized because binder calls write it while IO coroutines read and remove entries. Keys
     * are uri strings, so a queue method finds an upload only when a photo's localPath equals that
     * string.
     */
    private val files = Collections.synchronizedMap(HashMap<String, Deferred<File2>>())
    /**
     * Root of the scope's job hierarchy; cancelling it would cancel every upload and save launched
     * from this service.
     */
    private val parentJob = SupervisorJob()
    /**
     * The child SupervisorJob keeps one failed upload from cancelling its siblings. Uploads and
     * saves run off the main thread: the saves read the local database, which Room refuses there.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob(parentJob))
    /**
     * Keys of photos removed before their upload ended. Copy-on-write lets a coroutine iterate
     * while binder calls add keys; the list is applied and cleared only by the next queue method.
     */
    private val pendingKeys = CopyOnWriteArrayList<String>()

    /**
     *  Формируем уведомление чтобы воткнуть его в статус бар пока идет загрузока файла
     * */
    private fun init(): Notification {
        // Builds the foreground notification passed to every startForeground(1, ...) call. Each
        // call rebuilds it and re-registers the channel first.
        val builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_UPLOAD_CHANNEL_ID)
        builder.setContentTitle(resources.getString(R.string.notification_upload_title))
        builder.setContentText(resources.getString(R.string.notification_upload_message))
        // The last argument makes the bar indeterminate, so the max of 100 and the progress of 0
        // are not shown as a fraction.
        builder.setProgress(100, 0, true)
        builder.setSmallIcon(R.mipmap.ic_notification)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // Keeps repeated startForeground calls that replace notification 1 from sounding again.
        builder.setOnlyAlertOnce(true)
        // On API 26+ a notification posted to an unregistered channel is not shown, so the channel
        // is registered before build().
        createNotificationChannel()
        builder.setChannelId(NOTIFICATION_UPLOAD_CHANNEL_ID)
        return builder.build()
    }
    /**
     * ДопКнала с заголовком в последствие нужен для конфигурации уведомления
     * */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // The Channels API is not available in pre-Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_DEFAULT on the channel matches PRIORITY_DEFAULT set on the builder for
            // older releases.
            val channel = NotificationChannel(
                NOTIFICATION_UPLOAD_CHANNEL_ID,
                resources.getString(R.string.notification_upload_settings_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Register the channel with the system
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            // Registering an existing id again is allowed, so the repeat call from init() does no
            // harm.
            notificationManager.createNotificationChannel(channel)
        }
    }
    /**
     *  По переданной Uri запускаем загрузку файла в фоновом режиме
     *  @param uri расположение файла который должен быть загружен
     * */
    private fun uploadFileByUri(uri: Uri, listElements: MutableList<File2>, isInitConnect: Boolean) {
        // Only the path part of the uri is opened as a file, while the upload is later keyed by
        // the full uri string.
        val file = File(uri.path)
        // isInitConnect is taken by this method but not passed on.
        uploadFileByFile(file, listElements, uri)
   }

   /**
    * Запускаем загрузку файла и сохраняем её Deferred по ключу uri
    * */
   fun uploadFileByFile(
       file: File,
       photos: MutableList<File2>,
       uri: Uri
   ) {
       // Injects on every call, so every injected field is ready before the coroutine uses
       // uploadFileUseCase.
       App.get(applicationContext).appComponent.inject(this)
       // A repeated uri string replaces the map entry. The earlier deferred keeps running, but no
       // queue method can reach it through the map any more.
       files[uri.toString()] = scope.async(Dispatchers.IO) {
           // url starts null and stays null when offline or on failure, so callers still get the
           // local path back as the result.
           val fileResult = File2(localPath = file.path, url = null)
           // Without a connection the upload is skipped and the notification removed, and the
           // result keeps url null.
           if (!ConnectionChecker.isConnected(this@UploadService)) {
               stopForeground(true)
               return@async fileResult
           }
           // A thrown exception is reported to Crashlytics and does not fail the deferred, so
           // awaiting it still yields fileResult.
           runCatching {
               // Only a Success result sets url; any other result leaves it null.
               uploadFileUseCase.uploadImage(file, "image/*")
           }.onSuccess { result ->
               if (result is Success) fileResult.url = result.value
           }.onFailure { e ->
               FirebaseCrashlytics.getInstance().recordException(e)
           }
           // Removes the notification after each single upload, even if other uploads in `files`
           // are still running.
           stopForeground(true)
           fileResult
       }
    }

    /**
     * Returns at once; the wait, collection and save all happen in the launched coroutine.
     */
    fun initForUploadCar(car: Car, photos: MutableList<File2>) {
        if (!(::editCarUseCase.isInitialized)) App.get(applicationContext).appComponent.inject(this)
        // Work runs on the IO scope, so the blocking awaits below occupy an IO thread, not the
        // main thread.
        scope.launch {
            runCatching {
                /**
                 * Если пользователь загрузил свое изображение то сохраняем его ссылку в машине
                 * */
                runBlocking {
                    // Blocks until the uri upload ends. With no uploadJob the car image is left
                    // unchanged.
                    if (uploadJob == null) return@runBlocking
                    val result = uploadJob?.await()
                    // Example: an upload with url "u" sets car.image to "u"; a failed one (url
                    // null) falls back to the uri string kept in localPath.
                    if (car.isUserImage) {
                        car.image = result?.url ?: result?.localPath
                    }
                }
                // Checked before pending photos are removed, so a removed photo without url still
                // counts here.
                val urlEmptyExist = photos.any { it.url == null } // есть ли фото без url
                // Отменяем загрузки по ключам из pendingKeys и убираем их фото из списка
                for (key in pendingKeys) {
                    // cancelAndJoin waits for the upload to stop before its entry is dropped, so
                    // the awaits below never see it.
                    files[key]?.cancelAndJoin()
                    files.remove(key)
                    // Only the first photo whose localPath equals the key is removed; duplicates
                    // stay in the list.
                    val photo = photos.firstOrNull { it.localPath == key }
                    if (photo != null) photos.remove(photo)
                }
                /**
                 * Ожидаем завершения загрузки изображений и помещаем результат
                 * в список файлов машины который будет отправлен в сервер
                */
                val collectUploadedFiles = mutableListOf<File2>()
                runBlocking {
                    // Waits for every tracked upload, including ones belonging to other photos; if
                    // a deferred fails or was cancelled, awaitAll throws and onFailure runs.
                    files.values.awaitAll()
                    // Keeps the order of photos. Each photo with a deferred is replaced by that
                    // upload's result, and one without is kept as given.
                    for (photo in photos) {
                        val deferred = files[photo.localPath]
                        if (deferred != null) {
                            collectUploadedFiles.add(deferred.await())
                        } else {
                            collectUploadedFiles.add(photo)
                        }
                    }
                }
                // Replaces the car's photo list with the collected results, so removed photos are
                // left out.
                car.carPhoto = collectUploadedFiles
                // Сохраняем машину, если была загрузка по uri или есть фото без url
                val queryEngine = (uploadJob == null && !urlEmptyExist)
                if (!queryEngine) {
                    // Arguments are passed as given; this call is the only save path for the car
                    // here.
                    editCarUseCase.queryEngines(car, "", false)
                }
            }.onSuccess {
                // Both branches do the same cleanup, so state is reset even when the save throws.
                stopForeground(true)
                // Drops only the entries for photos still in the list; keys of other photos stay
                // in `files`.
                for (photo in photos) files.remove(photo.localPath)
                pendingKeys.clear()
                stopSelf()
                // Cleared last, after stopSelf has been requested, so a following car save sees no
                // stale uri upload.
                uploadJob = null
            }.onFailure {
                stopForeground(true)
                for (photo in photos) files.remove(photo.localPath)
                pendingKeys.clear()
                stopSelf()
                uploadJob = null
            }
        }
    }

    /**
     * With nothing tracked in `files` the method stops the service and returns without saving,
     * even if photos already have urls.
     */
    fun uploadFileDetailSpending (detailSpending: DetailSpending,
                                  photos: MutableList<File2>) {

        if (files.isEmpty()) {
            stopForeground(true)
            stopSelf()
            return
        }
                scope.launch {
                    runCatching {
                        // Puts the notification back, since each finished single upload removed
                        // it.
                        startForeground(1, init())
                        // Отменяем загрузки по ключам из pendingKeys и убираем их фото из списка
                        for (key in pendingKeys) {
                            files[key]?.cancelAndJoin()
                            files.remove(key)
                            val photo = photos.firstOrNull { it.localPath == key }
                            if (photo != null) photos.remove(photo)
                        }
                        val collectUploadedFiles = mutableListOf<File2>()
                        // Unlike the car and reminder paths there is no awaitAll, so only the
                        // deferreds matching these photos are awaited.
                        runBlocking {
                            for (photo in photos) {
                                val deferred = files[photo.localPath]
                                if (deferred != null) {
                                    collectUploadedFiles.add(deferred.await())
                                } else {
                                    collectUploadedFiles.add(photo)
                                }
                            }
                        }
                        // Assigned even when empty, while the save below runs only for a non-empty
                        // list.
                        detailSpending.spendingsPhotos = collectUploadedFiles
                        if (collectUploadedFiles.isNotEmpty()) {
                            // syncItems runs only when at least one photo remains after pending
                            // removals.
                            detailSpendingUseCase.syncItems(detailSpending)
                        }
                    }.onSuccess {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }.onFailure {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }
                }
    }

    /**
     * Follows the same steps as uploadFileDetailSpending, but saves through
     * gasSpendingUseCase.submitSpending.
     */
    fun uploadGasSpendingPhotos (gasSpending: GasSpending,
                                 photos: MutableList<File2>) {
        if (files.isEmpty()) {
            stopForeground(true)
            stopSelf()
            return
        }
                scope.launch {
                    runCatching {
                        if (files.isEmpty()) {
                            stopForeground(true)
                            stopSelf()
                        }
                        startForeground(1, init())
                        // Отменяем загрузки по ключам из pendingKeys и убираем их фото из списка
                        for (key in pendingKeys) {
                            files[key]?.cancelAndJoin()
                            files.remove(key)
                            val photo = photos.firstOrNull { it.localPath == key }
                            if (photo != null) photos.remove(photo)
                        }
                        val collectUploadedFiles = mutableListOf<File2>()
                        runBlocking {
                            for (photo in photos) {
                                val deferred = files[photo.localPath]
                                if (deferred != null) {
                                    collectUploadedFiles.add(deferred.await())
                                } else {
                                    collectUploadedFiles.add(photo)
                                }
                            }
                        }
                        gasSpending.spendingsPhotos = collectUploadedFiles
                        // An empty list after removals means submitSpending is not called,
                        // although spendingsPhotos was already cleared.
                        if (collectUploadedFiles.isNotEmpty()) gasSpendingUseCase.submitSpending(gasSpending)
                    }.onSuccess {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }.onFailure {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }
                }
    }

    /**
     * Same flow as uploadGasSpendingPhotos with TalsaTec and talsaTecUseCase.
     */
    fun uploadTalsaTecPhotos (talsaTec: TalsaTec,
                                 photos: MutableList<File2>) {
        if (files.isEmpty()) {
            stopForeground(true)
            stopSelf()
            return
        }
                scope.launch {
                    runCatching {
                        if (files.isEmpty()) {
                            stopForeground(true)
                            stopSelf()
                        }
                        startForeground(1, init())
                        // Отменяем загрузки по ключам из pendingKeys и убираем их фото из списка
                        for (key in pendingKeys) {
                            files[key]?.cancelAndJoin()
                            files.remove(key)
                            val photo = photos.firstOrNull { it.localPath == key }
                            if (photo != null) photos.remove(photo)
                        }
                        val collectUploadedFiles = mutableListOf<File2>()
                        runBlocking {
                            for (photo in photos) {
                                val deferred = files[photo.localPath]
                                if (deferred != null) {
                                    collectUploadedFiles.add(deferred.await())
                                } else {
                                    collectUploadedFiles.add(photo)
                                }
                            }
                        }
                        talsaTec.spendingsPhotos = collectUploadedFiles
                        // Saves only when at least one photo remains.
                        if (collectUploadedFiles.isNotEmpty()) talsaTecUseCase.submitSpending(talsaTec)
                    }.onSuccess {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }.onFailure {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }
                }
    }

    /**
     * Same flow with DalnoTix; the save goes through dalnoTixUseCase.loadFilteredManuals.
     */
    fun uploadDalnoTixPhotos (dalnoTix: DalnoTix,
                                   photos: MutableList<File2>) {
        if (files.isEmpty()) {
            stopForeground(true)
            stopSelf()
            return
        }
                scope.launch {
                    runCatching {
                        if (files.isEmpty()) {
                            stopForeground(true)
                            stopSelf()
                        }
                        startForeground(1, init())
                        // Отменяем загрузки по ключам из pendingKeys и убираем их фото из списка
                        for (key in pendingKeys) {
                            files[key]?.cancelAndJoin()
                            files.remove(key)
                            val photo = photos.firstOrNull { it.localPath == key }
                            if (photo != null) photos.remove(photo)
                        }
                        val collectUploadedFiles = mutableListOf<File2>()
                        runBlocking {
                            for (photo in photos) {
                                val deferred = files[photo.localPath]
                                if (deferred != null) {
                                    collectUploadedFiles.add(deferred.await())
                                } else {
                                    collectUploadedFiles.add(photo)
                                }
                            }
                        }
                        dalnoTix.spendingsPhotos = collectUploadedFiles
                        // Called only for a non-empty photo list.
                        if (collectUploadedFiles.isNotEmpty()) dalnoTixUseCase.loadFilteredManuals(dalnoTix)
                    }.onSuccess {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }.onFailure {
                        stopForeground(true)
                        for (photo in photos) files.remove(photo.localPath)
                        pendingKeys.clear()
                        stopSelf()
                    }
                }
    }

    /**
     * Like the car path it awaits every tracked upload with awaitAll before collecting, but it
     * also returns early when `files` is empty.
     */
    fun uploadReminderPhotos (reminder: Reminder,
                              photos: MutableList<File2>) {
        if (files.isEmpty()) {
            stopForeground(true)
            stopSelf()
            return
        }
        scope.launch {
            runCatching {
                startForeground(1, init())
                // Отменяем загрузки по ключам из pendingKeys и убираем их фото из списка
                for (key in pendingKeys) {
                    files[key]?.cancelAndJoin()
                    files.remove(key)
                    val photo = photos.firstOrNull { it.localPath == key }
                    if (photo != null) photos.remove(photo)
                }
                val collectUploadedFiles = mutableListOf<File2>()
                runBlocking {
                    files.values.awaitAll()
                    for (photo in photos) {
                        val deferred = files[photo.localPath]
                        if (deferred != null) {
                            collectUploadedFiles.add(deferred.await())
                        } else {
                            collectUploadedFiles.add(photo)
                        }
                    }
                }
                reminder.photos = collectUploadedFiles
                // updateSpending runs only when photos remain after pending removals.
                if (collectUploadedFiles.isNotEmpty()) reminderUserCase.updateSpending(reminder)
            }.onSuccess {
                stopForeground(true)
                for (photo in photos) files.remove(photo.localPath)
                pendingKeys.clear()
                stopSelf()
            }.onFailure {
                stopForeground(true)
                for (photo in photos) files.remove(photo.localPath)
                pendingKeys.clear()
                stopSelf()
            }
        }
    }

    /**
     * Handed to clients by onBind; the queue methods delegate straight to the service's
     * upload-and-save methods.
     */
    inner class UploadBinder : Binder() {

        fun queueGasSpendingPhotos(gasSpending: GasSpending, photos: MutableList<File2>) {
            uploadGasSpendingPhotos(gasSpending, photos)
        }

        fun queueTalsaTecPhotos(talsaTec: TalsaTec, photos: MutableList<File2>) {
            uploadTalsaTecPhotos (talsaTec, photos)
        }

        fun queueReminderPhotos(reminder: Reminder, photos: MutableList<File2>) {
            uploadReminderPhotos (reminder, photos)
        }

        fun queueDalnoTixPhotos(dalnoTix: DalnoTix, photos: MutableList<File2>) {
            uploadDalnoTixPhotos(dalnoTix, photos)
        }

        fun queueDetailSpendingPhotos(detailSpending: DetailSpending, photos: MutableList<File2>) {
            uploadFileDetailSpending(detailSpending, photos)
        }

        /**
         * The only queue method whose target does not return early on an empty `files` map.
         */
        fun queueCarPhotos(car: Car, photos: MutableList<File2>) {
            initForUploadCar(car, photos)
        }

        /**
         * Shows the notification before the uri upload starts; the upload removes it when it ends.
         */
        fun startForegroundUpload(uri: Uri) {
            startForeground(1, init())
            startUploadJob(uri)
        }

        /**
         * Shows the notification, then starts a tracked upload keyed by the uri string.
         */
        fun startForegroundUploadWithPhotos(uri: Uri, photos: MutableList<File2>, isInitConnect: Boolean) {
            startForeground(1, init())
            uploadFileByUri(uri, photos, isInitConnect)
        }

        // The names the screens call the binder by.
        fun uploadPhoto(uri: Uri, photos: MutableList<File2>, isInitConnect: Boolean) =
            startForegroundUploadWithPhotos(uri, photos, isInitConnect)

        /**
         * The key must equal both the map key (the uri string) and the photo's localPath for the
         * cancel and the list removal to match.
         */
        fun deletePhoto(key: String) = registerPendingKey(key)

        fun uploadSpending(gasSpending: GasSpending, photos: MutableList<File2>) = queueGasSpendingPhotos(gasSpending, photos)

        fun uploadSpendingPhotos(detailSpending: DetailSpending, photos: MutableList<File2>) =
            queueDetailSpendingPhotos(detailSpending, photos)

        fun uploadSpendingPhotos(dalnoTix: DalnoTix, photos: MutableList<File2>) = queueDalnoTixPhotos(dalnoTix, photos)

        /**
         * Lets a same-process client call the service's public methods directly.
         */
        fun getService(): UploadService = this@UploadService

        /**
         * Only records the key; the cancel and removal happen at the next queue method, which then
         * clears the list.
         */
        fun registerPendingKey(key: String) {
            if (files.isEmpty()) {
                // With nothing tracked there is no upload to show, so the notification is dropped.
                stopForeground(true)
            }
            pendingKeys.add(key)
        }
    }

    /** A photo removed on a screen before its upload ended ([UploadBinder.registerPendingKey]). */
    fun deletePhoto(key: String) = (binder as UploadBinder).registerPendingKey(key)

    /**
     * Creates the binder before any client binds, so onBind always has one to return.
     */
    override fun onCreate() {
        binder = UploadBinder()
        super.onCreate()
    }

    /**
     * Загрузка файла по uri, результат хранится в uploadJob
     * */
    fun startUploadJob(uri: Uri) {
        // Injects only if needed, since uploadFileByFile may already have injected.
        if (!(::uploadFileUseCase.isInitialized)) {
            App.get(applicationContext).appComponent.inject(this)
        }
            // Each call replaces uploadJob. Only the latest uri upload is awaited by
            // initForUploadCar.
            uploadJob = scope.async {
                // Unlike uploadFileByFile, localPath here is the whole uri string, while the file is
                // opened from the path part of the uri.
                val fileResult = File2(localPath = uri.toString(), url = null)
                runCatching {
                    val file = File(uri.path)
                    uploadFileUseCase.uploadImage(file, "image/*")
                }.onSuccess { result ->
                    if (result is Success) fileResult.url = result.value
                }.onFailure { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // Removes the notification once the uri upload ends, whether or not it succeeded.
                stopForeground(true)
                fileResult
            }
    }

    /**
     * Every client gets the same UploadBinder instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * Returning true makes the system call onRebind when a client binds again after all had
     * unbound.
     */
    override fun onUnbind(intent: Intent): Boolean {
        return true
    }

    /**
     * Adds nothing beyond the default behaviour.
     */
    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
    }

    companion object {
        /**
         * The same id names the channel and is set on the builder, so the two must stay equal.
         */
        private const val NOTIFICATION_UPLOAD_CHANNEL_ID = "upload_file_id"
    }
}
