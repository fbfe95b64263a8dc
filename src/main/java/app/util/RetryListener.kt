package app.util

/** What a screen does when the user taps "try again" on its error state. */
fun interface RetryListener {
    fun onRetry()
}
