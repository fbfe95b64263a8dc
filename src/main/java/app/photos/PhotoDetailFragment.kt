/*
 * Shows a reminder's photos in a pager built from fragment arguments and lets the user delete or
 * share the current photo. observeDeleteState pushes the reminder from the arguments into the
 * shared view model before it observes delete results. A successful delete removes the page from
 * the adapter; once no pages remain, the photos are handed back to the listener. Arguments are
 * written by buildArguments under the same keys.
 */
package app.photos

import android.os.Bundle
import android.view.View
import app.model.File
import app.model.Reminder
import app.util.Loading
import app.util.Success

class PhotoDetailFragment : BasePhotosFragment() {

	override val photos get() = arguments?.getParcelableArrayList<File>("photos_list")

	/**
	 * A missing argument gives position 0.
	 */
	override val photoPosition: Int get() = arguments?.getInt("photo_position") ?: 0

	override val from: Int get() = arguments?.getInt("from") ?: 0

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val reminder = readReminder()

		updateCounter(contentViewModel.reminder?.photos?.size)

		val photos = reminder?.photos?.toMutableList()

		setupPager(photos)

		binding.selectButton.setOnClickListener { onSelectClicked(this) }
	}

	override fun observeDeleteState() {
		contentViewModel.setReminder(readReminder())

		contentViewModel.deleteState.observe(viewLifecycleOwner) {
			if (it is Success && it.data == true) {

				// Removes and refreshes at currentPosition, so the pager must not have moved
				// between the delete request and the success result.
				photoAdapter?.photos?.removeAt(currentPosition)
				photoAdapter?.refreshItem(currentPosition)
				if (photoAdapter?.itemCount == 0)
					listener?.notifyPhotosChanged(contentViewModel.photos, readReminder())
				else updateCounter(contentViewModel.reminder?.photos?.size)
			}
			// A Loading state resets the activity UI each time it is emitted.
			if (it is Loading) resetActivityUi()
		}
	}

	override fun onBackPressed(): Boolean {
		// Always returns true, so this fragment consumes back presses and leaves closing to the
		// listener.
		listener?.notifyPhotosChanged(contentViewModel.photos, readReminder())
		return true
	}

	override fun deletePhoto(position: Int) {
		showDeleteDialog {
			contentViewModel.removePhoto(currentPosition)
		}
	}

	private fun readReminder(): Reminder? = arguments?.getParcelable("reminder")

	companion object {

		fun newInstance() = PhotoDetailFragment()

		fun buildArguments(
				photos: List<File>?,
				reminder: Reminder?,
				position: Int,
				from: Int
		): Bundle {
			return Bundle().apply {
				// photos must be an ArrayList or null, otherwise this cast throws.
				putParcelableArrayList("photos_list", photos as ArrayList<File>?)
				putInt("photo_position", position)
				putInt("from", from)
				putParcelable("reminder", reminder)
			}
		}

		private fun onSelectClicked(fragment: PhotoDetailFragment) {
			val reminder = fragment.contentViewModel.reminder
			val position = fragment.currentPosition

			// Prefers the reminder's photo and falls back to the view model's list at the same
			// position. Either get throws if the position is past the end of that list.
			val photo = reminder?.photos?.get(position)
					?: fragment.contentViewModel.photos?.get(
							position
					)

			fragment.sharePhoto(photo)
		}
	}
}
