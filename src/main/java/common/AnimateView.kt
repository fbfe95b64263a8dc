package common

import android.view.View

/** Fades the view in from transparent over 300 ms. */
fun View.animateView() {
    alpha = 0f
    animate().alpha(1f).setDuration(300).start()
}
