package de.lanvivex.club.gdpr.presentation.tracking_setting

/**
 * The host of the tracking settings screen.
 */
interface TrackingSettingsLsn {
    /**
     * A tool's retry link was tapped.
     */
    fun onRetry()

    /**
     * The choice was saved; the flow goes on.
     */
    fun onSaveStateChanged()
}
