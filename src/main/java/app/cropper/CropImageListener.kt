package app.cropper

/**
 * The host of CropImageFragment: it receives the saved crop.
 */
interface CropImageListener {
    fun onImageUploaded(photoUrl: String)
}
