/*
 * Once a binder is available, starts a foreground upload of the uri with the adapter's photos and
 * the forceUpload flag; a null binder does nothing.
 */
package de.lanvivex.club.ui.screens.oil_spending

import android.net.Uri
import de.lanvivex.club.services.UploadService

internal class UploadImageCallback(
    private val uri: Uri,
    private val fragment: TalsaTecFragment,
    private val forceUpload: Boolean,
) : Function1<UploadService.UploadBinder?, Unit> {
    override fun invoke(binder: UploadService.UploadBinder?) {
        if (binder != null) {
            // With no adapter or null photos, an empty list is sent.
            val photos = fragment.photoAdapter?.photos ?: ArrayList()
            binder.startForegroundUploadWithPhotos(uri, photos, forceUpload)
        }
    }
}
