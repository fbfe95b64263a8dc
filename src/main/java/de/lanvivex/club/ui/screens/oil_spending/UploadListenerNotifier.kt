/*
 * Registers the query as a pending key on the binder; a null binder is ignored.
 */
package de.lanvivex.club.ui.screens.oil_spending

import de.lanvivex.club.services.UploadService

internal class UploadListenerNotifier(private val query: String) : Function1<UploadService.UploadBinder?, Unit> {
    override fun invoke(binder: UploadService.UploadBinder?) {
        binder?.registerPendingKey(query)
    }
}
