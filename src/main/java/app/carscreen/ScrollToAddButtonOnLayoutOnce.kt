/*
 * Behaves like ScrollToAddButtonOnLayout: it removes itself on the first layout change, so
 * refreshMillageState runs once per registration.
 */
package app.carscreen

import android.view.View

class ScrollToAddButtonOnLayoutOnce(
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
