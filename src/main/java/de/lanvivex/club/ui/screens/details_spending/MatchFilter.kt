/*
 * Matches a File when either its url or its localPath equals the target string exactly.
 */
package de.lanvivex.club.ui.screens.details_spending

import app.model.File
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class MatchFilter(private val target: String) : Lambda<Boolean>(1),
    Function1<File, Boolean> {
    override fun invoke(it: File): Boolean = it.url == target || it.localPath == target
}
