/*
 * On the first global layout, shows the bottom sheet, binds mileage info and then fills the car
 * image. With no image URL it shows the placeholder and initialises the sheet at once. Otherwise
 * it starts a Glide load, and CarImageLoadRequestListener finishes the sheet setup whether the
 * load succeeds or fails.
 */
package app.carscreen

import android.view.View
import android.view.ViewTreeObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import de.lanvivex.club.R
import app.model.Car

class CarImageLoadListener internal constructor(
    private val fragment: MainFragment,
    private val view: View,
    private val car: Car
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Returns before unregistering while the fragment is detached, so the listener stays
        // registered and runs again on a later layout.
        if (fragment.activity == null) return
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        fragment.binding.bottomSheetCl.visibility = View.VISIBLE
        fragment.bindMillageInfoFor()

        when (val url = car.image) {
            null -> {
                fragment.binding.carImage.setImageResource(R.drawable.ic_car_placeholder)
                fragment.initBottomSheet()
            }

            else -> {
                Glide
                    .with(fragment.requireContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(
                        CarImageLoadRequestListener(fragment)
                    )
                    .into(fragment.binding.carImage)
            }
        }
    }
}
