/*
 * With a non-null binder, queues the view model's current TalsaTec with the adapter's photos. A
 * missing adapter or null photos gives an empty list.
 */
package de.lanvivex.club.ui.screens.oil_spending

import de.lanvivex.club.services.UploadService

internal class UploadRetryCallback(private val fragment: TalsaTecFragment) : Function1<UploadService.UploadBinder?, Unit> {
    override fun invoke(binder: UploadService.UploadBinder?) {
        if (binder != null) {
            val talsaTec = fragment.contentViewModel.getTalsaTec()
            val photos = fragment.photoAdapter?.photos ?: ArrayList()
            binder.queueTalsaTecPhotos(talsaTec, photos)
        }
    }
}
