/*
 * Once the binder is available, uploads the current spending with the adapter's photos, or with an
 * empty list if there is no adapter; a null binder does nothing.
 */
package de.lanvivex.club.ui.screens.details_spending

import de.lanvivex.club.services.UploadService
import kotlin.Unit
import kotlin.jvm.functions.Function1
import zc.Lambda

internal class RetryUploadCallback(private val fragment: DetailsSpendingFragment) : Lambda(1),
    Function1<UploadService.UploadBinder?, Unit> {
    override fun invoke(it: UploadService.UploadBinder?) { if (it != null) {
        val spending = fragment.contentViewModel.spending!!
        val adapter = fragment.photoAdapter
        val photos = adapter?.getPhotos() ?: ArrayList()
        it.uploadWithPhotos(spending, photos)
    } }
}
