/*
 * Binder callback that queues the fragment's current gas spending, together with its adapter's
 * photos, on the upload binder.
 */
package de.lanvivex.club.ui.screens.gas_spending

import de.lanvivex.club.services.UploadService

internal class ReminderSaveAndRefreshAction(
    private val fragment: GasSpendingFragment
) : (UploadService.UploadBinder?) -> Unit {
    override fun invoke(binder: UploadService.UploadBinder?) {
        // With no photos adapter an empty list is sent, and a null binder skips the call.
        binder?.queueGasSpendingPhotos(
            fragment.contentViewModel.gasSpending,
            fragment.photosAdapter?.photos ?: arrayListOf()
        )
    }
}
