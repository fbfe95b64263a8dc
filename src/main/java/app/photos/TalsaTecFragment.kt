/*
 * Shows a TalsaTec entry's photos in a pager from BasePhotosFragment, with share and delete. The
 * Bundle from createArguments supplies the entry, photo list, start position and from value. The
 * entry is stored under the "oil_spending" key. observeDeleteState passes the entry to the view
 * model, and the view model's copy then drives the counter and sharing.
 */
package app.photos

import android.os.Bundle
import android.view.View
import app.model.File
import app.model.TalsaTec
import app.util.Loading
import app.util.Success

/**
 * Displays single Oil spending photo
 */

class TalsaTecFragment : BasePhotosFragment() {

    private val talsaTec: TalsaTec?
        get() = arguments?.getParcelable("oil_spending")

    override val photos: MutableList<File>?
        get() = arguments?.getParcelableArrayList("photos_list")

    override val photoPosition: Int
        get() = arguments?.getInt("photo_position") ?: 0

    override val from: Int
        get() = arguments?.getInt("from") ?: 0

    override fun observeDeleteState() {
        contentViewModel.initTalsaTec(talsaTec)
        contentViewModel.talsaTecPhotoDeleteState.observe(viewLifecycleOwner) {
            resetActivityUi()
            // Only a Success carrying true counts as a deletion. The viewer closes with the photos
            // list when the adapter is empty, and otherwise shows the view model's remaining
            // count.
            if (it is Success<*> && it.data == true) {
                photoAdapter?.refreshItem(currentPosition)
                if (photoAdapter?.itemCount == 0) {
                    listener?.onTalsaTecPhotosClosed(contentViewModel.photos)
                } else {
                    updateCounter(contentViewModel.talsaTec?.spendingsPhotos?.size)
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
            contentViewModel.deleteTalsaTecPhoto(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateCounter(contentViewModel.talsaTec?.spendingsPhotos?.size)

        setupPager(talsaTec?.spendingsPhotos)

        binding.shareButton.setOnClickListener {
            // Takes the view model's entry photo at currentPosition, or the photos list entry when
            // the entry or its list is null.
            sharePhoto(contentViewModel.talsaTec?.spendingsPhotos?.get(currentPosition) ?: contentViewModel.photos?.get(currentPosition))
        }
    }

    override fun onBackPressed(): Boolean {
        listener?.onTalsaTecPhotosClosed(contentViewModel.photos)
        return true
    }

    companion object {
        fun newInstance() = TalsaTecFragment()

        fun createArguments(photos: MutableList<File>?, talsaTec: TalsaTec?, photoPosition: Int, from: Int) =
            Bundle().apply {
                // photos must be an ArrayList or null, because it is cast.
                putParcelableArrayList("photos_list", photos as ArrayList<File>?)
                putInt("photo_position", photoPosition)
                putInt("from", from)
                putParcelable("oil_spending", talsaTec)
            }
    }
}
