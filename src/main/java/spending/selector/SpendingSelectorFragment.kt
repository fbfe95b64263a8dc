/*
 * Shows one selectable list whose content and click handling are chosen by the list-type string in
 * the fragment arguments, and reports each pick to the host activity through
 * SpendingSelectorListener. populateList builds a fresh adapter, sets the toolbar title, asks the
 * view model to load items and wires the click action. observeViewModel then feeds loaded items
 * into that adapter. The period list is the exception: its items come from a bundled asset and get
 * their titles locally. A root category list switches in place to subcategories after a toggle,
 * and onBackPressed rebuilds the root list to step back.
 */
package spending.selector

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import app.util.clipToRoundedOutline
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentSpendingSelectorBinding
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.master.BackPressHandler
import de.lanvivex.club.ui.screens.spending_selector.SpendingSelectorVM

/**
 * The host activity must implement SpendingSelectorListener. Arguments come from the Bundle built
 * by newInstance, which callers attach themselves because create() takes no parameters.
 */
class SpendingSelectorFragment : BaseScreenFragment(), BackPressHandler {

    private val viewModel: SpendingSelectorVM by viewModels { viewModelFactory }
    override val contentViewModel get() = viewModel
    val binding by viewBinding(FragmentSpendingSelectorBinding::bind)
    /**
     * Replaced by a new instance on every populateList call, so click handlers are always set
     * after it is created. Other classes can read it but not assign it.
     */
    var adapter: SpendingCategoryAdapter? = null
        private set
    private var listener: SpendingSelectorListener? = null
    /**
     * Which list is on screen now. It starts from the argument but becomes TYPE_DETAIL_SUBCATEGORY
     * when a root category is toggled, which onBackPressed relies on.
     */
    private var selectedType: ListType? = null
    /**
     * Root category remembered from the toggle, reported together with the subcategory picked
     * next.
     */
    private var selectedItem: SpendingCategoryItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException if the host activity does not implement the listener.
        listener = activity as SpendingSelectorListener
        return inflater.inflate(R.layout.fragment_spending_selector, container, false)
    }

    override fun onDestroyView() {
        viewModel.resultLive.removeObservers(this)
        viewModel.toggleLive.removeObservers(this)
        // With the listener cleared, a late click callback does nothing because every call goes
        // through a safe call.
        listener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()
        // Observers are set up before populateList triggers the first load.
        observeViewModel()
        populateList()
        applyInsets()
    }

    /**
     * Returns true to consume the back press only when a root category list has switched to
     * showing subcategories; rebuilding from the unchanged arguments brings the root categories
     * back. In every other case it returns false, so the caller handles back itself.
     */
    override fun onBackPressed(): Boolean {
        // The argument still says root categories, so a subcategory state here can only come from
        // a toggle, not from the screen being opened directly on subcategories.
        val parentType = ListType.TYPE_DETAIL_CATEGORY.value
        val listType = readListType()

        return if (selectedType == ListType.TYPE_DETAIL_SUBCATEGORY && listType == parentType) {
            populateList()
            true
        } else {
            false
        }
    }

    private fun readListType() = arguments?.getString(ARG_LIST_TYPE)

    /**
     * getLong yields 0 when the key is absent, which happens when newInstance got a null parentId.
     * The result is null only when there are no arguments at all.
     */
    private fun readParentId() = arguments?.getLong(ARG_PARENT_ID)

    /**
     * Defaults to true when no arguments are set.
     */
    private fun isFromSpending() = arguments?.getBoolean(ARG_IS_FROM_SPENDING) ?: true

    private fun populateList() {
        adapter = SpendingCategoryAdapter(mutableListOf())
        binding.fuelDataList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.fuelDataList.adapter = adapter

        when (readListType()) {
            ListType.TYPE_DETAIL_CATEGORY.value -> {
                selectedType = ListType.TYPE_DETAIL_CATEGORY
                binding.toolbarTitle.text = getString(R.string.detail_category_selector_screen_title)
                viewModel.loadRootCategories()
                // Clicking a root category only toggles it in the view model; the switch to
                // subcategories happens in the toggleLive observer.
                adapter?.onItemCLick = { viewModel.toggleSelection(it) }
            }
            ListType.TYPE_DETAIL_SUBCATEGORY.value -> {
                selectedType = ListType.TYPE_DETAIL_SUBCATEGORY
                binding.toolbarTitle.text = getString(R.string.detail_subcategory_selector_screen_ttile)
                viewModel.loadSubcategories(readParentId())
                adapter?.onItemCLick = { listener?.onSubcategoryPicked(it) }
            }
            ListType.TYPE_OIL_AND_FLUIDS.value -> {
                selectedType = ListType.TYPE_OIL_AND_FLUIDS
                binding.toolbarTitle.text = getString(R.string.oil_and_fluids_title)
                viewModel.loadSubcategories(readParentId())
                // The item with id 12094 goes to the listener's other-fluids callback. Any other
                // item is handed to the view model together with the fixed id 10435.
                adapter?.onItemCLick = { if(it.id == 12094L) listener?.onFluidsOtherSelected() else viewModel.selectSubcategory(10435L, it) }
            }
            ListType.TYPE_FUEL.value -> {
                selectedType = ListType.TYPE_FUEL
                binding.toolbarTitle.text = getString(R.string.fuel_selector_screen_title)
                viewModel.loadSelected()
                adapter?.onItemCLick = { listener?.onFuelPicked(it) }
            }
            ListType.TYPE_OTHER.value -> {
                selectedType = ListType.TYPE_OTHER
                binding.toolbarTitle.text = getString(R.string.other_selector_screen_tiitle)
                viewModel.loadCategories()
                adapter?.onItemCLick = { listener?.onOtherPicked(it) }
            }
            ListType.TYPE_OIL_BRAND.value -> {
                selectedType = ListType.TYPE_OIL_BRAND
                binding.toolbarTitle.text = getString(R.string.oil_brand_selector_screen_title)
                viewModel.loadCount()
                adapter?.onItemCLick = { listener?.onOilBrandPicked(it.title) }
            }
            ListType.TYPE_OIL_TYPE.value -> {
                selectedType = ListType.TYPE_OIL_TYPE
                binding.toolbarTitle.text = getString(R.string.oil_type_selector_screen_title)
                viewModel.loadFiltered()
                adapter?.onItemCLick = { listener?.onOilTypePicked(it.title, it.typeAlias) }
            }
            ListType.TYPE_OIL_SPECIFICATION.value -> {
                selectedType = ListType.TYPE_OIL_SPECIFICATION
                binding.toolbarTitle.text = getString(R.string.oil_specification_screen_title)
                viewModel.loadTotal()
                adapter?.onItemCLick = { listener?.onOilSpecificationPicked(it.title) }
            }
            ListType.TYPE_OIL_VISCOSITY.value -> {
                selectedType = ListType.TYPE_OIL_VISCOSITY
                binding.toolbarTitle.text = getString(R.string.oil_viscosity_screen_title)
                viewModel.loadSummary()
                adapter?.onItemCLick = { listener?.onOilViscosityPicked(it.title) }
            }
            ListType.TYPE_PERIOD.value -> {
                selectedType = ListType.TYPE_PERIOD
                binding.toolbarTitle.text = getString(R.string.period_toolbar_title)
                // The period list is read synchronously from the bundled asset instead of being
                // loaded by the view model, and is set directly on the adapter.
                val inputStream = context?.assets?.open(FILE)
                val categories = viewModel.parseCategories(inputStream).toMutableList()
                categories.forEachIndexed { index, item ->
                    try {
                        // The pattern formatted with typeAlias gives a string resource name that
                        // is looked up at runtime. getIdentifier returns 0 when no such name
                        // exists, and getString(0) then throws NotFoundException.
                        item.title = String.format(getString(R.string.period_name_pattern), item.typeAlias).run {
                            getString(resources.getIdentifier(this, "string", requireContext().packageName))
                        }
                    } catch (e: Resources.NotFoundException) {
                        // No matching string resource: fall back to a fixed title by position
                        item.title = when (index) {
                            // For example, an item at index 2 without its own resource gets the
                            // monthly title; items at index 9 or beyond get an empty title.
                            0 -> getString(R.string.period_weekly)
                            1 -> getString(R.string.period_two_weeks)
                            2 -> getString(R.string.period_monthly)
                            3 -> getString(R.string.period_three_months)
                            4 -> getString(R.string.period_six_months)
                            5 -> getString(R.string.period_yearly)
                            6 -> getString(R.string.period_two_years)
                            7 -> getString(R.string.period_three_years)
                            8 -> getString(R.string.period_five_years)
                            else -> ""
                        }
                    }
                }
                adapter?.setItems(categories)
                adapter?.onItemCLick = { listener?.onPeriodPicked(it) }
            }
        }
    }

    private fun applyInsets() = resultStateViewHelper.attachRootView(binding.rootCl)

    private fun observeViewModel() {
        // Every result list drops the item with id 10435 and, when opened from spending, also the
        // item with id 12094, before replacing the adapter's items. For example, ids [10435,
        // 12094, 7] become [7] from spending and [12094, 7] otherwise.
        viewModel.resultLive.observe(viewLifecycleOwner) {
            val filteredItems = it.toMutableList().apply {
                removeIf { item -> item.id == 10435L }
                if (isFromSpending()) removeIf { item -> item.id == 12094L }
            }
            adapter?.setItems(filteredItems)
        }
        // A toggled root category turns this screen into its subcategory list without opening a
        // new fragment: the type flips, the title changes and that category's subcategories load
        // into the same adapter. A later subcategory click then reports the remembered category
        // and the clicked item as a pair.
        viewModel.toggleLive.observe(viewLifecycleOwner) {
            selectedItem = it
            selectedType = ListType.TYPE_DETAIL_SUBCATEGORY
            binding.toolbarTitle.text = getString(R.string.detail_subcategory_selector_screen_ttile)
            viewModel.loadSubcategories(it.id)
            if (selectedItem != null)
                adapter?.onItemCLick = { subItem ->
                    listener?.onPairSelected(selectedItem!!, subItem, isFromSpending())
                }
            else adapter?.onItemCLick = { listener?.onSubcategoryPicked(it) }
        }
        // Pairs produced by the view model are forwarded unchanged, together with the
        // from-spending flag.
        viewModel.pairLive.observe(viewLifecycleOwner) {
            listener?.onPairSelected(it.first, it.second, isFromSpending())
        }
    }

    /**
     * Each value is the string stored under ARG_LIST_TYPE and matched in populateList and
     * onBackPressed.
     */
    enum class ListType(val value: String) {
        TYPE_FUEL("gas_data"),
        TYPE_DETAIL_CATEGORY("categories"),
        TYPE_DETAIL_SUBCATEGORY("subcategories"),
        TYPE_OTHER("other"),
        TYPE_OIL_BRAND("brand"),
        TYPE_OIL_TYPE("type"),
        TYPE_OIL_SPECIFICATION("specification"),
        TYPE_OIL_VISCOSITY("viscosity"),
        TYPE_OIL_AND_FLUIDS("oil_and_fluids"),
        TYPE_PERIOD("period")
    }

    companion object {
        const val ARG_LIST_TYPE = "list_type"
        const val ARG_PARENT_ID = "parent_id"
        const val ARG_IS_FROM_SPENDING = "is_from_spending"
        private const val FILE = "periods.json"

        /**
         * Builds only the argument Bundle, not the fragment. A null parentId leaves ARG_PARENT_ID
         * out, so readParentId later reads 0.
         */
        fun newInstance(type: ListType, parentId: Long?, isFromSpending: Boolean) = Bundle().apply {
            putString(ARG_LIST_TYPE, type.value)
            putBoolean(ARG_IS_FROM_SPENDING, isFromSpending)
            parentId?.let { putLong(ARG_PARENT_ID, it) }
        }

        fun create() = SpendingSelectorFragment()
    }
}
