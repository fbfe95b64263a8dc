package app.util

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import de.lanvivex.club.R

/**
 * clipToRoundedOutline with the corner radius in pixels: rounds the view's outline, which also
 * casts its shadow at the given alpha.
 */
fun View.applyStyle(radius: Int = 0, alpha: Float = 0.35f) =
    clipToRoundedOutline(radius.toFloat(), alpha = alpha)

/** setToolbarPaddings for one toolbar: moves it below the status bar. */
fun Fragment.setToolbarPadding(toolbar: Toolbar) = setToolbarPaddings(toolbar)

/** A screen's toolbar look: the rounded outline with its shadow, as the other screens set it. */
fun View.applyToolbarStyle() = clipToRoundedOutline()

/** The status bar's height in pixels. */
val Context.statusBarHeight: Int
    get() = getStatusBarHeight()

/** The start margin of a toolbar's title, in pixels. */
val Context.toolbarMargin: Int
    get() = resources.getDimensionPixelSize(R.dimen.margin_std)

/** Moves a toolbar drawn under the system bars down below the status bar. */
fun View.fitToNavBar() = setPadding(paddingLeft, context.statusBarHeight, paddingRight, paddingBottom)

/** Lifts a toolbar above the content with the app's standard elevation. */
fun View.setElevationStyle() {
    elevation = resources.getDimension(R.dimen.elevation_4dp)
}

/** Keeps a document's pages off the screen's edges: half the standard margin on each side. */
fun View.setPdfMargins() {
    val margin = resources.getDimensionPixelSize(R.dimen.margin_0_5x)
    setPadding(margin, margin, margin, margin)
}
