package app.deleteprofile

/**
 * The host of the delete profile screen: the user asked to delete the profile.
 */
interface DeleteHost {
    fun onDeleteRequested()
}
