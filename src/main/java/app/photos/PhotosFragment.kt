/*
 * Photo viewer for a `DalnoTix` and its `spendingsPhotos`, built from the arguments that
 * `createArguments` writes. Deletes go through the view model after confirmation, and the result
 * observer removes the page or returns the photos to the activity when none remain. Back always
 * hands the current photos and `DalnoTix` to the activity through `PhotosLsn`.
 */
package app.photos

import android.os.Bundle
import android.view.View
import app.model.File
import app.model.DalnoTix
import app.util.Loading
import app.util.Success

class PhotosFragment : BasePhotosFragment() {

    private fun readDalnoTix(): DalnoTix? {
        return arguments?.getParcelable("other_spending")
    }
    override fun observeDeleteState() {
        // Must run before the observer below and before onViewCreated reads getDalnoTix().
        // The base onViewCreated calls this method before the subclass body continues.
        contentViewModel.setDalnoTix(dalnoTix = readDalnoTix())
        contentViewModel.deleteState.observe(viewLifecycleOwner) {
            hideLoading()
            // Only a successful result whose data is true removes the current page. Failure or
            // false leaves the pager unchanged.
            if (it is Success && it.data) {
                photoAdapter?.photos?.removeAt(currentPosition)
                photoAdapter?.refreshItem(currentPosition)
                if (photoAdapter?.itemCount == 0) {
                    // With no pages left, the photos and `DalnoTix` go back to the activity.
                    listener?.updatePhotos(contentViewModel.getPhotos(), contentViewModel.getDalnoTix())
                } else {
                    updateCounter(contentViewModel.getDalnoTix()?.spendingsPhotos?.size)
                }
            }
            if (it is Loading) {
                resetActivityUi()
            }
        }
    }
    /**
     * Missing arguments or a missing key give position 0.
     */
    override val photoPosition get() = arguments?.getInt("photo_position") ?: 0
    override val photos: MutableList<File>? get() = arguments?.getParcelableArrayList("photos_list")

    override fun deletePhoto(position: Int) {
        showDeleteDialog {
            contentViewModel.deletePhoto(position = position)
        }
    }
    override val from: Int get() = arguments?.getInt("from") ?: 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCounter(contentViewModel.getDalnoTix()?.spendingsPhotos?.size)
        // If there is no `DalnoTix` or it has no photos, null is passed and `setupPager` uses the
        // view model's photos.
        val photos = readDalnoTix()?.spendingsPhotos?.toMutableList()
        setupPager(photos)
        binding.share.setOnClickListener {
            onShareClicked(it)
        }
    }
    private fun onShareClicked(view: View) {
        // The photo comes from the `DalnoTix` list at the current page. If that is null, it comes
        // from the view model's list instead.
        var photo = contentViewModel.getDalnoTix()?.spendingsPhotos?.get(currentPosition)
        if (photo == null) {
            photo = contentViewModel.getPhotos()?.get(currentPosition)
        }
        sharePhoto(photo = photo)
    }

    override fun onBackPressed(): Boolean {
        listener?.updatePhotos(contentViewModel.getPhotos(), contentViewModel.getDalnoTix())
        // Returning true marks the back press as consumed by this fragment.
        return true
    }

    companion object {
        fun newInstance() = PhotosFragment()

        /**
         * The keys must match the getters above. `photos` must be null or an `ArrayList`, because
         * the cast throws for other list types.
         */
        fun createArguments(photos: MutableList<File>?, dalnoTix: DalnoTix?, photoPosition: Int, from: Int): Bundle {
            return Bundle().apply {
                putParcelableArrayList("photos_list", photos as ArrayList<File>?)
                putInt("photo_position", photoPosition)
                putInt("from", from)
                putParcelable("other_spending", dalnoTix)
            }
        }
    }
}
