/*
 * Shows a list of items as rows of a vertical timeline, each with a point view, a dash line,
 * value, units, date, a signed difference and a delete button. onCreateViewHolder inflates a row
 * and onBindViewHolder hands the item and its position to ViewHolder.bind. bind rebuilds the row's
 * constraints on each call from the position, the list size and isEndAligned. Setting
 * isEndAligned, directly or through endAligned, rebinds every row. selectedId is shared by all
 * rows and limits delete clicks.
 */
package app.dravefen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.DraveFenItemBinding
import app.model.DraveFenItemView as DraveFenItem
import de.lanvivex.club.R
import kotlin.math.abs

class DraveFenAdapter(
    draveFen: List<DraveFenItem>,
    private val distanceUnits: String,
    private val onDeleteClick: (DraveFenItem) -> Unit,
) : RecyclerView.Adapter<DraveFenAdapter.ViewHolder>() {

    /**
     * bind reads this on every call, so notifying a full data change is what moves the delete
     * button in rows already on screen.
     */
    var isEndAligned: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Holds the serverId, or else the id, of the item whose delete was last sent; it starts at 0.
     */
    var selectedId: Long = 0

    /** The name DraveFenRenderer sets isEndAligned under. */
    @set:JvmName("assignEndAligned")
    var endAligned: Boolean
        get() = isEndAligned
        set(value) {
            // Writing through isEndAligned keeps a single backing field and triggers the same
            // rebind.
            isEndAligned = value
        }

    /**
     * toMutableList copies the constructor list, so later changes to the caller's list do not
     * reach the adapter.
     */
    var items: MutableList<DraveFenItem> = draveFen.toMutableList()
        private set


    inner class ViewHolder(
        private val rootView: View,
    ) : RecyclerView.ViewHolder(rootView) {

        /**
         * Rows are recycled, so each branch resets the point's background, image, padding and size
         * instead of relying on the previous binding.
         */
        fun bind(item: DraveFenItem, position: Int) {
            with(DraveFenItemBinding.bind(rootView)) {
                val set = ConstraintSet()
                //size of the point view depends on first or other item
                if (position == 0) {
                    // Starts from the view's current constraints, so only the dash line ends and
                    // point margin change here.
                    set.clone(rootView as ConstraintLayout)
                    draveFenPointIv.setBackgroundResource(R.drawable.last_mileage_history_point_bg)
                    draveFenPointIv.setImageResource(R.drawable.ic_car_mileage_history)
                    // In the first row the line starts at the point's top, so nothing is drawn
                    // above the first point.
                    set.connect(dashLineV.id, TOP, draveFenPointIv.id, TOP)
                    set.connect(dashLineV.id, BOTTOM, PARENT_ID, BOTTOM)
                    set.setMargin(draveFenPointIv.id, START, rootView.resources.getDimensionPixelSize(R.dimen.margin_1_5x))
                    set.applyTo(rootView)
                    val params: ViewGroup.LayoutParams = draveFenPointIv.layoutParams
                    params.height = rootView.resources.getDimensionPixelSize(R.dimen.button_size_middle)
                    params.width = rootView.resources.getDimensionPixelSize(R.dimen.button_size_middle)
                    val paddingPx = rootView.resources.getDimensionPixelSize(R.dimen.margin_0_25x)
                    draveFenPointIv.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                    draveFenPointIv.layoutParams = params
                } else {
                    set.clone(rootView as ConstraintLayout)
                    val radius = rootView.resources.getDimensionPixelSize(R.dimen.radius_12dp)
                    // Clears the padding and icon that a holder may still carry from an earlier
                    // bind at position 0.
                    draveFenPointIv.setPadding(0, 0, 0, 0)
                    draveFenPointIv.setBackgroundResource(R.drawable.mileage_history_point_grey_bg)
                    draveFenPointIv.setImageDrawable(null)
                    // In the last row the line stops at the point's bottom. A one-item list never
                    // gets here because position 0 takes the first branch.
                    if (position == items.lastIndex) {
                        set.connect(dashLineV.id, BOTTOM, draveFenPointIv.id, BOTTOM)
                    } else {
                        set.connect(dashLineV.id, BOTTOM, PARENT_ID, BOTTOM)
                        // Middle rows pin the line to both parent edges, so it runs through the
                        // whole row and joins the rows above and below.
                        set.connect(dashLineV.id, TOP, PARENT_ID, TOP)
                    }
                    set.setMargin(
                        draveFenPointIv.id,
                        START,
                        rootView.resources.getDimensionPixelSize(R.dimen.margin_2_125x)
                    )
                    set.applyTo(rootView)

                    val params: ViewGroup.LayoutParams = draveFenPointIv.layoutParams
                    params.height = radius
                    params.width = radius
                    draveFenPointIv.layoutParams = params
                }

                valueText.text = item.mileage.toString()
                unitsText.text = distanceUnits
                dateText.text = item.date

                //The diff text stays empty when there is no diff or it is zero
                val formattedDiff = item.diff?.let { diff ->
                    val sign = if (diff > 0) "+" else "-"
                    if (diff != 0) String.format(
                        rootView.resources.getString(R.string.mileage_history_diff_pattern),
                        sign,
                        abs(diff),
                        distanceUnits
                    ) else ""
                } ?: ""
                mileageDiffText.text = formattedDiff

                // With a single item no line is shown at all.
                dashLineV.isVisible = items.size > 1
                if (isEndAligned) {
                    // Cloning again picks up the constraints applied above, so this pass changes
                    // only the delete button and the date's end margin.
                    set.clone(rootView)
                    set.clear(deleteButton.id, START)
                    set.connect(deleteButton.id, END, PARENT_ID, END, rootView.resources.getDimensionPixelSize(R.dimen.margin_1_5x))
                    set.setMargin(dateText.id, END, rootView.resources.getDimensionPixelSize(R.dimen.margin_std))
                } else {
                    set.clone(rootView)
                    set.clear(deleteButton.id, END)
                    // Pinning the button's start to the parent's end places it past the row's end
                    // edge.
                    set.connect(deleteButton.id, START, PARENT_ID, END)
                    set.setMargin(dateText.id, END, rootView.resources.getDimensionPixelSize(R.dimen.margin_1_5x))
                }
                set.applyTo(rootView)

                // Example: with selectedId 0, tapping an item with id 5 and no serverId sets
                // selectedId to 5 and calls onDeleteClick. A second tap matches id 5 and is
                // ignored.
                deleteButton.setOnClickListener {
                    if (selectedId != item.serverId && selectedId != item.id) {
                        selectedId = item.serverId ?: item.id
                        onDeleteClick.invoke(item)
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mileage_history_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is passed because bind styles the first and last rows differently.
        holder.bind(items[position], position)
    }


    override fun getItemCount() = items.size
}
