package app.util

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * Moves a screen's own toolbar below the status bar, for screens drawn under it.
 */
fun Fragment.setToolbarPaddings(toolbar: Toolbar) {
    toolbar.setPadding(
        toolbar.paddingLeft,
        requireContext().getStatusBarHeight(),
        toolbar.paddingRight,
        toolbar.paddingBottom
    )
}

fun Fragment.setToolbarInsets(toolbar: Toolbar) = setToolbarPaddings(toolbar)
