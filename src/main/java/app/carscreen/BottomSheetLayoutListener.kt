/*
 * Defers bottom-sheet setup until the first global layout, binding mileage info before making the
 * sheet visible and initialising it.
 */
package app.carscreen

import android.view.View
import android.view.ViewTreeObserver

class BottomSheetLayoutListener internal constructor(
    private val view: View,
    private val fragment: MainFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first makes this a one-shot listener; without it, every later layout pass
        // would run the setup again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        with(fragment){
            bindMillageInfoFor()
            binding.bottomSheetCl.visibility = View.VISIBLE
            initBottomSheet()
        }
    }
}
