/*
 * Animates a view's height open or shut by rewriting layoutParams.height each frame. expand
 * measures the view's natural height at its parent's width; animateExpand then sets height 0,
 * makes the view visible and grows it to that height. animateCollapse shrinks from the current
 * measured height and ends with GONE. Both set the duration in milliseconds to the height in dp.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

object ViewAnimator {

    interface AnimationCallback {

    }

    private class CollapseListener(callback: AnimationCallback?): Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }

    }

    private class ExpandListener(callback: AnimationCallback?): Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }

    }

    private class ExpandAnimation(val view: View, private val targetHeight:Int, val bringToFront: Boolean): Animation() {
        override fun willChangeBounds() = true

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                // Ending with WRAP_CONTENT rather than the fixed target lets the view resize
                // freely once open. Earlier frames scale the target, e.g. 300 px at time 0.5 gives
                // 150.
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                val newHeight = (targetHeight * interpolatedTime).toInt()
                view.layoutParams.height = newHeight
            }
            if(bringToFront)
              view.bringToFront()
            view.requestLayout()
        }
    }

    private class CollapseAnimation(val view: View,private val initialHeight: Int): Animation() {
        override fun willChangeBounds() = true

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                // The last frame hides the view without restoring its height; expand sets height 0
                // before showing it again.
                view.visibility = View.GONE
            } else {
                view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }

    fun animateCollapse(view: View, callback: AnimationCallback? = null) {
        val initialHeight = view.measuredHeight
        val mAnimation = CollapseAnimation(view, initialHeight)
        // 600 px at density 2 gives 300 ms; a view never measured has height 0 and a zero
        // duration.
        mAnimation.duration = (initialHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        mAnimation.setAnimationListener(CollapseListener(callback))
        view.startAnimation(mAnimation)
    }

    fun expand(view: View, callback: AnimationCallback? = null) {
        // Measuring at the parent's exact width gives wrapped content its real height; without a
        // View parent, the width is unconstrained. The UNSPECIFIED height reports the full content
        // height.
        val widthSpec = (view.parent as? View)?.let { View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY) }
            ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight

        animateExpand(view, callback, targetHeight, true)
    }

    private fun animateExpand(view: View, callback: AnimationCallback?, targetHeight: Int, bringToFront: Boolean) {
        // Height goes to 0 before VISIBLE so the view does not appear at full size before the
        // first frame.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        val animation = ExpandAnimation(view, targetHeight, bringToFront)
        animation.duration = (targetHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        animation.setAnimationListener(ExpandListener(callback))
        view.startAnimation(animation)
    }
}
