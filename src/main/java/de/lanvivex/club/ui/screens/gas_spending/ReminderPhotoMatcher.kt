package de.lanvivex.club.ui.screens.gas_spending

import app.model.File2

internal class ReminderPhotoMatcher(
    private val name: String
) : (File2) -> Boolean {
    /**
     * Matches when either the remote url or the local path equals name.
     */
    override fun invoke(file: File2): Boolean =
        file.url == name || file.localPath == name
}
