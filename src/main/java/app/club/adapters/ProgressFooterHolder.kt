/*
 * Binds a list footer row that shows a progress bar while loading, a tappable error text on
 * failure, or neither once done. `create` inflates the row, and `bind` is called with the current
 * status each time the footer is bound.
 */
package app.club.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressErrorBinding
import de.lanvivex.club.R

class ProgressFooterHolder(private val itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The error text's listener is only set in ERROR. With a null function, tapping the error does
     * nothing.
     */
    fun bind(status: FooterStatus, function: (() -> Unit)?, ) = with(ProgressErrorBinding.bind(itemView)) {
        when (status) {
            FooterStatus.LOADING -> {
                progressBar.visibility = View.VISIBLE
                errorText.visibility = View.GONE
            }
            FooterStatus.ERROR -> {
                progressBar.visibility = View.GONE
                errorText.visibility = View.VISIBLE
                errorText.setOnClickListener {
                    function?.invoke()
                }
            }
            FooterStatus.DONE -> {
                progressBar.visibility = View.GONE
                errorText.visibility = View.GONE
            }
        }
    }

    companion object Factory {
        /**
         * `attachToRoot` is false because the RecyclerView attaches the row itself, while `parent`
         * still supplies the layout params.
         */
        fun create(parent: ViewGroup): ProgressFooterHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_footer_progress, parent, false) as View
            return ProgressFooterHolder(view)
        }
    }
}
