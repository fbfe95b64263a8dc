package de.lanvivex.club.ui.screens.verify_code

/**
 * The host of the verify code screen: the code was accepted and the new password may be set.
 */
interface VerifyCodeLsn {
    fun onCodeVerified(token: String, email: String)
}
