/*
 * Uploads the current spending with the adapter's photos once the binder is non-null. No adapter
 * means an empty photo list, and a null spending makes the !! throw.
 */
package de.lanvivex.club.ui.screens.details_spending

import de.lanvivex.club.services.UploadService
import kotlin.Unit
import kotlin.jvm.functions.Function1
import zc.Lambda

internal class UploadWithItemsCallback(private val fragment: DetailsSpendingFragment) : Lambda(1),
    Function1<UploadService.UploadBinder?, Unit> {
    override fun invoke(it: UploadService.UploadBinder?) { if (it != null) {
        val spending = fragment.contentViewModel.spending!!
        val adapter = fragment.photoAdapter
        val photos = adapter?.getPhotos() ?: ArrayList()
        it.uploadWithPhotos(spending, photos)
    } }
}
