/*
 * Callback that asks an upload service binder to register a pending key, and does nothing when the
 * binder is null.
 */
package de.lanvivex.club.ui.screens.gas_spending

import de.lanvivex.club.services.UploadService

internal class ReminderPendingKeyRegistrar(
    private val key: String
) : (UploadService.UploadBinder?) -> Unit {
    override fun invoke(binder: UploadService.UploadBinder?) {
        binder?.registerPendingKey(key)
    }
}
