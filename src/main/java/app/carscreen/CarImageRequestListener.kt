/*
 * Glide callbacks for the car image that, on success or failure, set the image or the placeholder,
 * clear dataLoaded and hide the preloader. Each then attaches a self-removing layout listener to
 * the add-mileage button, which refreshes the mileage state on the button's next layout.
 */
package app.carscreen

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.lanvivex.club.R

class CarImageRequestListener internal constructor(
    private val fragment: MainFragment
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        fragment.binding.carImage.setImageDrawable(resource)
        fragment.dataLoaded = false
        fragment.hidePreloader(fragment.binding.root)

        // The refresh waits for the button's next layout change rather than running immediately.
        fragment.binding.addMileageB.addOnLayoutChangeListener(
            ScrollToAddButtonOnLayoutOnce(fragment)
        )

        // True marks the request handled, so Glide does not also deliver the drawable to the
        // target.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        fragment.binding.carImage.setImageResource(R.drawable.ic_car_placeholder)
        fragment.dataLoaded = false
        fragment.hidePreloader(fragment.binding.root)

        // The failure path uses ScrollToAddButtonOnLayout, whose behaviour matches the success
        // path's listener.
        fragment.binding.addMileageB.addOnLayoutChangeListener(
            ScrollToAddButtonOnLayout(fragment)
        )
        return true
    }
}
