/*
 * Shows a car's mileage history: it loads the car first, then that car's mileage list, and draws a
 * header, a mileage entry card and a summary list in one RecyclerView through three renderers
 * registered on a single ItemAdapter. Control starts in onViewCreated, which registers the
 * observers before setupAdapters calls loadCar, and a successful car load adds the header item and
 * chains loadDraveFen. New readings go through a dialog to viewModel.addMileage, and deletions go
 * through a confirmation dialog to viewModel.deleteMileage; each successful result reloads the
 * list. Edit mode lives in pRenderer's listAdapter and is read by the options menu, the edit
 * action and analytics, while dialog and isDeleting coordinate the delete flow.
 */
package de.lanvivex.club.ui.screens.mileage_history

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentDraveFenBinding
import app.datechoice.MileageDialogFragment
import de.lanvivex.club.ui.models.Mileage
import de.lanvivex.club.ui.models.MileageEntry
import de.lanvivex.club.ui.models.MileageList
import app.base.BaseScreenFragment
import de.lanvivex.club.ui.screens.base.BaseViewModel
import de.lanvivex.club.ui.screens.base.items.SummaryItem
import de.lanvivex.club.ui.screens.base.renderers.HeaderRenderer
import de.lanvivex.club.ui.screens.mileage_history.items.MileageEntryRenderer
import de.lanvivex.club.ui.screens.mileage_history.items.MileageSummaryRenderer
import de.lanvivex.club.ui.screens.mileage_history.renderers.MileageItemRenderer
import de.lanvivex.club.ui.screens.mileage_history.renderers.MileagePresenter
import app.util.RequestError
import app.util.ApiResponse
import app.util.Success
import de.lanvivex.club.ui.utils.applyShadow
import app.util.getActionBarHeight
import app.util.hideKeyboard
import app.util.parseIntOrZero
import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel
import de.lanvivex.club.ui.utils.renderer_adapter.ItemAdapter
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import de.lanvivex.club.ui.views.Dialogs

/**
 * Implements DraveFenView, so the renderers built in setupAdapters can call back into
 * onCarHeaderClick and onDeleteMileageClick.
 */
class DraveFenFragment :
    BaseScreenFragment(),
    DraveFenView {

    /**
     * Assigned in onCreateView from the host activity and stays null before that, which is why
     * every use is a safe call.
     */
    private var listener: DraveFenLsn? = null
    /**
     * Holds the delete confirmation dialog; it is cleared when a deletion is confirmed and
     * dismissed when the mileage dialog opens.
     */
    private var dialog: Dialog? = null
    private var adapter: ItemAdapter? = null
    private var hRenderer: HeaderRenderer? = null
    private var iRenderer: MileageItemRenderer? = null
    /**
     * Its listAdapter holds the shared edit mode and the list items read by the menu, the mileage
     * dialog and the analytics calls.
     */
    private var pRenderer: MileagePresenter? = null
    private var layoutManager: LinearLayoutManager? = null

    private val binding by viewBinding { fragment: Fragment ->
        FragmentDraveFenBinding.bind(fragment.requireView())
    }

    /**
     * Throws ClassCastException if baseViewModel is not a DraveFenVM; getViewModelClass below
     * returns that same class.
     */
    private val viewModel
        get() = baseViewModel as DraveFenVM

    private fun setupAdapters() {
        adapter = ItemAdapter()

        // The numbers 0, 1 and 2 passed to the renderers are the same values later given to
        // getPositions and setMaxRecycledViews, so these calls must keep them in step.
        hRenderer = HeaderRenderer(0, requireContext(), this)

        iRenderer = MileageItemRenderer(1, requireContext(), this)

        pRenderer = MileagePresenter(
            2,
            requireContext(),
            this,
            viewModel.mileageUnit
        )
        // The unchecked casts only satisfy addRenderer's generic signature; because of type
        // erasure they cannot fail at this point.
        adapter?.addRenderer(hRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)
        adapter?.addRenderer(iRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)
        adapter?.addRenderer(pRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)

        layoutManager = object : LinearLayoutManager(requireContext()) {
        }

        with(binding.draveFenRv) {
            // A pool limit of 0 means scrapped holders of types 2 and 1 are discarded and never
            // reused, so new holders are created for them when needed.
            recycledViewPool.setMaxRecycledViews(2, 0)
            recycledViewPool.setMaxRecycledViews(1, 0)
            setLayoutManager(this@DraveFenFragment.layoutManager)
            adapter = this@DraveFenFragment.adapter
            setHasFixedSize(true)
        }

        // The progress shown here is hidden by the carData error branch or at the end of the
        // draveFenData observer.
        showProgress(binding.draveFenContentCl)
        viewModel.loadCar()
    }

    // Set while a confirmed deletion is in progress
    private var isDeleting = false

    /**
     * While loading, the empty-state group and the add button are hidden and
     * updateToolbarMargin(false) hides the menu; the content action does nothing.
     */
    private fun setupStateLayout() {
        stateLayout.attachContent(binding.draveFenContentCl)
        stateLayout.setOnLoadingAction {
            binding.noCarsGroup.visibility = View.GONE
            binding.addMileageFl.visibility = View.GONE
            updateToolbarMargin(false)
        }
        stateLayout.setOnContentAction { }
    }

    private fun observeViewModel() {
        viewModel.carData.observe(
            viewLifecycleOwner,
            object : Observer<ApiResponse<Mileage>> {
                // On success the car is stored, a SummaryItem is appended to the adapter and the
                // list load starts, so the list request always runs after the car is known.
                override fun onChanged(resource: ApiResponse<Mileage>?) {
                    if (resource is Success) {
                        val car = resource.data
                        viewModel.updateCar(car)
                        adapter?.addItem(SummaryItem(car))
                        viewModel.loadDraveFen()
                    }
                    if (resource is RequestError) {
                        val error = resource.error
                        hideProgress(binding.draveFenContentCl)
                        // The exact message "Main car isn't selected" switches to the empty state
                        // with an add-car button; any other message, or null, shows an error whose
                        // retry shows progress again and reloads the car.
                        when (error?.message) {
                            "Main car isn't selected" -> {
                                updateToolbarMargin(false)
                                binding.noCarsGroup.visibility = View.VISIBLE
                                binding.backgroundLayout.setBackgroundColor(Color.WHITE)
                                binding.addCarBtn.setOnClickListener {
                                    listener?.onAddCarClick()
                                }
                            }
                            else -> showError(
                                { showProgress(binding.draveFenContentCl); viewModel.loadCar() },
                                getString(R.string.an_screen_source_mileage_history)
                            )
                        }
                    }
                }
            })

        viewModel.draveFenData.observe(
            viewLifecycleOwner,
            object : Observer<ApiResponse<MileageList>> {
                override fun onChanged(resource: ApiResponse<MileageList>?) {
                    if (resource is Success) {
                        val mileageList = resource.data
                        // The menu and zero title margin appear only when there are entries; with
                        // 0 entries the menu stays hidden and the title keeps an end margin equal
                        // to the action bar height.
                        updateToolbarMargin(!mileageList.entries.isEmpty())
                        activity?.invalidateOptionsMenu()
                        // If the adapter already holds a type 1 item, the first one is updated in
                        // place and redrawn; otherwise a new one is inserted at position 1,
                        // directly after the item added on car success.
                        if ((adapter?.getPositions(1)?.size ?: 0) != 0) {
                            val mileageEntryPosition = adapter?.getPositions(1)!![0]
                            (adapter?.getItemAt(mileageEntryPosition) as MileageEntryRenderer?)?.update(mileageList.summary)
                            adapter?.notifyItemChanged(mileageEntryPosition)
                        } else {
                            adapter?.insertItem(
                                MileageEntryRenderer(
                                    viewModel.mileageUnit,
                                    mileageList.summary
                                ),
                                1
                            )
                        }

                        // The type 2 summary list is appended at the end the first time and
                        // updated in place on later reloads, so repeated loads do not stack
                        // copies.
                        if ((adapter?.getPositions(2)?.size ?: 0) == 0) {
                            adapter?.addItem(
                                MileageSummaryRenderer(mileageList.entries)
                            )
                        } else {
                            val mileageSummaryPosition = adapter?.getPositions(2)!![0]
                            (adapter?.getItemAt(mileageSummaryPosition) as MileageSummaryRenderer?)?.update(
                                mileageList.entries
                            )
                            adapter?.notifyItemChanged(mileageSummaryPosition)
                        }
                    }
                    if (resource is RequestError) {
                        showError(
                            { showProgress(binding.draveFenContentCl); viewModel.loadDraveFen() },
                            getString(R.string.an_screen_source_mileage_history)
                        )
                    }
                    // Runs for every emitted value, not only for Success or RequestError.
                    hideProgress(binding.draveFenContentCl)
                }
            })

        viewModel.addMileageData.observe(
            viewLifecycleOwner,
            object : Observer<ApiResponse<Mileage>> {
                override fun onChanged(resource: ApiResponse<Mileage>?) {
                    if (resource is Success) {
                        // Checked before the reload, so it reflects the list before the new entry:
                        // an empty list logs the first-mileage event. If listAdapter is null, null
                        // == 0 is false and the ordinary event is logged.
                        if (pRenderer?.listAdapter?.itemCount == 0) {
                            // A car id of 0L is logged when no car is stored.
                            analytics.logFirstMileageAdded(viewModel.car?.id ?: 0L)
                        } else {
                            analytics.logMileageAdded(viewModel.car?.id ?: 0L)
                        }
                        viewModel.loadDraveFen()
                    }
                    // The retry action is empty, so the user has to reopen the dialog to try
                    // again.
                    if (resource is RequestError) {
                        showError(
                            { },
                            getString(R.string.an_screen_source_mileage_history)
                        )
                    }
                }
            })

        viewModel.deleteMileageData.observe(
            viewLifecycleOwner,
            object : Observer<ApiResponse<Boolean>> {
                override fun onChanged(resource: ApiResponse<Boolean>?) {
                    // A Success carrying false only clears the progress, and isDeleting is reset
                    // after any result.
                    if (resource is Success && resource.data) {
                        // Only a Success carrying true reloads the list behind a progress
                        // indicator.
                        analytics.logMileageDeleted(viewModel.car?.id ?: 0L)
                        showProgress()
                        viewModel.loadDraveFen()
                        isDeleting = false
                    } else if (resource is Success) {
                        isDeleting = false
                        hideProgress(binding.draveFenContentCl)
                    }
                    if (resource is RequestError) {
                        isDeleting = false
                        showError(
                            { },
                            getString(R.string.an_screen_source_mileage_history)
                        )
                    }
                }
            })
    }

    /**
     * When show is true the menu is visible and the title has no end margin; when false the menu
     * is hidden and the title reserves an end margin equal to the action bar height.
     */
    private fun updateToolbarMargin(show: Boolean) {
        setMenuVisibility(show)
        binding.title.apply {
            val params = layoutParams as Toolbar.LayoutParams
            params.marginEnd = if (show) {
                0
            } else requireContext().getActionBarHeight()

            layoutParams = params
            binding.title.requestLayout()
        }
    }

    /**
     * Rebuilt after each invalidateOptionsMenu call; the first item shows a close icon while
     * editing and an edit icon otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_mileage_history, menu)
        if (pRenderer?.listAdapter?.isEditMode() == true) {
            menu.getItem(0).icon = this.resources
                .getDrawable(R.drawable.ic_close_toolbar, activity?.theme)
        } else {
            menu.getItem(0).icon = this.resources
                .getDrawable(R.drawable.ic_edit_menu, activity?.theme)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host activity must implement DraveFenLsn, otherwise this cast throws.
        listener = activity as DraveFenLsn
        return inflater.inflate(R.layout.fragment_mileage_history, container, false)
    }

    fun showMileageDialog() {
        // The "millage" tag keeps a second mileage dialog from being stacked on top of an open
        // one.
        if (parentFragmentManager.findFragmentByTag("millage") == null) {
            val mileageDialog = MileageDialogFragment.newInstance(
                if (pRenderer?.listAdapter?.items.isNullOrEmpty()) {
                    0
                } else {
                    pRenderer?.listAdapter?.items?.get(0)?.mileage
                },
                viewModel.car?.currentMileage ?: 0L,
                viewModel.mileageUnit,
                true,
                listener = object : MileageDialogFragment.MileageDialogListener {
                    override fun onMileageEntered(millage: String) {
                        // Only positive parsed values are sent: blank input or a value that parses
                        // to 0 is dropped, while "1200" leads to addMileage(1200).
                        if (!millage.isBlank() && millage.parseIntOrZero() > 0) {
                            viewModel.addMileage(millage.parseIntOrZero())
                        }
                    }

                    override fun onCancel() {}
                }
            )
            // Any open delete dialog is dismissed and forgotten so the two dialogs never show
            // together.
            dialog?.dismiss()
            dialog = null
            mileageDialog.setCancelable(true)
            mileageDialog.show(parentFragmentManager, "millage")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            // Passes the opposite of the current edit mode; with a null listAdapter the argument
            // is true, but the safe call does nothing.
            pRenderer?.listAdapter?.setEditMode(
                !(pRenderer?.listAdapter != null &&
                        pRenderer?.listAdapter?.isEditMode() == true)
            )

            // The renderer is then set to whatever mode the list adapter now reports, so both stay
            // in step.
            pRenderer?.setEditMode(
                pRenderer?.listAdapter?.isEditMode() ?: false
            )

            // The edit click is logged only when entering edit mode, not when leaving it.
            if (pRenderer?.listAdapter?.isEditMode() == true)
                analytics.logMileageEditClicked(viewModel.car?.id ?: 0L)

            activity?.invalidateOptionsMenu()
        }

        // The result comes from super, so the edit action is not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters: the state layout and observers are set up before setupAdapters, because
     * setupAdapters starts loadCar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.applyShadow()

        showBackButton()
        setHasOptionsMenu(true)

        setupStateLayout()
        observeViewModel()

        binding.addMileageBtn.setOnClickListener {
            showMileageDialog()
        }

        setupAdapters()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseViewModel> getViewModelClass(): Class<T> =
        DraveFenVM::class.java as Class<T>

    override fun onCarHeaderClick() {
        activity?.hideKeyboard()
        // Throws if no car has been stored yet.
        listener?.onCarSelected(viewModel.car!!)
    }

    override fun onDeleteMileageClick(item: MileageEntry) {
        // An open mileage dialog is closed first so that only the confirmation is visible.
        if (parentFragmentManager.findFragmentByTag("millage") != null)
            (parentFragmentManager.findFragmentByTag("millage") as? MileageDialogFragment)?.dismiss()

        // Equivalent to "no dialog, or one that is not showing", which prevents opening two
        // confirmations at once.
        if (dialog == null || dialog != null && !dialog!!.isShowing) {
            dialog = Dialogs.createDialog(
                requireContext(),
                getString(R.string.delete_mileage_title),
                getString(R.string.delete_mileage_message),
                R.drawable.ic_odometer_red,
                getString(android.R.string.ok),
                {
                    // isDeleting is set before the request, so if the cancel callback runs
                    // afterwards it does not call cancelDeletion.
                    isDeleting = true
                    viewModel.deleteMileage(item)
                    showProgress()
                    dialog = null
                },
                {
                    // cancelDeletion is called only when the user backed out without confirming.
                    if (!isDeleting)
                        pRenderer?.cancelDeletion()
                },
                R.color.colorRed
            )

            // Logged only when a new confirmation dialog is actually shown.
            analytics.logMileageDeleteClicked(viewModel.car?.id ?: 0L)
            dialog?.show()
        }
    }

    companion object {

        /**
         * Takes no arguments; the screen gets all its data from the view model.
         */
        fun newInstance() =
            DraveFenFragment()
    }
}
