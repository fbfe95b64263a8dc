/*
 * Shows the selected car, a mileage chart and a list of mileage entries in one RecyclerView, with
 * a button to add a reading and a toolbar action that toggles an edit mode for deleting entries.
 * On view creation it sets up the toolbar, empty-state callbacks and LiveData observers, then
 * builds the adapter with three renderers (view types 0, 1 and 2), shows the preloader and asks
 * the view model to load. A car result adds the header row and triggers a reload. Each history
 * result inserts or updates the chart and list rows in place. Add and delete results send
 * analytics events and reload, and the `deleting` flag links the delete dialog to the delete
 * observer.
 */
package app.dravefen

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreenFragment
import app.binding.FragmentMileageHistoryBinding
import app.chart.ChartConfig
import app.chart.ItemListChart
import app.datechoice.MileageDialogFragment
import app.dialog.DialogFactory
import app.history.model.VehicleItem
import app.history.ui.BarChartRenderer
import app.history.ui.DraveFenRenderer
import app.model.DraveFenItemView as DraveFenItem
import app.selectedcar.SelectedCarRenderer
import app.util.RequestError
import app.util.Success
import app.util.getActionBarHeight
import app.util.hideKeyboard
import app.util.parseIntOrZero
import util.resetViewState
import analytics.events.DraveFenAddedEvent
import analytics.events.DraveFenDeletedEvent
import analytics.events.DraveFenEditEvent
import analytics.events.PopupDeleteDraveFen
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.mileage_history.DraveFenVM
import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import de.lanvivex.club.ui.utils.renderer_adapter.ItemAdapter
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * The renderers receive this fragment as their listener, so the DraveFenScreen overrides below are
 * their callbacks.
 */
class DraveFenFragment : BaseScreenFragment(), DraveFenScreen {

    private val binding by viewBinding(FragmentMileageHistoryBinding::bind)

    override val contentViewModel by viewModels<DraveFenVM> { viewModelFactory }

    /**
     * Set in onCreateView from the host activity and used for the select-car and car-saved
     * callbacks.
     */
    private var listener: DraveFenListener? = null
    /**
     * Holds the delete confirmation; it is cleared after OK and dismissed whenever the mileage
     * dialog opens.
     */
    private var dialog: Dialog? = null
    /**
     * Kept so the fragment can reach this renderer's inner adapter for edit mode and for the
     * newest mileage.
     */
    private var historyRenderer: DraveFenRenderer? = null
    private var headerRenderer: SelectedCarRenderer? = null
    private var addMileageRenderer: BarChartRenderer? = null
    private var adapter: ItemAdapter? = null

    /**
     * True from confirming a delete until the delete result arrives, either a true success or an
     * error; while true, the dialog's second callback skips resetScroll.
     */
    private var deleting = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.resetViewState()
        showBackButton()
        // The menu holds the edit action; applyEditingMode later shows or hides it.
        setHasOptionsMenu(true)

        setupEmptyState()
        observeViewModel()
        binding.apply {
            editFab.setOnClickListener {
                showMileageDialog()
            }
        }
        // Runs after observeViewModel because it starts the first load, whose results go to the
        // adapter created here.
        setupRecycler()

    }

    private fun setupRecycler() {
        adapter = ItemAdapter()

        // View types 0, 1 and 2 must match the getPositions(1) and getPositions(2) lookups in the
        // history observer.
        headerRenderer = SelectedCarRenderer(viewType = 0, context = requireContext(), listener = this)

        addMileageRenderer = BarChartRenderer(viewType = 1, context = requireContext(), listener = this)

        historyRenderer = DraveFenRenderer(
            viewType = 2,
            context = requireContext(),
            listener = this,
            distanceUnits = contentViewModel.distanceUnits
        )

        // Unchecked casts let one adapter accept renderers typed to their own item classes.
        adapter?.addRenderer(headerRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)
        adapter?.addRenderer(addMileageRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)
        adapter?.addRenderer(historyRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)

        binding.recyclerView.also { recyclerView ->
            recyclerView.recycledViewPool.setMaxRecycledViews(2, 0)
            recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        }

        binding.draveFenContentCl.showPreloader()
        contentViewModel.load()
    }

    private fun setupEmptyState() {
        // When the result state appears, the no-cars group and add-mileage frame are hidden and
        // editing is turned off.
        resultStateViewHelper.attachRootView(binding.draveFenContentCl)
        resultStateViewHelper.setOnShownCallback {
            binding.apply {
                noCarsGroup.visibility = View.GONE
                addMileageFl.visibility = View.GONE
            }
            applyEditingMode(false)
        }
        resultStateViewHelper.setOnDismissCallback { }
    }

    private fun observeViewModel() {
        // A successful car result saves the car, appends the header row and reloads to fetch that
        // car's history.
        contentViewModel.carResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                val item = result.data
                contentViewModel.saveCar(item)
                adapter?.addItem(VehicleItem(item))
                contentViewModel.reload()
            }
            if (result is RequestError) {
                binding.draveFenContentCl.hidePreloader()
                // Only this exact error text shows the no-cars group; any other error shows the
                // error state, whose retry runs a full load again.
                if (result.error?.error == "Main car isn't selected") {
                    applyEditingMode(false)
                    binding.noCarsGroup.visibility = View.VISIBLE
                    binding.noCarsBackground.setBackgroundColor(Color.WHITE)
                    binding.noCarsButton.setOnClickListener {
                        listener?.onSelectCarClick()
                    }
                } else {
                    showErrorState {
                        binding.draveFenContentCl.showPreloader()
                        contentViewModel.load()
                    }
                }
            }
        }

        // Editing is allowed only when the list is non-empty. The chart row is updated in place if
        // it exists, otherwise it is inserted at index 1. For example, an adapter holding only the
        // header gets the chart at 1 and then the list appended at 2.
        contentViewModel.historyResult.observe(viewLifecycleOwner) { result->
            if (result is Success) {
                val item = result.data
                applyEditingMode(item.list.isNotEmpty())

                activity?.invalidateOptionsMenu()

                val adapter = this.adapter

                val positions = adapter?.getPositions(1)
                if(!positions.isNullOrEmpty()) {
                    val position = positions[0]
                    (adapter?.getItemAt(position) as ChartConfig?)?.chartData = item.chartData
                    adapter?.notifyItemChanged(position)
                } else {
                    adapter?.insertItem(ChartConfig(contentViewModel.distanceUnits, item.chartData), 1)
                }

                val positionsRecycler = adapter?.getPositions(2)
                if(positionsRecycler.isNullOrEmpty()) {
                    adapter?.addItem(ItemListChart(item.list))
                } else {
                    positionsRecycler[0].let {
                        (adapter?.getItemAt(it) as ItemListChart?)?.items = item.list
                        adapter?.notifyItemChanged(it)
                    }
                }
            }
            if (result is RequestError) {
                showErrorState {
                    binding.draveFenContentCl.showPreloader()
                    contentViewModel.reload()
                }
            }
            // Runs for every result, errors included, ending the preloader started by
            // reloadContent or load.
            binding.draveFenContentCl.hidePreloader()
        }

        contentViewModel.addedResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                // Read before the reload, so it reflects the list as shown before the new entry.
                val hasHistory = historyRenderer?.adapter?.itemCount == 0
                // A missing current car is reported as id 0.
                val carId = contentViewModel.currentCar?.engineId ?: 0L
                analytics.sendEvent(
                    DraveFenAddedEvent(carId, hasHistory)
                )
                contentViewModel.reload()
            }
            if (result is RequestError) {
                showErrorState {}
            }
        }

        contentViewModel.deleteResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                // Only a true result counts as a delete.
                if (result.data) {
                    val carId = contentViewModel.currentCar?.engineId ?: 0L
                    analytics.sendEvent(
                        DraveFenDeletedEvent(carId)
                    )
                    // The preloader covers the list until the reloaded history result hides it.
                    reloadContent()
                    contentViewModel.reload()
                    deleting = false
                }
            }
            if (result is RequestError) {
                deleting = false
                showErrorState {}
            }
        }
    }

    /**
     * With editing off, the menu is hidden and the title gets an end margin of one action-bar
     * height.
     */
    private fun applyEditingMode(isEditingAllowed: Boolean) {
        setMenuVisibility(isEditingAllowed)

        with(binding.title.layoutParams as Toolbar.LayoutParams) {
            marginEnd = if (isEditingAllowed) 0 else requireContext().getActionBarHeight()
            binding.title.layoutParams = this
            binding.title.requestLayout()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_mileage_history, menu)

        // Shows the close icon while the history adapter is end-aligned (edit mode) and the edit
        // icon otherwise; getItem(0) expects the edit action to be the menu's first item.
        val endAligned: Boolean = historyRenderer?.adapter?.isEndAligned?:false
        val item = menu.getItem(0)
        if (endAligned) {
            item.icon = resources.getDrawable(R.drawable.ic_close_toolbar, activity?.theme)
        } else {
            item.icon = resources.getDrawable(R.drawable.ic_edit_menu, activity?.theme)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // Throws ClassCastException if the host activity does not implement
        // DraveFenListener.
        listener = activity as DraveFenListener
        return inflater.inflate(R.layout.fragment_mileage_history, container, false)
    }

    fun showMileageDialog() {
            // The "millage" tag keeps a second mileage dialog from being stacked.
            if (parentFragmentManager.findFragmentByTag("millage") == null) {
                val items = historyRenderer?.adapter?.items
                // Prefills with the first list item's mileage, or 0 when there are none.
                val mileage = if (items.isNullOrEmpty()) 0 else items[0].mileage

                MileageDialogFragment.create(
                    mileage,
                    contentViewModel.currentCar?.mileageLastUpdate ?: 0,
                    contentViewModel.distanceUnits,
                    suppressEvents = true,
                    listener = object : MileageDialogFragment.MileageDialogListener {
                        override fun onCancel() {}

                        override fun onSave(millage: String) {
                            if (millage.isNotBlank()) {
                                // Values that parse to 0 or less are ignored, so nothing is sent
                                // to the view model.
                                if (millage.parseIntOrZero() > 0) {
                                    contentViewModel.addMileage(millage.parseIntOrZero())
                                }
                            }
                            }
                        }).also {
                            // An open delete confirmation is closed before the mileage dialog
                            // appears.
                            dialog?.dismiss()
                            dialog = null
                            it.isCancelable = true
                            it.show(
                                parentFragmentManager,
                                "millage"
                            )
                        }
                }
            }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            // Flips edit mode; a missing adapter is treated as true, so the result is false.
            historyRenderer?.adapter?.isEndAligned =
                !(historyRenderer?.adapter?.isEndAligned?:true)
            historyRenderer?.expanded = historyRenderer?.adapter?.isEndAligned?:false

            // The edit event is sent only when entering edit mode, not when leaving it.
            if (historyRenderer?.adapter?.isEndAligned == true) {
                val carId = contentViewModel.currentCar?.engineId ?: 0L
                analytics.sendEvent(
                    DraveFenEditEvent(carId)
                )
            }

            // Rebuilds the menu so onCreateOptionsMenu picks the matching icon.
            activity?.invalidateOptionsMenu()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDeleteRequested(item: DraveFenItem) {
        // Closes an open mileage dialog before the delete confirmation is built.
        val magicFragment = parentFragmentManager.findFragmentByTag("millage")
        if (magicFragment != null) {
            (magicFragment as? MileageDialogFragment)?.dismiss()
        }

        // Only one confirmation is shown at a time; a dismissed one may be replaced.
        if (dialog == null || dialog?.isShowing == false) {
            dialog = DialogFactory.createOneButtonDialog(
                requireContext(),
                getString(R.string.delete_mileage_title),
                getString(R.string.delete_mileage_message),
                R.drawable.ic_odometer_red,
                getString(android.R.string.ok),
                {
                    // Set before the call so the second callback sees it if it runs during the
                    // delete.
                    deleting = true
                    contentViewModel.deleteItem(item)
                    reloadContent()
                    dialog = null
                },
                {
                    if (!deleting) {
                        // Without a pending delete, the swiped row is scrolled back.
                        historyRenderer?.resetScroll()
                    }
                },
                R.color.colorRed
            )
            // The popup event is sent each time a confirmation is built, before it is shown.
            val carId = contentViewModel.currentCar?.engineId ?: 0L
            analytics.sendEvent(
                PopupDeleteDraveFen(carId)
            )
            if(dialog !=null) {
                dialog?.show()
            }
        }
    }

    override fun notifySaved() {
        activity?.hideKeyboard()
        // Throws if no current car is set when a save is reported.
        listener?.onCarSaved(contentViewModel.currentCar!!)
    }

    // The car header row: another car is chosen in the garage
    override fun onClick() {
        listener?.onSelectCarClick()
    }

    // Shows the preloader over the list after a change; the next history result hides it.
    private fun reloadContent() = binding.draveFenContentCl.showPreloader()

    // showPreloader and hidePreloader with the faded view as receiver
    @JvmName("showPreloaderOn")
    private fun View.showPreloader() = showPreloader(this)

    /**
     * The extension compiles to hidePreloader(View), the same JVM signature as the call it
     * forwards to, so it needs its own JVM name.
     */
    @JvmName("hidePreloaderOn")
    private fun View.hidePreloader() = hidePreloader(this)

    companion object {

        fun create(): DraveFenFragment = DraveFenFragment()

        // Delegates to create, so both give a fresh fragment with no arguments.
        fun newInstance(): DraveFenFragment = create()
    }
}
