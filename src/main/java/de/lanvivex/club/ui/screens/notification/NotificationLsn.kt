package de.lanvivex.club.ui.screens.notification

/**
 * The host of the notification settings screen; the screen calls nothing through it.
 */
interface NotificationLsn
