package de.lanvivex.club.ui.screens.app_rate

/**
 * The host of the rate app screen; the screen calls nothing through it.
 */
interface RateAppLsn
