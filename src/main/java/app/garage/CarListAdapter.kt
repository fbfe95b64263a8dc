/*
 * Shows a garage's cars in a RecyclerView, with the main car first and the rest newest first, and
 * binds each row's action button according to the list type. In MANUALS the chosen car is kept in
 * selectedCar and matched by its ids. In DASHBOARD the main car is read from each car's isMain
 * flag, which selectCar rewrites. In MORE every row reports its click. Clicks reach the caller
 * only through onCarSelected, while updateCars replaces the contents and sends a view event.
 */
package app.garage

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.core.AnalyticsManager
import analytics.events.MyGarageViewEvent
import app.binding.CarItemBinding
import app.model.Car
import app.util.inflateView
import com.bumptech.glide.Glide
import de.lanvivex.club.R

class CarListAdapter(
    private val cars: MutableList<Car>,
    private val type: CarListType,
    private var selectedCar: Car? = null,
    private val analytics: AnalyticsManager,
    private val screenSource: String,
    private val onCarSelected: (Car?) -> Unit = {},
) : RecyclerView.Adapter<CarListAdapter.CarViewHolder>() {

    // Backing list for every position the adapter reports; index 0 holds the main car when one is
    // flagged.
    val displayedCars: MutableList<Car> = mutableListOf()

    init {
        val mainCar = cars.find { it.isMain == true }
        if (mainCar != null) {
            displayedCars.add(0, mainCar)
            // The main car is removed from the constructor list itself, so that list is changed in
            // place and the main car is kept out of the sort below.
            cars.remove(mainCar)
        }

        // Runs after the removal, so only the extracted main car keeps its flag; any further cars
        // flagged as main are reset.
        cars.forEach { it.isMain = false }

        // Reversed arguments give newest first: cars created at 100 and 200 come out as 200, then
        // 100.
        val sortedCars = cars.sortedWith { car1, car2 ->
            compareValues(car2.createdAt, car1.createdAt)
        }
        displayedCars.addAll(sortedCars)

        if (displayedCars.isNotEmpty()) {
            // No event is sent for an empty garage here, whereas updateCars sends one even for
            // zero cars.
            analytics.sendEvent(MyGarageViewEvent(screenSource, displayedCars.size))
        }
    }

    enum class CarListType {
        MANUALS,
        DASHBOARD,
        MORE,
    }

    inner class CarViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(car: Car) {
            with(CarItemBinding.bind(itemView)) {
                when (type) {
                    CarListType.MANUALS -> {
                        selectCbIb.background = ContextCompat.getDrawable(itemView.context, R.drawable.garage_ib_selector)
                        // Compared by four ids rather than by identity, so a different Car
                        // instance with the same ids still shows as selected.
                        if (selectedCar?.serverId == car.serverId && selectedCar?.makerId == car.makerId &&
                            selectedCar?.modelId == car.modelId && selectedCar?.engineId == car.engineId
                        ) {
                            selectCbIb.isActivated = true
                            selectCbIb.setImageResource(R.drawable.ic_check)
                        } else {
                            selectCbIb.isActivated = false
                            selectCbIb.setImageDrawable(null)
                        }
                        // Tapping the checked row clears the selection, and tapping any other row
                        // selects it; the full rebind then redraws every row so only one row stays
                        // checked.
                        selectCbIb.setOnClickListener {
                            if (it.isActivated) {
                                selectedCar = null
                                onCarSelected(null)
                            } else {
                                selectedCar = car
                                onCarSelected(car)
                            }
                            notifyDataSetChanged()
                        }
                    }
                    CarListType.DASHBOARD -> {
                        val ibBackground =
                            ContextCompat.getDrawable(itemView.context, R.drawable.garage_ib_selector)
                        selectCbIb.background = ibBackground
                        if (car.isMain == true) {
                            selectCbIb.isActivated = true
                            selectCbIb.setImageResource(R.drawable.ic_check)
                        } else {
                            selectCbIb.isActivated = false
                            selectCbIb.setImageDrawable(null)
                        }
                        // Only rows that are not yet main report a click; the check mark moves
                        // only after selectCar updates the flags and rebinds.
                        itemView.setOnClickListener {
                            if (!selectCbIb.isActivated) {
                                onCarSelected(car)
                            }
                        }
                    }
                    CarListType.MORE -> {
                        val ibBackground =
                            ContextCompat.getDrawable(itemView.context, R.drawable.small_button_bg)
                        selectCbIb.background = ibBackground
                        selectCbIb.setImageResource(R.drawable.ic_arrow_thin_right)
                        selectCbIb.imageTintList = ColorStateList.valueOf(Color.BLACK)
                        itemView.setOnClickListener {
                            onCarSelected(car)
                        }
                    }
                }
                icNoMileageIv.visibility = if (car.mileage == null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                Glide.with(itemView.context)
                    .asBitmap()
                    .load(car.makerLogo)
                    .into(carMakerLogoIv)
                if (!car.image.isNullOrEmpty()) {
                    Glide.with(itemView.context)
                        .load(car.image)
                        .placeholder(R.drawable.ic_car_placeholder)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(carPlaceholderIv)
                } else {
                    carPlaceholderIv.setImageResource(R.drawable.ic_car_placeholder)
                }
                carManufactureNameTv.text = String.format(
                    itemView.context.resources.getString(R.string.car_full_manufacture_name_pattern),
                    car.modelTitle,
                    car.engineTitle.orEmpty()
                )
                // Hides the divider under the final row only; bindingAdapterPosition decides which
                // row that is.
                if (bindingAdapterPosition == displayedCars.lastIndex) {
                    dividerV.visibility = View.GONE
                } else {
                    dividerV.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        return CarViewHolder(parent.inflateView(R.layout.garage_car_item))
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        holder.bind(displayedCars[position])
    }

    override fun getItemCount(): Int = displayedCars.size

    // Each row's id is its position, so an id follows the position rather than the car.
    override fun getItemId(position: Int): Long = position.toLong()

    // Both overloads take a java.util.List on the JVM, so this one needs a different JVM name to
    // compile.
    @JvmName("updateCarList")
    fun updateCars(items: List<Car>) = updateCars(items.toMutableList())

    fun updateCars(items: MutableList<Car>) {
        displayedCars.clear()
        val mainCar = items.find { it.isMain == true }
        if (mainCar != null) {
            displayedCars.add(0, mainCar)
            // Like the constructor, this removes the main car from the caller's list, but it
            // leaves isMain untouched on the other cars.
            items.remove(mainCar)
        }
        val sortedCars = items.sortedWith { car1, car2 ->
            compareValues(car2.createdAt, car1.createdAt)
        }
        displayedCars.addAll(sortedCars)
        notifyDataSetChanged()
        analytics.sendEvent(MyGarageViewEvent(screenSource, displayedCars.size))
    }

    fun selectCar(car: Car) {
        // Clearing every flag first ensures that at most one car ends up as main.
        displayedCars.forEach {
            it.isMain = false
        }

        // Match by server id when the car has one, otherwise by local id
        val selectedCar = displayedCars.find {
            if (car.serverId != 0L) car.serverId == it.serverId else car.id == it.id
        }
        // When nothing matches, every car is left without the main flag; the matched car also
        // stays at its current position until updateCars reorders the list.
        selectedCar?.isMain = true
        notifyDataSetChanged()
    }
}
