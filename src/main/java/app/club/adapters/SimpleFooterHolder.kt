/*
 * Binds a footer row made of one text view that is shown or hidden, with optional text and an
 * optional tap action on the whole row. `create` inflates it, and `bind` applies the state.
 */
package app.club.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextViewBinding
import de.lanvivex.club.R

class SimpleFooterHolder(private val itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(status: FooterVisibility, text: String?, function: (() -> Unit)?) = with(TextViewBinding.bind(itemView)) {
        when (status) {
            FooterVisibility.SHOW -> {
                textView.visibility = View.VISIBLE
            }
            FooterVisibility.HIDE -> {
                textView.visibility = View.GONE
            }
        }
        // A null text keeps whatever text the view already shows.
        text?.let {
            textView.text = it
        }
        // A null function keeps any earlier listener on the row, since none is cleared here.
        function?.let {
            itemView.setOnClickListener {
                function()
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): SimpleFooterHolder {
            // The row is inflated without attaching it, as the RecyclerView adds it itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_footer_simple, parent, false) as View
            return SimpleFooterHolder(view)
        }
    }
}
