/*
 * Predicate that matches a file whose url or local path equals the given name.
 */
package de.lanvivex.club.ui.screens.gas_spending

import app.model.File

internal class ReminderPhotoMatcher(
    private val name: String
) : (File) -> Boolean {
    override fun invoke(file: File): Boolean =
        file.url == name || file.localPath == name
}
