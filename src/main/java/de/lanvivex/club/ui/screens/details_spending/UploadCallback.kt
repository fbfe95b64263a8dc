/*
 * Registers the stored tag as a pending key on the upload binder, and skips the call when the
 * binder is null.
 */
package de.lanvivex.club.ui.screens.details_spending

import de.lanvivex.club.services.UploadService
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class UploadCallback(private val tag: String) : Lambda<Unit>(1),
    Function1<UploadService.UploadBinder?, Unit> {
    override fun invoke(it: UploadService.UploadBinder?) { it?.registerPendingKey(tag) }
}
