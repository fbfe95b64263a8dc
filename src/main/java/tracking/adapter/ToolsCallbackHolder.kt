package tracking.adapter

/**
 * The action the tracking tools list hands to its host (TrackingSettingsLsn.onRetry).
 */
fun interface ToolsCallbackHolder {
    fun invoke()
}
