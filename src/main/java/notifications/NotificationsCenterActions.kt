package notifications

/**
 * What a page of the notifications centre asks of the centre that hosts it.
 */
interface NotificationsCenterActions {
    /**
     * A forum notification was tapped.
     */
    fun openUrl(url: String)

    /**
     * A reminder notification was tapped.
     */
    fun onBackClick()

    /**
     * The all page's button: sign in.
     */
    fun onRetryClick()

    /**
     * The forum page's button: go to the forum.
     */
    fun onSettingsClick()

    /**
     * The push page's button: the notification settings.
     */
    fun onMoreClick()
}
