/*
 * Keeps the rows in a list and the renderers in a map keyed by view type. RecyclerView reads each
 * row's type, then creates and binds its holder through the renderer added under that type, so a
 * renderer must be added before rows of its type are shown.
 */
package de.lanvivex.club.ui.utils.renderer_adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds ItemModel rows and hands each to the ViewRenderer added for its type.
 */
class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val renderers = mutableMapOf<Int, ViewRenderer<ItemModel, RecyclerView.ViewHolder>>()
    private val items = mutableListOf<ItemModel>()

    fun addRenderer(renderer: ViewRenderer<ItemModel, RecyclerView.ViewHolder>) {
        // A later renderer with the same type replaces the earlier one.
        renderers[renderer.type] = renderer
    }

    fun addItem(item: ItemModel) {
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    /**
     * position must be in 0..size; 0 puts the row first and shifts the rest down one.
     */
    fun insertItem(item: ItemModel, position: Int) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun getItemAt(position: Int): ItemModel = items[position]

    /** Adapter positions of the rows of the given type, in order. */
    fun getPositions(type: Int): List<Int> = items.indices.filter { items[it].type == type }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        renderers.getValue(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getValue throws NoSuchElementException when no renderer was added for the row's type.
        renderers.getValue(items[position].type).bindModel(items[position], holder)
    }
}
