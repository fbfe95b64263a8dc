/*
 * Fills an inflated layout with an optional title, message and icon, hiding each part whose value
 * is null or zero, and installs it as a toast view pinned near the top of the screen.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.binding.ToastBinding
import de.lanvivex.club.R

class CustomToast(context: Context) : Toast(context) {

    private val toastView = LayoutInflater.from(context).inflate(R.layout.toast_with_image, null, false)

    private val binding = ToastBinding.bind(toastView)

    /**
     * Only configures the toast and returns it, so the caller must still call show() on the result
     * to display it.
     */
    fun show(title: String?, message: String?, image: Int): Toast {
        binding.toastTitleTv.text = title
        binding.toastTitleTv.visibility = if (title != null) View.VISIBLE else View.GONE

        binding.toastMessageTv.text = message
        binding.toastMessageTv.visibility = if (message != null) View.VISIBLE else View.GONE

		binding.toastIv.setImageResource(image)
        // An image id of 0 hides the icon view.
        binding.toastIv.visibility = if (image != 0) View.VISIBLE else View.GONE

		with(this) {
			setView(toastView)
			// Keeps the toast's current offsets and margin and only changes gravity to the top,
			// with a vertical margin of 5% of the screen height.
			setGravity(Gravity.TOP, xOffset, yOffset)
			setMargin(horizontalMargin, 0.05f)
		}

        return this
    }
}

// The binding's views under the names of their ids.
private val ToastBinding.toastTitleTv get() = toastTitle
private val ToastBinding.toastMessageTv get() = toastMessage
private val ToastBinding.toastIv get() = toastIcon
