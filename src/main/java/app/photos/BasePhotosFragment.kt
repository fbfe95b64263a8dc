/*
 * Shows a full-screen pager of photos with a position counter in the toolbar, plus share and
 * delete buttons. Subclasses supply the starting position, the photo list, the `from` mode, the
 * delete action and the delete-state observer. `onViewCreated` passes `photos` to the view model
 * and then calls `observeDeleteState`, so a subclass can prepare view model state there.
 * `setupPager` must run before `updateCounter` or the page callback can use `photoAdapter`,
 * because both use `photoAdapter!!`. `currentPosition` follows the selected page and tells delete
 * and share which photo to act on.
 */
package app.photos

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseScreenFragment
import app.club.adapters.PhotoAdapter
import app.dialog.DialogFactory
import app.model.File as File2
import app.util.clipToRoundedOutline
import analytics.events.ViewPhotoDeletedEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.lanvivex.club.R
import app.binding.FragmentPhotosBinding
import de.lanvivex.club.ui.screens.master.BackPressHandler
import de.lanvivex.club.ui.screens.photos.PhotosLsn
import de.lanvivex.club.ui.screens.photos.PhotosVM
import java.io.File

/**
 * The activity that hosts this fragment must implement `PhotosLsn`. Observers registered with the
 * fragment as owner are removed in `onDestroyView`.
 */
abstract class BasePhotosFragment : BaseScreenFragment(), BackPressHandler {
    override val contentViewModel: PhotosVM by viewModels { viewModelFactory }
    var photoAdapter: PhotoAdapter? = null
        private set
    val binding by viewBinding(FragmentPhotosBinding::bind)
    var listener: PhotosLsn? = null
        private set
    /**
     * Index of the selected pager page, updated only by the page-change callback in `setupPager`.
     */
    var currentPosition: Int = 0
    private var dialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The cast throws `ClassCastException` if the activity does not implement `PhotosLsn`.
        listener = activity as PhotosLsn
        return inflater.inflate(R.layout.fragment_photos, container, false)
    }

    override fun onDestroyView() {
        // Clearing the listener means that callbacks arriving after the view is gone do not reach
        // the activity.
        listener = null
        contentViewModel.loadingState.removeObservers(this)
        contentViewModel.updateState.removeObservers(this)
        contentViewModel.shareState.removeObservers(this)
        contentViewModel.deleteState.removeObservers(this)
        contentViewModel.errorState.removeObservers(this)
        contentViewModel.counterState.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar = binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        setNavigationIcon(R.drawable.ic_close_toolbar)
        showBackButton()
        contentViewModel.setPhotos(photos = photos)
        observeDeleteState()
        binding.delete.setOnClickListener { onDeleteButtonClicked(binding.delete, it) }
    }
    /**
     * Tracks the tap, then blocks taps on the button for 300 ms so a double tap cannot start two
     * deletes. A `from` of 0 hands the delete to the subclass. A `from` of 1 asks for confirmation
     * and then removes the page locally, closing the screen when none are left. Any other value of
     * `from` does nothing beyond tracking and the brief lock.
     */
    private fun onDeleteButtonClicked(button: ImageButton, view: View) {
        analytics.track(ViewPhotoDeletedEvent())
        button.isClickable = false
        Handler(Looper.getMainLooper()).postDelayed({ enableButton(button) }, 300)
        if (from == 0) {
            deletePhoto(position = currentPosition)
        }
        if (from == 1) {
            showDeleteDialog {
                photoAdapter?.photos?.removeAt(currentPosition)
                photoAdapter?.refreshItem(currentPosition)
                if (photoAdapter?.itemCount == 0) {
                    onBackPressed()
                } else {
                    // The photo list is shorter now, so the counter shows the new total, e.g.
                    // "2/4" after deleting one of five photos.
                    updateCounter(photoAdapter?.photos?.size ?: 0)
                }
            }
        }
    }
    abstract fun deletePhoto(position: Int)

    private fun enableButton(button: ImageButton) {
        button.isClickable = true
    }
    abstract fun observeDeleteState()
    abstract val photoPosition: Int
    /**
     * A null `list` falls back to the view model's photos, which must then be non-null or `!!`
     * throws. A non-null list goes into a new mutable list, so removals in the adapter do not
     * change the caller's list.
     */
    fun setupPager(list: List<File2>?) {
        photoAdapter =
            PhotoAdapter(
                photos = list?.toMutableList() ?: contentViewModel.getPhotos()!!,
                screenType = PhotoAdapter.ScreenType.BIG,
            )
        binding.photos.adapter = photoAdapter
        binding.photos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stores the page first, because `updateCounter` reads `currentPosition` for the
                // shown index.
                currentPosition = position
                updateCounter(photoAdapter!!.photos!!.size)
            }
        })
        binding.photos.setCurrentItem(photoPosition)
        binding.photos.setCurrentItem(photoPosition, false)
    }
    /**
     * Glide fetches the photo as a file at its original size, trying `url` first and `localPath`
     * next. When the file is ready, a content URI is built for it and an image share chooser
     * opens.
     */
    fun sharePhoto(photo: File2?) {
        Glide.with(requireContext())
            .asFile()
            .load(photo?.url ?:photo?.localPath)
            .listener(
                object : RequestListener<File?> {
                    override fun onResourceReady(
                        resource: File,
                        model: Any,
                        target: Target<File?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource?.let {
                            // The authority must match a `FileProvider` declared as
                            // `<packageName>.provider`, otherwise `getUriForFile` throws.
                            val uri: Uri = FileProvider.getUriForFile(
                                requireContext(),
                                requireContext().packageName + ".provider",
                                it
                            )
                            val intent = Intent(Intent.ACTION_SEND)
                            val shareChooserTitle = getString(R.string.share_photo_title)
                            intent.type = "image/*"
                            intent.putExtra(Intent.EXTRA_STREAM, uri)
                            val chooser = Intent.createChooser(intent, shareChooserTitle)
                            requireActivity().startActivity(chooser)
                            // Returning true tells Glide the result has been handled, so the
                            // target is not also given the file.
                            return true
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves the failure to Glide's default handling, so the
                        // user sees nothing.
                        return false
                    }
                },
            )
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

    }
    fun showDeleteDialog(onDeleteClick: () -> Unit) {
        // The check stops a second dialog from opening on top of one that is already showing.
        if (dialog?.isShowing != true) {
            dialog = DialogFactory.createDialog(
                context = requireContext(),
                positiveButtonText = getString(R.string.delete_car),
                negativeButtonText = getString(R.string.cancel),
                title = getString(R.string.delete_photo_dialog_title),
                message = getString(R.string.delete_photo_dialog_message),
                iconRes = R.drawable.ic_delete_image,
                onPositiveClick = {
                    showLoading()
                    onDeleteClick()
                },
                positiveButtonColor = R.color.colorRed,
            )
            dialog?.show()
        }
    }
    abstract val from: Int
    /**
     * Formats one-based position and total, e.g. `currentPosition` 2 and `size` 5 give 3 and 5. A
     * null `size` falls back to the view model's photo count, then to 0.
     */
    fun updateCounter(size: Int?) {
        binding.toolbarCounter.text = String.format(getString(R.string.photo_counter_pattern), currentPosition + 1, size ?: contentViewModel.getPhotos()?.size ?: 0)
    }
    abstract val photos: MutableList<File2>?

    /**
     * The toolbar's navigation icon, set after setupToolbar has made it the action bar.
     */
    fun setNavigationIcon(iconRes: Int) {
        binding.toolbar.setNavigationIcon(iconRes)
    }

    companion object {
    }
}
