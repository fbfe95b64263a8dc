package de.lanvivex.club.ui.screens.edit_profile

/**
 * The host of the edit profile screen; the screen calls nothing through it.
 */
interface EditProfileLsn
