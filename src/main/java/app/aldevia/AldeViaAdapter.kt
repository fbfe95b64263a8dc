/*
 * Shows a list of selector items that can be filtered, using header rows for title items and
 * clickable rows for child items. The caller supplies the backing list and a grouped flag. The
 * Filter builds a filtered list, and publishResults swaps it into visibleItems, which the adapter
 * methods read from. replaceItems refills the backing list and clears any filter. The grouped flag
 * changes both how filtering works and how rows are drawn.
 */
package app.aldevia

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CarDataItemBinding
import app.binding.LabelBinding
import app.model.Utils as CarSelectorViewItem
import app.model.SelectorChildViewItem
import app.model.SelectorTitleViewItem
import app.util.inflateView
import com.bumptech.glide.Glide
import de.lanvivex.club.R

/**
 * The adapter changes selectorItems in place, so the caller's list is cleared and refilled too.
 * The grouped flag is fixed for the adapter's whole life.
 */
class AldeViaAdapter(
        private val selectorItems: MutableList<CarSelectorViewItem>,
        private val grouped: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This starts out as the same list object as selectorItems. Position lookups, the item count
     * and view types are all read from here.
     */
    private var visibleItems: List<CarSelectorViewItem> = selectorItems

    /**
     * Starts as a no-op, so clicks do nothing until a handler is set.
     */
    var onItemClick: (SelectorChildViewItem) -> Unit = NoOpItemConsumer

    fun replaceItems(list: List<CarSelectorViewItem>) {
        this.selectorItems.clear()
        this.selectorItems.addAll(list)
        // Pointing back at the full list drops any filter that was showing.
        this.visibleItems = selectorItems
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = object : Filter() {
        // A null constraint leaves the results empty with a count of 0, so publishResults keeps
        // the current list.
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            val results = FilterResults()
            sequence?.let {
                val filteredItems: MutableList<CarSelectorViewItem> = when {
                    // Returns the backing list itself, not a copy.
                    sequence.isBlank() || sequence.isEmpty() -> selectorItems

                    // In grouped mode the title rows are dropped. Children are matched on title,
                    // ignoring case, and only the first child of each distinct title is kept. For
                    // example, for "Golf", "Golf" and "Polo" with the query "o", the result is one
                    // "Golf" and "Polo".
                    grouped -> {
                        val childList = selectorItems.filter { it !is SelectorTitleViewItem }.filter {
                            it as SelectorChildViewItem
                            it.title?.contains(sequence, true) == true
                        }
                        val uniqueList = mutableListOf<CarSelectorViewItem>()
                        val namesSet = mutableSetOf<String?>()
                        childList.forEach {
                            it as SelectorChildViewItem
                            if (namesSet.add(it.title)) {
                                uniqueList.add(it)
                            }
                        }
                        uniqueList
                    }
                    else -> {

                        // In ungrouped mode, matches are grouped under their title. A child is
                        // kept if its groupId equals a title's itemId and its titleFormatted
                        // contains the query, ignoring case.
                        val result = mutableListOf<CarSelectorViewItem>()

                        val titlesList = selectorItems.filter { it is SelectorTitleViewItem }
                                .map { it as SelectorTitleViewItem }

                        // Titles are walked in list order. For titles A (id 1) and B (id 2), with
                        // children "Golf" in group 1 and "Polo" in group 2, the query "go" gives
                        // [A, Golf]. A child whose groupId matches no title never appears.
                        titlesList.forEach { titleItem ->

                            val models = selectorItems
                                    .filter { it is SelectorChildViewItem }
                                    .filter {
                                        it as SelectorChildViewItem
                                        it.groupId == titleItem.itemId
                                    }.filter {
                                        it as SelectorChildViewItem
                                        it.titleFormatted?.contains(sequence, true) == true
                                    }

                            // A title is added only if at least one of its children matched, so
                            // empty headers are left out.
                            if (models.isNotEmpty()) {
                                result += titleItem
                            }

                            result += models
                        }
                        result
                    }
                }

                results.count = filteredItems.size
                results.values = filteredItems
            }
            return results
        }

        // The list is replaced only when the count is above zero. A query with no matches leaves
        // the earlier rows on screen.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                visibleItems = results.values as MutableList<CarSelectorViewItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * View type for list items
     */
    private enum class ViewType { DATA, TITLE }

    /**
     * Anything that is not a title item is treated as a data row.
     */
    override fun getItemViewType(position: Int) = when (visibleItems[position]) {
        is SelectorTitleViewItem -> ViewType.TITLE.ordinal
        is SelectorChildViewItem -> ViewType.DATA.ordinal
        else -> ViewType.DATA.ordinal
    }

    override fun getItemCount(): Int = visibleItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.TITLE.ordinal -> {
                (holder as TitleViewHolder).bindTitle((visibleItems[position] as SelectorTitleViewItem).title ?: "")
            }
            ViewType.DATA.ordinal -> {
                (holder as ChildViewHolder).bindChild((visibleItems[position] as SelectorChildViewItem))
            }
            else -> {
                (holder as ChildViewHolder).bindChild((visibleItems[position] as SelectorChildViewItem))
            }
        }
    }

    /**
     * Each view type gets its own layout.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.DATA.ordinal -> ChildViewHolder(
                    parent.inflateView(R.layout.car_selector_list_item)
            )
            ViewType.TITLE.ordinal -> TitleViewHolder(
                    parent.inflateView(R.layout.car_selector_group_item)
            )
            else -> TitleViewHolder(parent.inflateView(R.layout.car_selector_list_item))
        }
    }

    /**
     * A named singleton, so the default handler is one shared object.
     */
    private object NoOpItemConsumer : (SelectorChildViewItem) -> Unit {
        override fun invoke(item: SelectorChildViewItem) {
        }
    }

    inner class ChildViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bindChild(selectorItem: SelectorChildViewItem) {
            // The binding is made again on every bind, not cached in the holder.
            val binding = CarDataItemBinding.bind(rootView)

            if (grouped) {
                binding.makerLogoIv.visibility = View.VISIBLE
                Glide.with(rootView.context).load(selectorItem.logoUrl).into(binding.makerLogoIv)
            } else {
                binding.makerLogoIv.visibility = View.GONE
            }

            // Both branches set the background, so a recycled row never keeps the highlight of its
            // earlier item.
            if (selectorItem.isSelected) {
                rootView.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.colorGrey530))
            } else {
                rootView.setBackgroundColor(Color.WHITE)
            }

            binding.carDataText.text = selectorItem.titleFormatted
            // The listener is set again on each bind, so it always holds the item now bound.
            rootView.setOnClickListener { onItemClick(selectorItem) }
        }
    }

    inner class TitleViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bindTitle(text: String) {
            val binding = LabelBinding.bind(rootView)

            // In grouped mode, only the titles "top" and "other" set the label, each to a string
            // resource. Ungrouped titles are shown as they are.
            if (grouped) {
                if (text.equals("top")) {
                    binding.label.text = rootView.resources.getString(R.string.top)
                }

                if (text.equals("other")) {
                    binding.label.text = rootView.resources.getString(R.string.another)
                }
            } else {
                binding.label.text = text
            }
        }
    }
}
