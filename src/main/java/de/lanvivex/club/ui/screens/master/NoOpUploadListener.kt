/*
 * Accepts an upload service binder and ignores it; a single shared, stateless instance.
 */
package de.lanvivex.club.ui.screens.master

import de.lanvivex.club.services.UploadService

internal object NoOpUploadListener : kotlin.jvm.functions.Function1<UploadService.UploadBinder, Unit> {
    override fun invoke(p1: UploadService.UploadBinder) {
    }
}
