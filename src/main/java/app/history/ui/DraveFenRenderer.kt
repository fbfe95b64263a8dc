/*
 * Shows a model's DraveFenItemView entries in a vertical list, or an empty-state group when the
 * model has none. Each bind builds a new adapter whose delete callback goes to the listener's
 * onItemClick.
 */
package app.history.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import app.chart.ItemListChart
import app.model.DraveFenItemView
import app.holders.DraveFenViewHolder
import app.dravefen.DraveFenAdapter
import app.dravefen.DraveFenScreen
import app.util.inflateView
import de.lanvivex.club.R

class DraveFenRenderer(
	viewType: Int,
	private val context: Context,
	val listener: DraveFenScreen,
	private val distanceUnits: String
) : ViewRenderer<ItemListChart, DraveFenViewHolder>(viewType, context) {

	var adapter: DraveFenAdapter? = null
		private set

	/**
	 * expanded is read only at bind time, so a change takes effect on the next bindModel.
	 */
	var expanded: Boolean = false

	private var recyclerView: RecyclerView? = null
	private var itemView: View? = null

	override fun bindModel(model: ItemListChart, holder: DraveFenViewHolder) {
		super.bindModel(model, holder)
		adapter = DraveFenAdapter(
			model.items.filterIsInstance<DraveFenItemView>(),
			distanceUnits,
			onDeleteClick = { listener.onItemClick(it) }
		).also {
			it.endAligned = expanded
		}
		holder.binding.draveFenRv.layoutManager = LinearLayoutManager(context)
		holder.binding.draveFenRv.adapter = adapter
		// Visibility depends on all of the model's items, but the adapter gets only the
		// DraveFenItemView ones. Other item types can therefore leave the list visible but empty.
		if (model.items.isNotEmpty()) {
			holder.binding.draveFenRv.visibility = View.VISIBLE
			holder.binding.emptyMileageGroup.visibility = View.GONE
		} else {
			// With no items the list is cleared and end alignment is forced off, whatever expanded
			// says.
			adapter?.items?.clear()
			adapter?.endAligned = false
			holder.binding.draveFenRv.visibility = View.GONE
			holder.binding.emptyMileageGroup.visibility = View.VISIBLE
		}

		itemView = holder.itemView
		recyclerView = holder.binding.draveFenRv
	}

	override fun createViewHolder(parent: ViewGroup): DraveFenViewHolder {
		val view = parent.inflateView(R.layout.mileage_history_history_list_item)
		return DraveFenViewHolder(view)
	}

	/**
	 * Before the first bind there is no adapter, so this does nothing.
	 */
	fun resetScroll() {
		adapter?.selectedId = 0L
	}

}
