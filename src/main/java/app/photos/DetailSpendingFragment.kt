/*
 * Shows a detail spending's photos in a pager from BasePhotosFragment, with share and delete. The
 * Bundle from createArguments supplies the spending, photo list, start position and from value.
 * observeDeleteState passes the spending to the view model, and the view model's copy then feeds
 * the counter, sharing and the close callbacks, which also receive it.
 */
package app.photos

import android.os.Bundle
import android.view.View
import app.model.DetailSpending
import app.model.File
import app.util.Loading
import app.util.Success

/**
 * Displays single Detail spending photo
 */

class DetailSpendingFragment : BasePhotosFragment() {

    private val detailSpending: DetailSpending?
        get() = arguments?.getParcelable("detail_spending")

    override val photos: MutableList<File>?
        get() = arguments?.getParcelableArrayList("photos_list")

    override val photoPosition: Int
        get() = arguments?.getInt("photo_position") ?: 0

    override val from: Int
        get() = arguments?.getInt("from") ?: 0

    override fun observeDeleteState() {
        contentViewModel.initDetailSpending(detailSpending)
        contentViewModel.detailSpendingPhotoDeleteState.observe(viewLifecycleOwner) {
            resetActivityUi()
            // Every state first resets the activity UI. Only a Success carrying true goes on to
            // change the pager.
            if (it is Success<*> && it.data == true) {
                // The adapter's own list drops the deleted entry before that position is refreshed
                // and itemCount is checked. For example, deleting one of two photos leaves one
                // page, and the counter is updated instead of closing.
                photoAdapter?.photos?.removeAt(currentPosition)
                photoAdapter?.refreshItem(currentPosition)
                if (photoAdapter?.itemCount == 0) {
                    listener?.onDetailSpendingPhotosClosed(contentViewModel.photos, contentViewModel.detailSpending)
                } else {
                    updateCounter(contentViewModel.detailSpending?.spendingsPhotos?.size)
                }
            }
            if (it is Loading) {
                showProgress()
            }
        }
    }

    override fun deletePhoto(position: Int) {
        showDeleteDialog {
            // Once the dialog confirms, the photo at the passed-in position is deleted.
            contentViewModel.deleteDetailSpendingPhoto(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCounter(contentViewModel.detailSpending?.spendingsPhotos?.size)

        // The spending's photos are copied into a new mutable list for the pager. A null spending
        // or photo list yields null.
        setupPager(detailSpending?.spendingsPhotos?.toMutableList())

        binding.shareButton.setOnClickListener {
            // Prefers the view model's spending photo at currentPosition, and falls back to the
            // photos list when that spending or its list is null.
            sharePhoto(contentViewModel.detailSpending?.spendingsPhotos?.get(currentPosition) ?: contentViewModel.photos?.get(currentPosition))
        }
    }

    override fun onBackPressed(): Boolean {
        listener?.onDetailSpendingPhotosClosed(contentViewModel.photos, contentViewModel.detailSpending)
        return true
    }

    companion object {
        fun newInstance() = DetailSpendingFragment()

        fun createArguments(photos: MutableList<File>?, detailSpending: DetailSpending?, photoPosition: Int, from: Int) =
            Bundle().apply {
                // photos must be an ArrayList or null, because it is cast and not converted.
                putParcelableArrayList("photos_list", photos as ArrayList<File>?)
                putInt("photo_position", photoPosition)
                putInt("from", from)
                putParcelable("detail_spending", detailSpending)
            }
    }
}
