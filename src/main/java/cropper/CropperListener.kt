package cropper

/**
 * Host callbacks of MasterActivity that SpendingNavigator gathers under this interface.
 */
interface CropperListener {
    fun openImageCropper(imageUri: String)
}
