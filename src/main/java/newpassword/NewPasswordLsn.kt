package newpassword

/**
 * The host of the new password screen.
 */
interface NewPasswordLsn {
    fun onPasswordUpdated()
}
