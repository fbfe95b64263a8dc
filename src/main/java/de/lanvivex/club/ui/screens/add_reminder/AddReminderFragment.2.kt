/*
 * Connects an add-reminder screen to its view model and to an upload service through small
 * function objects. Each upload callback receives a possibly null binder and does nothing when it
 * is null. When a binder is present, the callback passes the adapter's current photos, or a new
 * empty list if the adapter is unset. The action classes forward to the view model. A predicate
 * matches a file by either of two fields.
 */
package de.lanvivex.club.ui.screens.add_reminder

import adapter.PhotosAdapter
import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.AddReminderBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.services.UploadService
import app.base.BaseScreenFragment
import kotlin.jvm.internal.FunctionAdapter
import app.model.File
import app.model.Reminder

internal class AddReminderFragment : BaseScreenFragment() {

    override val contentViewModel: AddReminderVM by viewModels()
    private val binding by viewBinding(AddReminderBinding::bind)
    /**
     * Null until assigned; callbacks read it when invoked rather than when built, so they see
     * whichever adapter is current then.
     */
    private var photosAdapter: PhotosAdapter? = null

    /**
     * The foreground flag is forwarded unchanged, so one class serves both modes.
     */
    private class ReminderUploadCallback(private val uri: Uri, private val fragment: AddReminderFragment, private val isForeground: Boolean) : (UploadService.UploadBinder?) -> Unit {
        override fun invoke(binder: UploadService.UploadBinder?) { binder?.startForegroundUploadWithPhotos(uri, fragment.photosAdapter?.photos ?: mutableListOf(), isForeground) }
    }

    /**
     * The same key matches whether it equals the file's url or its local path.
     */
    private class ReminderPendingMatchPredicate(private val key: String) : (File) -> Boolean by { it -> it.url == key || it.localPath == key }

    // Observer wrapper for a function, compared by the wrapped function
    private class ReminderLiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter { override val functionDelegate get() = function; override fun onChanged(value: Any?) = function(value); override fun equals(other: Any?) = (other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate); override fun hashCode() = functionDelegate.hashCode() }

    private class ReminderDismissAction(private val fragment: AddReminderFragment) : () -> Unit by { fragment.contentViewModel.dismiss() }
    private class ReminderRetryAction(private val fragment: AddReminderFragment) : () -> Unit by { fragment.contentViewModel.retry() }
    /**
     * The preloader is shown over the scroll view before save is called, and the reminder is
     * converted to its request form first.
     */
    private class ReminderSaveAndRefreshAction(private val fragment: AddReminderFragment) : () -> Unit by { with(fragment) { showPreloader(binding.reminderScroll); contentViewModel.save(contentViewModel.reminder.toRequest()) } }
    private class ReminderOnSuccessAction(private val fragment: AddReminderFragment) : () -> Unit by { fragment.contentViewModel.onSuccess() }

    private class ReminderUploadRemovalCallback(private val key: String) : (UploadService.UploadBinder?) -> Unit { override fun invoke(binder: UploadService.UploadBinder?) { binder?.registerPendingKey(key) } }
    /**
     * Reads the reminder from the view model at invocation time.
     */
    private class ReminderUploadResultCallback(private val fragment: AddReminderFragment) : (UploadService.UploadBinder?) -> Unit { override fun invoke(binder: UploadService.UploadBinder?) { binder?.queueReminderPhotos(fragment.contentViewModel.reminder, fragment.photosAdapter?.photos ?: mutableListOf()) } }
    /**
     * Uses the reminder captured at construction, so later view model changes do not affect what
     * is queued.
     */
    private class ReminderUploadCompleteCallback(private val reminder: Reminder, private val fragment: AddReminderFragment) : (UploadService.UploadBinder?) -> Unit { override fun invoke(binder: UploadService.UploadBinder?) { binder?.queueReminderPhotos(reminder, fragment.photosAdapter?.photos ?: mutableListOf()) } }
}
