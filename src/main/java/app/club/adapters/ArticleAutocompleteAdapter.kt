/*
 * Feeds an autocomplete dropdown with articles from an outside lookup. The Filter passes the typed
 * text to suggestionProvider, and publishResults stores the returned list in items, which getCount
 * and getItem read instead of the ArrayAdapter's own list. getView lets ArrayAdapter inflate the
 * row and fill article_item from the item's toString. It then overwrites that text with the title
 * and article and wires the row's click to onItemClick.
 */
package app.club.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.model.Article
import de.lanvivex.club.R

class ArticleAutocompleteAdapter(context: Context) :
    ArrayAdapter<Article>(context, R.layout.article_autocomplete_item, R.id.article_item), Filterable {
    /**
     * Null until the first non-empty result arrives; a later empty result leaves the previous list
     * in place.
     */
    var items: List<Article>? = null
    var onItemClick: (Article) -> Unit = {}
    var suggestionProvider: (String) -> List<Article> = { emptyList() }

    /**
     * Positions at or past count get an Article whose strings are all empty, so getView leaves
     * that row alone.
     */
    override fun getItem(position: Int): Article? {
        return when {
            position < count -> items!![position]
            // Empty placeholder for positions past the current suggestions
            else -> Article(0L, "", "", "")
        }
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any?): CharSequence {
                return if (resultValue != null)
                    resultValue.toString()
                else
                    ""
            }

            /**
             * Android runs this off the main thread, so suggestionProvider runs there too; a null
             * constraint yields a count of 0.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val filterResults = FilterResults()
                if (constraint != null) {
                    suggestionProvider.invoke(constraint.toString()).let { holder ->
                        filterResults.values = holder
                        filterResults.count = holder.size
                    }
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Zero results do not clear items; the dropdown is only invalidated.
                if (results != null && results.count > 0) {
                    items = when (results.values) {
                        is List<*> -> results.values as List<Article>
                        else -> null
                    }
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent).apply {
            getItem(position)?.let {
                if (it.article.isNotEmpty()) {
                    val articleTextView: TextView = findViewById(R.id.article_item)
                    articleTextView.text = String.format(resources.getString(R.string.article_autocomplite_pattern), it.title, it.article)
                    setOnClickListener { _ ->
                        this@ArticleAutocompleteAdapter.onItemClick.invoke(it)
                    }
                }
            }
        }
    }
}
