/*
 * Glide callbacks that finish the car screen once the car image resolves. Both paths set the image
 * (the loaded drawable or the placeholder), initialise the bottom sheet and clear dataLoaded. If
 * shouldUpdateMillage() holds, they also consume the action_update_mileage argument and then call
 * updateMillage.
 */
package app.carscreen

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.lanvivex.club.R

class CarImageLoadRequestListener internal constructor(
    private val fragment: MainFragment
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Does nothing when the fragment has no view at the time the load completes.
        fragment.view?.let {
            with(fragment) {
                binding.carImage.setImageDrawable(resource)
                initBottomSheet()
                dataLoaded = false

                if (shouldUpdateMillage()) {
                    // Removing the argument before updating makes the mileage update happen only
                    // once for these arguments.
                    arguments?.remove("action_update_mileage")
                    updateMillage()
                }
            }
        }
        // Returning true tells Glide the event is handled, so it does not set the resource on the
        // target itself; the drawable was already set by hand above.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        fragment.view?.let {
            with(fragment) {
                binding.carImage.setImageResource(R.drawable.ic_car_placeholder)
                initBottomSheet()
                dataLoaded = false

                if (shouldUpdateMillage()) {
                    arguments?.remove("action_update_mileage")
                    updateMillage()
                }
            }
        }
        return true
    }
}
