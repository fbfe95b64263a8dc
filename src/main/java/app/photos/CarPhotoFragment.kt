/*
 * Shows a car's photos in a pager from BasePhotosFragment, with share and delete. The car, photo
 * list, start position and from value are read from the Bundle built by createArguments.
 * observeDeleteState passes the car to the view model, and the view model's copy then drives the
 * counter, sharing and the close callback.
 */
package app.photos

import android.os.Bundle
import android.view.View
import app.model.Car
import app.model.File
import app.util.Loading
import app.util.Success

/**
 * Displays single Car photo
 */

class CarPhotoFragment : BasePhotosFragment() {

    private val car: Car?
        get() = arguments?.getParcelable("car")

    override val photos: MutableList<File>?
        get() = arguments?.getParcelableArrayList("photos_list")

    override val photoPosition: Int
        get() = arguments?.getInt("photo_position") ?: 0

    override val from: Int
        get() = arguments?.getInt("from") ?: 0

    override fun observeDeleteState() {
        contentViewModel.initCar(car)
        contentViewModel.carPhotoDeleteState.observe(viewLifecycleOwner) {
            resetActivityUi()
            // Only a Success carrying true counts as a deletion. The viewer then closes if the
            // adapter is empty, or else shows the view model's remaining photo count.
            if (it is Success<*> && it.data == true) {
                photoAdapter?.refreshItem(currentPosition)
                if (photoAdapter?.itemCount == 0) {
                    listener?.onCarPhotosClosed(contentViewModel.photos, car)
                } else {
                    updateCounter(contentViewModel.car?.carPhoto?.size)
                }
            }
            if (it is Loading) {
                showProgress()
            }
        }
    }

    override fun deletePhoto(position: Int) {
        showDeleteDialog {
            // Once the dialog confirms, the view model deletes the page at currentPosition.
            contentViewModel.deleteCarPhoto(currentPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCounter(contentViewModel.car?.carPhoto?.size)

        setupPager(car?.carPhoto)

        binding.shareButton.setOnClickListener {
            // Takes the photo from the view model's car, and falls back to its photos list when
            // the car or the car's photo list is null.
            sharePhoto(contentViewModel.car?.carPhoto?.get(currentPosition) ?: contentViewModel.photos?.get(currentPosition))
        }
    }

    override fun onBackPressed(): Boolean {
        listener?.onCarPhotosClosed(contentViewModel.photos, car)
        return true
    }

    companion object {
        fun newInstance() = CarPhotoFragment()

        fun createArguments(photos: MutableList<File>?, car: Car?, photoPosition: Int, from: Int) =
            Bundle().apply {
                // photos must be an ArrayList or null, because it is cast rather than converted.
                putParcelableArrayList("photos_list", photos as ArrayList<File>?)
                putInt("photo_position", photoPosition)
                putInt("from", from)
                putParcelable("car", car)
            }
    }
}
