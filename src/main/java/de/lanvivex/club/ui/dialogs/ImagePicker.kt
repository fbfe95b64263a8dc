/*
 * Builds a chooser that lists every gallery and camera app able to handle a pick or capture
 * intent, then turns the activity result into a local JPEG in the app's private files directory.
 * Before the chooser is shown, a MediaStore entry is created for the camera to write into. Its
 * URI, kept in the shared cameraImageUri, tells camera results apart from gallery results, and the
 * entry is deleted when the gallery is chosen or the result is cancelled. Results are downscaled
 * over several sample sizes, rotated by their orientation and re-encoded. The receiver registered
 * by createPickImageIntent is released only by getImageUriFromResult.
 */
package de.lanvivex.club.ui.dialogs

import android.app.Activity.RESULT_OK
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.lanvivex.club.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Being an object, all state here is shared by every caller; opening a second chooser before the
 * first result is handled replaces both cameraImageUri and the receiver.
 */
object ImagePicker {
    /**
     * Set each time a camera intent is built; read by the result handler, isCameraResult and the
     * receiver.
     */
    var cameraImageUri: Uri? = null
        private set
    private var chooserReceiver: AppChooserBroadcastReceiver? = null
    /**
     * Minimum width resizeBitmap accepts before it moves on to a larger decode.
     */
    private var targetWidth = 400

    /**
     * Adds one copy of baseIntent for each activity that resolves it, each pinned to that app's
     * package, so the chooser lists the apps one by one. The passed list is changed in place and
     * also returned.
     */
    private fun buildTargetIntents(
        context: Context,
        chooserIntents: MutableList<Intent>,
        baseIntent: Intent
    ): MutableList<Intent> {
        val packageManager = context.packageManager
        val listCam = packageManager.queryIntentActivities(baseIntent, 0)
        for (res in listCam) {
            val packageName = res.activityInfo.packageName
            val intent = Intent(baseIntent)
            intent.setPackage(packageName)
            chooserIntents.add(intent)
            Log.d(
                "ImagePicker",
                "Intent: ${baseIntent.action} package: $packageName"
            )
        }
        return chooserIntents
    }

    private fun createCameraIntent(
        context: Context
    ): Intent {

        // The MediaStore entry is created even if the user later picks from the gallery, which is
        // why other paths delete it.
        cameraImageUri = createImageUri(context)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra("return-data", true)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

        return intent
    }

    /**
     * Decodes at reduced resolution: inSampleSize 2 gives about half the width and height, so
     * 4000x3000 becomes about 2000x1500. A URI that cannot be opened or decoded ends in
     * FileNotFoundException, never in null.
     */
    private fun loadSampledBitmap(context: Context, imageUri: Uri, sample: Int): Bitmap {
        var options = BitmapFactory.Options()
        options.inSampleSize = sample

        var afd: AssetFileDescriptor? = null
        // An open failure is only logged; afd stays null and reaches the throw below.
        try {
            afd = context.contentResolver.openAssetFileDescriptor(imageUri, "r")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        val bitmap = afd?.let { BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options) }
        if (bitmap == null) {
            afd?.close()
            throw FileNotFoundException("Image could not be decoded: $imageUri")
        }
        Log.d(
            "ImagePicker",
            "${options.inSampleSize} sample method bitmap ... " +
                    "${bitmap.width} ${bitmap.height}"
        )

        afd?.close()

        return bitmap
    }

    /**
     * Same downsampling as loadSampledBitmap but from a stream; a failed decode returns null
     * instead of throwing. The caller opens and closes the stream.
     */
    private fun decodeSampledBitmap(inputStream: InputStream, sample: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
        Log.d(
            "ImagePicker",
            "${options.inSampleSize} sample method bitmap ... " +
                    "${bitmap?.width} ${bitmap?.height}"
        )
        return bitmap
    }

    /**
     * Tries sample sizes from the smallest output to full size and keeps the first bitmap at least
     * targetWidth wide. Example: a 700-pixel-wide image stays under 400 at samples 5, 3 and 2 (2
     * gives about 350), so the full decode at 1 is returned. Each try reopens the URI, and a
     * decode failure throws out of here.
     */
    private fun resizeBitmap(context: Context, uri: Uri): Bitmap {
        var bitmap: Bitmap? = null
        val sampleList = intArrayOf(5, 3, 2, 1)
        var i = 0
        do {
            bitmap = loadSampledBitmap(context, uri, sampleList[i])
            Log.d("ImagePicker", "resizer: new bitmap width = ${bitmap.width}")
            i++
        } while (bitmap.width < targetWidth && i < 4)
        return bitmap
    }

    /**
     * Works the other way: starts at full size and raises the sample size until byteCount is at
     * most 2,097,152 bytes or all five sizes are tried. Example: a 1000x1000 ARGB_8888 decode is
     * 4,000,000 bytes, too large, while sample 2 gives about 500x500 at 1,000,000 bytes, which is
     * kept. A failed decode counts as too large, so the result can be null.
     */
    private fun loadResizedBitmap(uri: Uri, contentResolver: ContentResolver): Bitmap? {
        var bitmap: Bitmap? = null
        val sampleList = intArrayOf(1, 2, 3, 4, 5)
        var i = 0
        do {
            var inputStream = contentResolver.openInputStream(uri)
            if (inputStream != null) {
                bitmap = decodeSampledBitmap(inputStream, sampleList[i])
                inputStream.close()
            }
            Log.d("ImagePicker", "resizer: new bitmap width = ${bitmap?.width}")
            i++
        } while ((bitmap?.byteCount ?: Int.MAX_VALUE) > 2_097_152 && i < 5)
        return bitmap
    }

    /**
     * Camera URIs are read through their EXIF orientation tag; any other URI is asked for the
     * MediaStore orientation column.
     */
    private fun getImageRotation(
        context: Context, imageUri: Uri, isCamera: Boolean
    ): Int {
        var rotation: Int
        if (isCamera) {
            var inputStream = context.contentResolver.openInputStream(imageUri)
            // use closes the stream once the tag has been read.
            rotation = inputStream!!.use { readExifRotation(it) }
        } else {
            rotation = queryMediaRotation(context, imageUri)
        }
        Log.d("ImagePicker", "Image rotation: $rotation")
        return rotation
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees; a missing tag, any other orientation
     * value or an unreadable stream all give 0.
     */
    private fun readExifRotation(inputStream: InputStream): Int {
        var rotation = 0
        try {
            val exifReader = ExifInterface(inputStream)
            val orientation = exifReader.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotation
    }

    /**
     * Reads the orientation column of the first row; no row, a missing column (getColumnIndex
     * gives -1 and getInt throws) or any other error leaves 0, and the cursor is closed in every
     * case.
     */
    private fun queryMediaRotation(context: Context, imageUri: Uri): Int {
        var rotation = 0
        var cursor: Cursor? = null
        try {
            val orientationColumn = arrayOf(MediaStore.Images.Media.ORIENTATION)
            cursor = context.contentResolver.query(imageUri, orientationColumn, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                rotation = cursor.getInt(cursor.getColumnIndex(orientationColumn[0]));
            }
        } catch (e: Exception) {
            Log.d("ROTATION ERROR", e.toString())
        } finally {
            cursor?.close()
        }
        return rotation
    }

    /**
     * Inserts an image row into shared external storage so the camera app has a content URI to
     * write to, named IMG_ plus a timestamp to the second. From Android 10 it goes under Pictures
     * and the app name; earlier versions get the provider's default place. A null insert leaves
     * cameraImageUri null.
     */
    private fun createImageUri(context: Context): Uri? {

        val time = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern(
                "yyyyMMdd_HHmmss"
            )
        )
        val imageName = "IMG_${time}_.jpeg"
        val directory = Environment.DIRECTORY_PICTURES + File.separator +
                context.getString(R.string.appname)

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, directory)
            }
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * A rotation of 0 returns the input as is; any other value builds a new filtered bitmap, so 90
     * on a 400x300 bitmap gives 300x400. A null bitmap with a nonzero rotation throws.
     */
    private fun rotateBitmap(bitmap: Bitmap?, rotation: Int): Bitmap? {
        var rotatedBitmap = bitmap
        if (rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            rotatedBitmap = Bitmap.createBitmap(
                bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true
            )
        }
        return rotatedBitmap
    }

    /**
     * Returns a timestamped File in local_files under the private files directory. For camera
     * results it also creates the file from the captured URI, returning null when that URI is null
     * or cannot be opened; for other results the File is only a path until the caller writes it.
     */
    private fun createImageFile(
        context: Context,
        imageUri: Uri?,
        isCamera: Boolean,
    ): File? {
        val time = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageName = "IMG_${time}_.jpeg"
        val directory = context.filesDir.absolutePath + File.separator + "local_files"
        val dir = File(directory)
        // mkdir is enough, as filesDir itself already exists.
        if (!dir.exists()) dir.mkdir()

        val file = File(dir, imageName)
        if (isCamera) {
            var inputStream = if (imageUri != null) context.contentResolver.openInputStream(imageUri) else null
            if (inputStream != null) {
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(ByteArray(inputStream.available()))
                inputStream.close()
                fileOutputStream.close()
            } else return null
        }

        return file
    }

    /**
     * Handles the activity result: on RESULT_OK it tells camera from gallery, writes a downscaled,
     * rotated JPEG at quality 100 into a new private file and returns that file's URI; otherwise
     * it returns null. The chooser receiver is unregistered on every path that reaches the end.
     */
    fun getImageUriFromResult(context: Context, resultCode: Int, imageReturnedIntent: Intent?): Uri? {
        var selectedImageUri: Uri? = null
        Log.d("ImagePicker", "getImageUriFromResult, resultCode: $resultCode")
        if (resultCode == RESULT_OK) {
            val isCamera = isCameraResult(imageReturnedIntent)
            if (isCamera) { // CAMERA
                // The camera path shrinks by memory size (loadResizedBitmap), the gallery path by
                // width (resizeBitmap).
                val imageFile = createImageFile(context, cameraImageUri, isCamera) ?: return null
                selectedImageUri = Uri.fromFile(imageFile)

                if (cameraImageUri == null) return null

                val contentResolver = context.contentResolver
                var bitmap = loadResizedBitmap(cameraImageUri!!, contentResolver)
                val orientation = getImageRotation(context, cameraImageUri!!, true)
                bitmap = rotateBitmap(bitmap, orientation)
                // Opening the stream truncates the file, so it ends up holding only the compressed
                // bitmap, or nothing if bitmap is null.
                var outputStream = FileOutputStream(imageFile)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            } else {
                // The gallery was used, so the camera entry is removed; runCatching swallows any
                // failure.
                if (cameraImageUri != null) {
                    kotlin.runCatching {
                        context.contentResolver.delete(cameraImageUri!!, null, null)
                    }
                }
                var imageFile = createImageFile(context, imageReturnedIntent?.data, isCamera)!!
                // Any failure to open or decode the picked image, a null data URI included,
                // becomes null, and the method then returns null without writing the file.
                val pickedBitmap = kotlin.runCatching { resizeBitmap(context, imageReturnedIntent?.data!!) }.getOrNull()
                selectedImageUri = if (pickedBitmap != null) Uri.fromFile(imageFile) else null
                if (selectedImageUri != null) {
                    var bitmap: Bitmap? = pickedBitmap
                    // The picked URI also goes through the EXIF branch.
                    val orientation = getImageRotation(context, imageReturnedIntent?.data!!, true)
                    bitmap = rotateBitmap(bitmap, orientation)
                    var outputStream = FileOutputStream(imageFile)
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                }
            }
            Log.d("ImagePicker", "selectedImageUri: $selectedImageUri")
        } else if (cameraImageUri != null) {
            kotlin.runCatching {
                context.contentResolver.delete(cameraImageUri!!, null, null)
            }
        }
        if (chooserReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(chooserReceiver!!)
        }
        chooserReceiver = null
        return selectedImageUri
    }

    /**
     * Builds targeted intents for every gallery app and then every camera app and wraps them in a
     * chooser whose chosen component is reported through the PendingIntent's IntentSender. Returns
     * null when no app handles either action, though the camera entry has already been created by
     * then.
     */
    fun createPickImageIntent(context: Context): Intent? {
        val chooserIntents = ArrayList<Intent>()

        // Determine Uri of camera image
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        var cameraIntent = createCameraIntent(context)

        // receiver instance to catch bundle on AFTER selected event
        chooserReceiver = AppChooserBroadcastReceiver()
        val afterSelectionIntent = Intent(context, chooserReceiver!!.javaClass)

        // FLAG_MUTABLE lets the system add EXTRA_CHOSEN_COMPONENT to the broadcast;
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with request code 0 and replaces
        // its extras.
        val updateCurrent = PendingIntent.getBroadcast(
            context, 0, afterSelectionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // Registered only with the in-process LocalBroadcastManager, under a custom action.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            chooserReceiver!!,
            IntentFilter("de.lanvivex.club.CHOOSER_ACTION")
        )
        buildTargetIntents(context, chooserIntents, pickIntent)
        buildTargetIntents(context, chooserIntents, cameraIntent)

        if (chooserIntents.size > 0) {
            // Example: with two gallery apps and one camera app the list holds three intents; the
            // camera intent, added last, becomes the main target and the two gallery intents
            // become initial intents.
            val lastIntent = chooserIntents.removeAt(chooserIntents.size - 1)
            // create chooser with receiver for bundle event
            var chooserIntent = Intent.createChooser(
                lastIntent, context.getString(R.string.select_image_title), updateCurrent.intentSender
            )
            // add the remaining intents as initial intents
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS, chooserIntents.toTypedArray<Parcelable>()
            )
            return chooserIntent
        }
        return null
    }

    /**
     * A missing intent or missing data URI counts as a camera result, since a capture with
     * EXTRA_OUTPUT can return no data; a data URI whose text contains the camera URI's path also
     * counts.
     */
    fun isCameraResult(data: Intent?): Boolean {
        val cameraFilePath = cameraImageUri?.path ?: ""
        var cameraFile = File(cameraFilePath)
        var isCamera: Boolean = true
        if (data == null || data.data == null || (data.data.toString()
                .contains(cameraFile.toString(), false))
        ) { isCamera = true }
        else isCamera = false
        return isCamera
    }

    // BroadcastReceiver to retrieve chooser button press
    class AppChooserBroadcastReceiver : BroadcastReceiver() {
        /**
         * Runs when the user picks a target in the chooser, before any result arrives. If the
         * chosen component's text does not contain "camera" (case-sensitive), the camera entry is
         * deleted at once.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val isCamera =
                if (intent?.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT)?.toString()?.contains("camera", false) == true) true else false
            if (isCamera.not() && cameraImageUri != null) {
                kotlin.runCatching {
                    context?.contentResolver?.delete(cameraImageUri!!, null, null)
                }
            }
            val selectedComponent: Any? = intent?.extras
                ?.get(Intent.EXTRA_CHOSEN_COMPONENT)
            Log.d("RECEIVE", "$selectedComponent")
        }
    }
}
