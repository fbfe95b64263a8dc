package app.base

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import de.lanvivex.club.R
import java.lang.ref.WeakReference

/**
 * Helper holding logic related to result state view
 */
class ResultStateViewHelper {

    /**
     * Root view reference
     */
    private var rootViewRef: WeakReference<ViewGroup>? = null

    /**
     * Callback for case when result state view need to be shown
     */
    var onShownCallback: (() -> Unit)? = null

    /**
     * Callback for case when result state view need to be hide
     */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * Holder for click action to be performed when result state view button will be touched
     */
    var buttonClickAction: () -> Unit = {}

    @JvmName("onShown")
    fun setOnShownCallback(callback: () -> Unit) {
        onShownCallback = callback
    }

    @JvmName("onDismiss")
    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    /**
     * Hides the result state, as hideAndNotifyDismiss does.
     */
    fun hideState() = hideAndNotifyDismiss()

    /**
     * Attach root view which holding reference to result state root view
     */
    fun attachRootView(rootView: ViewGroup) {
        // Only a weak reference is held, so this helper does not keep the view alive. Every setter
        // does nothing once the view is gone or was never attached.
        rootViewRef = WeakReference(rootView)
    }

    /**
     * Set title for result state view
     */
    fun setTitle(title: String) {
        rootViewRef?.get()?.
                findViewById<View>(R.id.result_state_root_sv)?.
                findViewById<TextView>(R.id.result_title_tv)?.text = title
    }

    /**
     * Set message for result state view
     */
    fun setMessage(message: String) {
        rootViewRef?.get()?.
                findViewById<View>(R.id.result_state_root_sv)?.
                findViewById<TextView>(R.id.result_msg_tv)?.text = message
    }

    /**
     * Set button text and color for result state view
     */
    fun setButtonTextAndColor(text: String, @ColorRes colorRes: Int = R.color.colorAccent) {
        rootViewRef?.get()?.
                findViewById<View>(R.id.result_state_root_sv)?.
                findViewById<Button>(R.id.result_state_b)?.apply {
                    this.text = text
                    // The background is tinted with SRC_ATOP. This keeps the drawable's shape and
                    // replaces its colour with colorRes.
                    background.setColorFilter(
                            ContextCompat.getColor(context, colorRes),
                            PorterDuff.Mode.SRC_ATOP
                    )
                }
    }

    /**
     * Set image for result state view
     */
    fun setIconResource(@DrawableRes drawableRes: Int) {
        rootViewRef?.get()?.
                findViewById<View>(R.id.result_state_root_sv)?.
                findViewById<ImageView>(R.id.result_state_iv)?.setImageResource(drawableRes)
    }

    /**
     * Show result state view
     */
    fun showResultState() {
        rootViewRef?.get()?.
                findViewById<ViewGroup>(R.id.result_state_root_sv)?.
                visibility = View.VISIBLE

        rootViewRef?.get()?.
                findViewById<ViewGroup>(R.id.result_state_root_sv)?.
                findViewById<View>(R.id.result_state_b)?.
                setOnClickListener {
                    performButtonClick(it)
                }

        // If the shown callback throws, the state view is hidden again and the dismiss callback is
        // called.
        try {
            onShownCallback?.invoke()
        } catch (e: Exception) {
            hideAndNotifyDismiss()
        }
    }

    /**
     * Hide result state view
     */
    fun hideAndNotifyDismiss() {
        // A no-op listener replaces the click action, so taps on the hidden button never run
        // buttonClickAction again.
        rootViewRef?.get()?.
                findViewById<View>(R.id.result_state_root_sv)?.
                findViewById<View>(R.id.result_state_b)
                ?.setOnClickListener {
                    ignoreClick(it)
                }

        rootViewRef?.get()?.
                findViewById<View>(R.id.result_state_root_sv)?.
                visibility = View.GONE

        // Exceptions from the dismiss callback are swallowed, so hiding always completes.
        try {
            onDismissCallback?.invoke()
        } catch (e: Exception) {

        }
    }

    /**
     * Result state action method which ignore all button taps
     */
    private fun ignoreClick(v: View) {

    }

    /**
     * Result state action method which perform click action
     */
    private fun performButtonClick(v: View) {
        buttonClickAction()
    }
}
