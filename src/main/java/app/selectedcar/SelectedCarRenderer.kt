/*
 * Renders a selected vehicle as a RecyclerView row. createViewHolder inflates the orange
 * selected-car layout into a BindingViewHolder, and bindModel casts the generic item and holder
 * and passes them to bind, which loads the maker logo, sets the name text and routes row clicks to
 * the listener.
 */
package app.selectedcar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import app.adapter.ClickListener
import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel
import app.history.model.VehicleItem
import viewholder.BindingViewHolder
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import java.util.Locale

class SelectedCarRenderer(

    private val viewType: Int,
    private val context: Context,
    private val listener: ClickListener

) : ViewRenderer<ItemModel, RecyclerView.ViewHolder>(viewType, context) {

    override fun createViewHolder(
        parent: ViewGroup
    ): BindingViewHolder {

        val view = LayoutInflater
            .from(context)
            .inflate(
                R.layout.selected_car_orange_layout,
                parent,
                false
            )

        return BindingViewHolder(view)
    }

    override fun bindModel(
        item: ItemModel,
        holder: RecyclerView.ViewHolder
    ) {
        // Both casts throw ClassCastException unless the item is a VehicleItem and the holder was
        // made by createViewHolder.
        bind(
            item as VehicleItem,
            holder as BindingViewHolder
        )
    }

    fun bind(
        model: VehicleItem,
        holder: BindingViewHolder
    ) {
        super.bindModel(model, holder)

        val car = model.car

        val binding = holder.binding

        binding.nameText.text = context.resources.getString(R.string.none).trim().uppercase(Locale.getDefault())
        // The click carries no item data, so the listener learns only that this row was tapped.
        holder.itemView.setOnClickListener { onRootClick() }
        // Glide loads the logo asynchronously into carImage, tied to this context.
        Glide.with(context).asDrawable().load(car.makerLogo).into(binding.carImage)

        // A null engine title becomes an empty string, so the format below never prints null.
        val modelText =
            car.engineTitle ?: ""

        val nameText =
            context.resources.getString(
                R.string.car_full_manufacture_name_pattern
            ).let {
                return@let String.format(
                    it,
                    car.modelTitle, modelText
                )
            }


        binding.nameText.text =
            nameText
    }

    private fun onRootClick() {

        listener.onClick()
    }
}
