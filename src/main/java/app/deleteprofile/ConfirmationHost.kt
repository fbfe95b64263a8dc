package app.deleteprofile

/**
 * The host of the delete profile confirmation: the profile is deleted.
 */
interface ConfirmationHost {
    fun onDeleteSuccess()
}
