/*
 * Accepts a file only when its url or its localPath exactly equals the query.
 */
package de.lanvivex.club.ui.screens.oil_spending

import app.model.File

internal class MatchesQueryFilter(private val query: String) : Function1<File, Boolean> {
    override fun invoke(file: File): Boolean = file.url == query || file.localPath == query
}
