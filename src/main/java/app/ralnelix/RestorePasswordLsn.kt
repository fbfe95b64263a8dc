package app.ralnelix

/**
 * The host of the restore password screen.
 */
interface RestorePasswordLsn {
    /**
     * The code was sent to this address.
     */
    fun restoreSuccess(email: String)

    fun onDeleteProfileClick()
}
