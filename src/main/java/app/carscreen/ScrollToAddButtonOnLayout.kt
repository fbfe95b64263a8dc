/*
 * One-shot layout listener: on the first layout change of the view it is attached to, it removes
 * itself and refreshes the fragment's mileage state.
 */
package app.carscreen

import android.view.View

class ScrollToAddButtonOnLayout(
    private val fragment: MainFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.refreshMillageState()
    }
}
