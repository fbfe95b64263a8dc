package de.lanvivex.club.ui.screens.oil_spending

import app.model.File2

/**
 * True when the query equals either the file's url or its local path.
 */
internal class MatchesQueryFilter(private val query: String) : Function1<File2, Boolean> {
    override fun invoke(file: File2): Boolean = file.url == query || file.localPath == query
}
