/*
 * Android view helpers for screen metrics, centring a drawable with its text, clickable text spans
 * and batch updates to many views at once. Most batch setters take nullable views and skip nulls,
 * so callers can pass optional bindings directly. The screen-size methods all write into one
 * shared DisplayMetrics instance and read the result right away.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.lanvivex.club.R
import androidx.constraintlayout.widget.ConstraintSet

object ViewUtils {

    /**
     * This field is shared by every screen-size call and overwritten on each one.
     */
    private val displayMetrics = DisplayMetrics()

    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Real metrics cover the whole display, including system bars.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)

        return displayMetrics.heightPixels
    }

    fun getScreenHeightDp(context: Context): Double {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)

        // Pixels are converted to dp by scaling with 160 divided by densityDpi. For example, 1920
        // px at 480 dpi gives 640 dp.
        return getScreenHeight(context) * (DisplayMetrics.DENSITY_DEFAULT.toDouble() / displayMetrics.densityDpi)
    }

    fun getScreenWidth(context: Context) =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let {
                // Unlike the height methods, this call reports the app window area rather than the
                // real display size.
                it.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }

    /**
     * Sets the left padding of each view after its first layout, when its width is known, so that
     * the left drawable and the text sit centred together. Views with no left drawable are left
     * untouched.
     */
    fun adjustDrawablePadding(vararg textViews: TextView) {
        val paint = TextPaint()

        textViews.forEach { textView ->
            val vto = textView.viewTreeObserver

            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself, so the padding is computed only once per
                        // view.
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Centers the text together with its left drawable; if that doesn't fit,
                        // the widest word is used for centering instead.
                        if (textView.compoundDrawables[0] != null) {
                            // The result is half the view width minus half of the text width plus
                            // the drawable width. For example, width 300, text 200 and drawable 40
                            // give 150 - 120 = 30.
                            val position = (textView.width / 2 - (paint.measureText(textView.text.toString())
                                    + textView.compoundDrawables[0].bounds.width()) / 2).toInt()

                            // A negative value after allowing for the drawable padding means the
                            // full line does not fit. In that case the widest single word is used
                            // instead.
                            if ((position - textView.compoundDrawablePadding) < 0) {
                                if (textView.text.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray().isNotEmpty()) {
                                    // This holds the widest word's measured width in pixels,
                                    // despite its name.
                                    var height = 0
                                    for (i in 0 until textView.text.toString().split(" ".toRegex())
                                            .dropLastWhile { it.isEmpty() }.toTypedArray().size) {
                                        height = if (height < paint.measureText((textView.text.toString()
                                                        .split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                                        .toTypedArray())[i])) paint.measureText((textView.text.toString()
                                                .split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray())[i]).toInt() else height
                                    }

                                    val spacePosition = (height + paint.measureText(" ").toInt())
                                    // The recomputation uses integer arithmetic. For example,
                                    // width 200, widest word 90, space 5 and drawable 40 give 100
                                    // - 135/2 = 33.
                                    val position = (textView.width / 2 - (spacePosition
                                            + textView.compoundDrawables[0].bounds.width()) / 2)
                                    // Only the left padding is set, and the other three sides are
                                    // reset to 0.
                                    textView.setPadding(position, 0, 0, 0)
                                }
                            } else
                                textView.setPadding(position, 0, 0, 0)
                        }
                    }
                })
            }
        }
    }

    /**
     * Marks the first occurrence of text inside fullText as an italic, underlined, accent-coloured
     * link that runs onClick. An empty text leaves the view unchanged.
     */
    fun TextView.makeClickable(fullText: String, text: String, onClick: () -> Unit) {
        val styledString = SpannableString(fullText)
        val startIndexOfLink = fullText.indexOf(text)
        val endIndexOfLink = startIndexOfLink + text.length

        if (endIndexOfLink > startIndexOfLink) {
            styledString.setSpan(StyleSpan(Typeface.ITALIC), startIndexOfLink,
                    endIndexOfLink, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            applyClickSpan(this, fullText, styledString, text, onClick)

            // LinkMovementMethod is needed for the ClickableSpan to receive touches. The
            // transparent highlight hides the pressed-link background.
            this.movementMethod = LinkMovementMethod.getInstance()
            this.setHighlightColor(Color.TRANSPARENT)
            setText(styledString, TextView.BufferType.SPANNABLE)
            enableLinkMovement()
        }
    }

    /**
     * Recomputes the same first-occurrence range that makeClickable used for the italic span.
     */
    private fun applyClickSpan(view: TextView, fullText: String, styledString: SpannableString,
                               text: String, onClick: () -> Unit) {
        val startIndexOfLink = fullText.indexOf(text)
        val endIndexOfLink = startIndexOfLink + text.length

        styledString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                view.context?.let {
                    // The colour is resolved from the view's context each time the span is drawn.
                    ds.color = ContextCompat.getColor(it, R.color.colorAccent)
                    ds.isUnderlineText = true
                }
            }
        }, startIndexOfLink, endIndexOfLink, 0)
    }

    fun setViewsAlpha(alpha: Float, vararg views: View?) {
        views.forEach { it?.alpha = alpha }
    }

    fun tintBackgrounds(color: Int, vararg views: View?) {
        views.forEach {
            if (it != null) {
                // The color argument is a colour resource id, not a colour value. The SRC_ATOP
                // filter tints the existing background drawable.
                it.background.setColorFilter(ContextCompat.getColor(it.context,
                        color), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    fun tintButtonText(color: Int, vararg views: Button?) {
        views.forEach {
            // This is also a resource id, resolved through each button's context.
            it?.setTextColor(ContextCompat.getColor(it.context, color))
        }
    }

    fun setClickListeners(listener: View.OnClickListener?, vararg clickedViews: View?) {
        // A null listener does nothing, so listeners already set on the views are kept.
        if (listener != null)
            clickedViews.forEach { it?.setOnClickListener(listener) }
    }

    fun setBottomNavItemsEnabled(view: BottomNavigationView?, enabled: Boolean) {
        if (view != null) {
            // Only the first five menu items, at positions 0 to 4, are toggled.
            view.menu.getItem(0)?.isEnabled = enabled
            view.menu.getItem(1)?.isEnabled = enabled
            view.menu.getItem(2)?.isEnabled = enabled
            view.menu.getItem(3)?.isEnabled = enabled
            view.menu.getItem(4)?.isEnabled = enabled
        }
    }

    fun setViewsElevation(dimenRes: Int, vararg views: View?) {
        views.forEach {
            if (it != null) {
                // The dimension resource is converted to pixels for the elevation value.
                it.elevation = it.context.resources.getDimension(dimenRes)
            }
        }
    }

    fun setViewsVisibility(visibility: Int, vararg views: View?) {
        views.forEach { it?.visibility = visibility }
    }

    fun setViewsVisible(visible: Boolean, vararg views: View?) {
        // A false value uses GONE, so the hidden views also stop taking layout space.
        views.forEach { it?.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setConstraintVisibility(constraintSet: ConstraintSet, visibility: Int, vararg views: View?) {
        views.forEach {
            if (it != null) {
                // This only records the visibility in the ConstraintSet by view id. It takes
                // effect once the set is applied to a layout.
                constraintSet.setVisibility(it.id, visibility)
            }
        }
    }
}
