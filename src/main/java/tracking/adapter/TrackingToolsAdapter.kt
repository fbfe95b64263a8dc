/*
 * Builds its rows in code without layout files: a plain TextView for a header, and a vertical
 * LinearLayout holding a switch and a description for a tool. ListAdapter diffs each submitted
 * list on a background thread through DIFF, and onBindViewHolder wires each switch straight to its
 * item's tool object. Because currentItems reads the same tool objects back out of currentList, it
 * reflects every toggle without any list needing to be resubmitted.
 */
package tracking.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tracking.ListItem
import app.tracking.TrackingTool

/**
 * The tracking settings list: a header, then one switch per tool. Toggling a switch changes the
 * tool's isEnabled, and currentItems returns the tools as the user left them.
 */
class TrackingToolsAdapter(
    private val callbackToTry: ToolsCallbackHolder
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Drops header rows and returns the tool instances themselves, not copies, so the isEnabled
     * values set by the switch listeners are visible here.
     */
    fun currentItems(): List<TrackingTool> =
        currentList.filterIsInstance<ListItem.TrackingToolItem>().map { it.tool }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ListItem.HeaderItem) TYPE_HEADER else TYPE_TOOL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType == TYPE_HEADER) {
            // A header's itemView is the TextView itself; onBindViewHolder relies on this when it
            // casts it back.
            return object : RecyclerView.ViewHolder(TextView(context)) {}
        }
        // Child order matters: onBindViewHolder reads index 0 as the switch and index 1 as the
        // description.
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(SwitchCompat(context))
            addView(TextView(context))
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ListItem.HeaderItem -> (holder.itemView as TextView).text = item.text
            is ListItem.TrackingToolItem -> {
                val row = holder.itemView as LinearLayout
                val switch = row.getChildAt(0) as SwitchCompat
                // A recycled row still carries the listener of the item it showed before. Clearing
                // it first stops the isChecked assignment below from writing this item's value
                // into that earlier item's tool.
                switch.setOnCheckedChangeListener(null)
                switch.text = item.tool.name
                switch.isChecked = item.tool.isEnabled
                switch.setOnCheckedChangeListener { _, checked -> item.tool.isEnabled = checked }
                (row.getChildAt(1) as TextView).text = item.tool.description
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_TOOL = 1

        private val DIFF = object : DiffUtil.ItemCallback<ListItem>() {
            // Rows are matched by title, so two items with the same title are treated as one row
            // when lists are diffed.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
                oldItem.title == newItem.title

            // Relies on ListItem's equals; the row is rebound only when this comparison reports a
            // change.
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) =
                oldItem == newItem
        }
    }
}
