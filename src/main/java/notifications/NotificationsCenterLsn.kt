package notifications

/**
 * The host of the notifications centre.
 */
interface NotificationsCenterLsn {
    fun openForumUrl(url: String)

    /**
     * Sign in from the notifications centre.
     */
    fun onNotificationCenter()

    fun onForumRequested()

    fun openNotificationSettings()
}
