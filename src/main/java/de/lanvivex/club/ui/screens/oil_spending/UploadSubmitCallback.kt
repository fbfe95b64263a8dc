/*
 * Queues the current TalsaTec from the view model and the adapter's photos on a non-null binder.
 * An empty list stands in when there are no photos.
 */
package de.lanvivex.club.ui.screens.oil_spending

import de.lanvivex.club.services.UploadService

internal class UploadSubmitCallback(private val fragment: TalsaTecFragment) : Function1<UploadService.UploadBinder?, Unit> {
    override fun invoke(binder: UploadService.UploadBinder?) {
        if (binder != null) {
            val talsaTec = fragment.contentViewModel.getTalsaTec()
            val photos = fragment.photoAdapter?.photos ?: ArrayList()
            binder.queueTalsaTecPhotos(talsaTec, photos)
        }
    }
}
