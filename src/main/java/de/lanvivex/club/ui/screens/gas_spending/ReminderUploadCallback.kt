/*
 * Binder callback that starts a foreground upload of the given uri with the fragment's photos and
 * passes the flag through unchanged.
 */
package de.lanvivex.club.ui.screens.gas_spending

import android.net.Uri
import de.lanvivex.club.services.UploadService

internal class ReminderUploadCallback(
    private val uri: Uri,
    private val fragment: GasSpendingFragment,
    private val flag: Boolean
) : (UploadService.UploadBinder?) -> Unit {
    override fun invoke(binder: UploadService.UploadBinder?) {
        // A null binder does nothing, and a missing photos adapter sends an empty list.
        binder?.startForegroundUploadWithPhotos(
            uri,
            fragment.photosAdapter?.photos ?: arrayListOf(),
            flag
        )
    }
}
