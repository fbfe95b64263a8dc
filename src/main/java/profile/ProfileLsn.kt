package profile

/**
 * The host of the profile screen.
 */
interface ProfileLsn {
    fun onEditClick()
}
