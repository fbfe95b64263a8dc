package de.lanvivex.club.ui.utils.renderer_adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the rows of one view type in an ItemAdapter.
 */
abstract class ViewRenderer<M : ItemModel, VH : RecyclerView.ViewHolder>(
    viewType: Int,
    context: Context
) {
    val type: Int = viewType

    abstract fun createViewHolder(parent: ViewGroup): VH

    open fun bindModel(model: M, holder: VH) {}
}
