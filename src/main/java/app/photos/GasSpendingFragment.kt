/*
 * Shows a gas spending's photos in a pager from BasePhotosFragment, with share and delete. The
 * Bundle from createArguments supplies the spending, photo list, start position and from value.
 * observeDeleteState passes the spending to the view model, whose copy then drives the counter and
 * sharing. The close callback receives only the photos list.
 */
package app.photos

import android.os.Bundle
import android.view.View
import app.model.File
import app.model.GasSpending
import app.util.Loading
import app.util.Success

/**
 * Displays single Gas spending photo
 */

class GasSpendingFragment : BasePhotosFragment() {

    private val gasSpending: GasSpending?
        get() = arguments?.getParcelable("gas_spending")

    override val photos: MutableList<File>?
        get() = arguments?.getParcelableArrayList("photos_list")

    override val photoPosition: Int
        get() = arguments?.getInt("photo_position") ?: 0

    override val from: Int
        get() = arguments?.getInt("from") ?: 0

    override fun observeDeleteState() {
        contentViewModel.initGasSpending(gasSpending)
        contentViewModel.gasSpendingPhotoDeleteState.observe(viewLifecycleOwner) {
            resetActivityUi()
            // Only a Success carrying true is treated as a completed deletion. The viewer closes
            // when the adapter is left with no items, and otherwise shows the view model's
            // remaining count.
            if (it is Success<*> && it.data == true) {
                photoAdapter?.refreshItem(currentPosition)
                if (photoAdapter?.itemCount == 0) {
                    listener?.onGasSpendingPhotosClosed(contentViewModel.photos)
                } else {
                    updateCounter(contentViewModel.gasSpending?.spendingsPhotos?.size)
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
            contentViewModel.deleteGasSpendingPhoto(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCounter(contentViewModel.gasSpending?.spendingsPhotos?.size)

        setupPager(gasSpending?.spendingsPhotos)

        binding.shareButton.setOnClickListener {
            // Uses the view model's spending photo at currentPosition, or the photos list entry
            // when that spending or its list is null.
            sharePhoto(contentViewModel.gasSpending?.spendingsPhotos?.get(currentPosition) ?: contentViewModel.photos?.get(currentPosition))
        }
    }

    override fun onBackPressed(): Boolean {
        listener?.onGasSpendingPhotosClosed(contentViewModel.photos)
        return true
    }

    companion object {
        fun newInstance() = GasSpendingFragment()

        fun createArguments(photos: MutableList<File>?, gasSpending: GasSpending?, photoPosition: Int, from: Int) =
            Bundle().apply {
                // photos must be an ArrayList or null, since it is cast.
                putParcelableArrayList("photos_list", photos as ArrayList<File>?)
                putInt("photo_position", photoPosition)
                putInt("from", from)
                putParcelable("gas_spending", gasSpending)
            }
    }
}
