/*
 * With a non-null binder, starts a foreground upload of the given uri with the photo adapter's
 * photos, or with an empty list if there is no adapter. forceUpload passes through unchanged.
 */
package de.lanvivex.club.ui.screens.details_spending

import android.net.Uri
import de.lanvivex.club.services.UploadService
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class UploadSendCallback(
    private val uri: Uri,
    private val fragment: DetailsSpendingFragment,
    private val forceUpload: Boolean
) : Lambda<Unit>(1),
    Function1<UploadService.UploadBinder?, Unit> {

    override fun invoke(binder: UploadService.UploadBinder?) { if (binder != null) {
        val adapter = fragment.photoAdapter
        val photos = adapter?.photos ?: ArrayList()
        binder.startForegroundUploadWithPhotos(uri, photos, forceUpload)
    } }
}
