/*
 * Loads one spending by id and lays it out as part cards plus a service section with totals and
 * photos, and lets the user edit, repeat or delete it. onViewCreated registers the observers
 * first, and then setupToolbar starts the request through viewModel.deleteSpendingInfo. A Success
 * on deleteResult stores the spending in viewModel.selectedItem and calls bindSpendingDetails,
 * which reads everything from that shared field. Photos arrive through a second LiveData and
 * trigger another full bind, so the part cards are rebuilt each time. Confirming the delete dialog
 * calls viewModel.loadSpendingInfo, and a Success on loadResult reports the removal to the hosting
 * activity through NorroVikLsn.
 */
package norrovik

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import app.club.adapters.PhotoAdapter
import app.dialog.DialogFactory
import app.model.Car
import app.model.PurchaseMode
import app.model.File as SpendingPhotos
import app.screens.NorroVikFragment as NorroVikScreenEvent
import app.util.currencySymbolFor
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import analytics.events.PartsExpenseDeleteEvent
import analytics.events.PartsExpenseRemovedEvent
import analytics.events.PopupDeleteExpense
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.NorroVikViewLayoutBinding
import app.binding.FragmentNorroVikBinding
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.details_spending_info.NorroVikLsn
import de.lanvivex.club.ui.screens.details_spending_info.NorroVikVM

/**
 * Shows one spending: the car header, one card per part, the service section, photos and the edit,
 * repeat and delete actions. Arguments come from the Bundle built by newInstance, and the hosting
 * activity must implement NorroVikLsn.
 */
class NorroVikFragment : BaseScreenFragment() {

    /**
     * Scoped to this fragment by viewModels, so selectedItem and the two result LiveData survive
     * view recreation for as long as the fragment lives.
     */
    private val viewModel: NorroVikVM by viewModels { viewModelFactory }
    /**
     * Bound to the view returned by onCreateView, so it can only be used while that view exists.
     */
    private val binding: FragmentNorroVikBinding by viewBinding(FragmentNorroVikBinding::bind)

    /**
     * Set from the hosting activity in onCreateView; it receives the edit, repeat, photo-click and
     * deleted callbacks.
     */
    private var listener: NorroVikLsn? = null
    /**
     * Replaced with a new PhotoAdapter every time setupPartsList runs.
     */
    private var adapter: PhotoAdapter? = null
    /**
     * Debounce flag for the delete button, cleared 250 ms after a tap by unlockClicks.
     */
    private var clickBlocked = false

    /**
     * Reads the Car that newInstance stored under "car"; it is null when the fragment has no
     * arguments or the key is absent.
     */
    private fun getCar(): Car? {
        return arguments?.getParcelable("car")
    }

    /**
     * Null only when there are no arguments at all, because Bundle.getLong returns 0 for a missing
     * key; callers also fall back to 0.
     */
    private fun getSpendingId(): Long? {
        return arguments?.getLong("spending_id")
    }

    /**
     * Fills the car header from the Car argument and hides selectCarIb.
     */
    private fun bindCarHeader() {
        val car = getCar()

        Glide.with(requireContext())
            .asDrawable()
            .load(car?.makerLogo)
            .into(binding.include.carLogoIv)

        val engine = car?.engineTitle ?: ""

        binding.include.carNameTv.text = String.format(
            resources.getString(R.string.car_full_manufacture_name_pattern),
            car?.modelTitle,
            engine
        )

        binding.include.selectCarIb.visibility = View.GONE
    }

    /**
     * Shows the spending's photos in a horizontal RecyclerView; toMutableList gives the adapter
     * its own copy of the list. A tap reports the current selectedItem and the tapped index to the
     * listener.
     */
    private fun setupPartsList(it: List<SpendingPhotos>) {
        binding.photoRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = PhotoAdapter(
            photos = it.toMutableList(),
            onItemClick = { position -> listener?.onPhotoClick(viewModel.selectedItem!!, position) }
        )
        binding.photoRecycler.adapter = adapter
    }

    /**
     * Attaches the base class's result-state helper to the root layout. While the helper's state
     * view is shown, the scroll view with the content is hidden, and it comes back when the state
     * is dismissed.
     */
    private fun setupLoadingState() {
        resultStateViewHelper.attachRootView(binding.detailSpendingRootFl)
        resultStateViewHelper.onShownCallback = {
            binding.norroVikSv.visibility = View.GONE
        }
        resultStateViewHelper.onDismissCallback = {
            binding.norroVikSv.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the title, fills the car header, shows progress and starts the request whose answer
     * arrives on deleteResult, then wires the edit and repeat buttons. It is called last in
     * onViewCreated, after the observers exist.
     */
    private fun setupToolbar() {
        binding.infoToolbarTitle.text = getString(R.string.details_spending_info_toolbar_title).trim()

        bindCarHeader()
        showProgress()

        // The id falls back to 0 when there are no arguments; the spending or an error comes back
        // through deleteResult in observeViewModel.
        viewModel.deleteSpendingInfo(getSpendingId() ?: 0)

        binding.spendingEditButton.setOnClickListener {
            onBuyOnlineClick(it)
        }

        binding.spendingRepeat.setOnClickListener {
            onBuyOfflineClick(it)
        }

    }

    /**
     * Opens editing for the loaded spending; it does nothing until deleteResult has put a spending
     * into selectedItem. The toolbar title is cleared before control passes to the listener.
     */
    private fun onBuyOnlineClick(view: View) {
        viewModel.selectedItem?.let {
            binding.infoToolbarTitle.text = ""
            listener?.onEditSpending(it)
        }
    }

    /**
     * Uses the same guard as the edit button, but asks the listener to repeat the spending.
     */
    private fun onBuyOfflineClick(view: View) {
        viewModel.selectedItem?.let {
            binding.infoToolbarTitle.text = ""
            listener?.onRepeatSpending(it)
        }
    }

    /**
     * Rebuilds the details view from viewModel.selectedItem. It runs once when the spending
     * arrives and again whenever its photo list arrives, so each step sets its state explicitly.
     * It returns without touching the views while nothing is selected.
     */
    private fun bindSpendingDetails() {
        val spending = viewModel.selectedItem ?: return

        binding.spendingDelete.setOnClickListener {
            onDeleteClick(it)
        }

        // Both icons are tinted with SRC_ATOP, so the colour is drawn only where the drawable is
        // opaque, red for delete and the accent colour for repeat.
        val garbage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_basket)
        val repeat = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_repeat)

        garbage?.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorRed), BlendModeCompat.SRC_ATOP)

        repeat?.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorAccent), BlendModeCompat.SRC_ATOP)

        binding.spendingDelete.setCompoundDrawablesWithIntrinsicBounds(garbage, null, null, null)
        binding.spendingRepeat.setCompoundDrawablesWithIntrinsicBounds(repeat, null, null, null)

        binding.date.text = spending.getDate()
        binding.mileage.text = spending.getMileage().toString()

        // Only the exact string "mi" selects miles; any other value, including null, shows
        // kilometres.
        if (viewModel.title == "mi"){
            binding.mileageUnit.text = getString(R.string.ml_units)
        } else {
            binding.mileageUnit.text = getString(R.string.km_units)
        }

        // Running sum of the part prices, later increased by the service price. For parts priced
        // 12.5 and 7.25 and a service of 30.0, the total shows 49.75.
        var totalSparePrice = 0.0
        if (spending.getDetailsInfo().isNotEmpty()) {
            // Clearing first keeps the second bind, after photos arrive, from appending a
            // duplicate set of cards.
            binding.expensesContainer.removeAllViews()

            spending.getDetailsInfo().forEachIndexed { index, part ->

                totalSparePrice += part.getPrice()

                val expenseView = LayoutInflater
                    .from(binding.expensesContainer.context)
                    .inflate(R.layout.detail_spending_info_view_layout, null)

                val bindingPart = NorroVikViewLayoutBinding.bind(expenseView)

                // Titles are numbered from 1, so the part at index 2 is formatted with 3.
                bindingPart.detailExpenseTitle.text = getString(R.string.car_part_info_title).format(index + 1)

                // A lone part needs no numbered heading, so the title and its divider are hidden.
                if (spending.getDetailsInfo().size == 1) {
                    ViewUtils.setViewsVisibility(View.GONE, bindingPart.detailExpenseTitle, bindingPart.detailExpenseDivider)
                }

                // The subcategory is looked up by the part's subcategory id and, failing that, by
                // its category id. The category is the subcategory's parent, or id 0 when there is
                // no subcategory, with the part's category id as the last fallback. For example, a
                // subcategory whose parentId is 3 shows category 3.
                var subCategory = viewModel.getLocalCategoryItem(part.getSubcategoryId())
                if (subCategory == null) subCategory = viewModel.getLocalCategoryItem(part.categoryId)
                var category = viewModel.getCategoryItem(subCategory?.parentId ?: 0)
                if (category == null) category = viewModel.getCategoryItem(part.categoryId)

                bindingPart.detailCategory.text = category?.title
                bindingPart.detailSubcategory.text = subCategory?.title
                // %.2f formats with the default locale, so the decimal separator follows the
                // device, for example 7.25 may appear as 7,25.
                bindingPart.expensePrice.text = String.format("%.2f", part.getPrice())
                bindingPart.expensePriceUnit.text = spending.getPriceUnits().currencySymbolFor()

                // Each card gets its own ConstraintSet cloned from its freshly inflated layout;
                // every hide and re-anchor step below edits this copy and takes effect only at
                // applyTo.
                val constraints = ConstraintSet()
                constraints.clone(bindingPart.norroVikCl)

                // For a missing category, the row is made INVISIBLE rather than GONE, and its
                // divider's top is pinned to the expense divider's top, so the empty row takes no
                // height.
                if (category == null) {
                    ViewUtils.applyConstraintVisibility(
                        set = constraints,
                        visibility = ConstraintSet.INVISIBLE,
                        views = arrayOf(
                            bindingPart.detailCategoryTitle,
                            bindingPart.detailCategory
                        )
                    )
                    constraints.connect(bindingPart.detailCategoryDivider.id, ConstraintSet.TOP, bindingPart.detailExpenseDivider.id, ConstraintSet.TOP, 0)
                }

                // Same pattern one row lower: a missing subcategory pins its divider onto the
                // category divider.
                if (subCategory == null) {
                    ViewUtils.applyConstraintVisibility(
                        set = constraints,
                        visibility = ConstraintSet.INVISIBLE,
                        views = arrayOf(
                            bindingPart.detailSubcategoryTitle,
                            bindingPart.detailSubcategory
                        )
                    )
                    constraints.connect(bindingPart.detailSubcategoryDivider.id, ConstraintSet.TOP, bindingPart.detailCategoryDivider.id, ConstraintSet.TOP, 0)
                }

                // The purchase fields below are filled only when the part has purchase info;
                // without it, the section is collapsed after the card is added.
                part.getPurchaseInfo()?.let { purchaseInfo ->
                    bindingPart.partArticleNumber.text = purchaseInfo.getArticle() ?: ""
                    bindingPart.partName.text = purchaseInfo.getDetailName() ?: ""

                    val hasArticle = !purchaseInfo.getArticle().isNullOrEmpty()
                    val hasDetailName = !purchaseInfo.getDetailName().isNullOrEmpty()

                    // With neither article nor name, the whole row goes GONE and the name divider
                    // is pulled up onto the purchase divider. When only one of them is missing,
                    // the empty half is made INVISIBLE so the other keeps its place.
                    if (!hasArticle && !hasDetailName) {
                        ViewUtils.applyConstraintVisibility(
                            constraints,
                            ConstraintSet.GONE,
                            bindingPart.partArticleNumberTitle,
                            bindingPart.partArticleNumber,
                            bindingPart.partNameTitle,
                            bindingPart.partName,
                            bindingPart.partArticleNumberDivider
                        )

                        constraints.connect(
                            bindingPart.partNameDivider.id,
                            ConstraintSet.TOP,
                            bindingPart.purchaseExpenseInfoDivider.id,
                            ConstraintSet.TOP, 0
                        )
                    } else {
                        // Without an article, the name column is re-anchored to the parent's start
                        // with the margin_2x inset, moving it to the left edge.
                        if (!hasArticle) {
                            ViewUtils.applyConstraintVisibility(
                                constraints,
                                ConstraintSet.INVISIBLE,
                                bindingPart.partArticleNumberTitle,
                                bindingPart.partArticleNumber,
                                bindingPart.partArticleNumberDivider
                            )
                            constraints.connect(
                                bindingPart.partNameTitle.id,
                                ConstraintSet.START,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.START,
                                resources.getDimensionPixelSize(R.dimen.margin_2x)
                            )
                        }

                        if (!hasDetailName) {
                            ViewUtils.applyConstraintVisibility(
                                constraints,
                                ConstraintSet.INVISIBLE,
                                bindingPart.partNameTitle,
                                bindingPart.partName,
                                bindingPart.partArticleNumberDivider
                            )
                        }
                    }

                    bindingPart.partBrand.text = purchaseInfo.getBrand() ?: ""
                    bindingPart.partOem.text = purchaseInfo.getOem() ?: ""

                    val hasBrand = !purchaseInfo.getBrand().isNullOrEmpty()
                    val hasOem = !purchaseInfo.getOem().isNullOrEmpty()

                    // Brand and OEM follow the same rules as article and name: both empty
                    // collapses the row onto the name divider, one empty hides that half, and a
                    // missing brand moves the OEM column to the parent start.
                    if (!hasBrand && !hasOem) {
                        ViewUtils.applyConstraintVisibility(
                            constraints,
                            ConstraintSet.GONE,
                            bindingPart.partBrandTitle, bindingPart.partBrand,
                            bindingPart.partOemTitle, bindingPart.partOem,
                            bindingPart.partBrandVerticalDivider
                        )
                        constraints.connect(
                            bindingPart.partBrandDivider.id,
                            ConstraintSet.TOP,
                            bindingPart.partNameDivider.id,
                            ConstraintSet.TOP,
                            0
                        )
                    } else {
                        if (!hasBrand) {
                            ViewUtils.applyConstraintVisibility(
                                constraints,
                                ConstraintSet.INVISIBLE,
                                bindingPart.partBrandTitle, bindingPart.partBrand,
                                bindingPart.partBrandVerticalDivider
                            )
                            constraints.connect(
                                bindingPart.partOemTitle.id,
                                ConstraintSet.START,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.START,
                                resources.getDimensionPixelSize(R.dimen.margin_2x)
                            )
                        }
                        if (!hasOem) {
                            ViewUtils.applyConstraintVisibility(
                                constraints,
                                ConstraintSet.INVISIBLE,
                                bindingPart.partOemTitle, bindingPart.partOem,
                                bindingPart.partBrandVerticalDivider
                            )
                        }
                    }

                    val onlineString = resources.getString(R.string.online)
                    val offlineString = resources.getString(R.string.offline)
                    val otherString = resources.getString(R.string.other_button)

                    // getOnlineStore holds a PurchaseMode ordinal. Only MODE_BUY_ONLINE and
                    // MODE_BUY_OFFLINE get their own labels; every other value, including
                    // MODE_BUY_OTHER, shows the other label.
                    bindingPart.partWhereBuy.text =
                        if (purchaseInfo.getOnlineStore() == PurchaseMode.MODE_BUY_ONLINE.ordinal) {
                            onlineString
                        } else if (purchaseInfo.getOnlineStore() == PurchaseMode.MODE_BUY_OFFLINE.ordinal) {
                            offlineString
                        } else {
                            otherString
                        }

                    bindingPart.partShopName.text = purchaseInfo.getStoreName()

                    // The shop-name row is hidden when the name is empty, and always for
                    // MODE_BUY_OTHER even if a name was saved.
                    var hasShopName = !purchaseInfo.getStoreName().isNullOrEmpty()
                    if (purchaseInfo.getOnlineStore() == PurchaseMode.MODE_BUY_OTHER.ordinal) hasShopName = false
                    if (!hasShopName) {
                        ViewUtils.applyConstraintVisibility(
                            constraints,
                            ConstraintSet.INVISIBLE,
                            bindingPart.partShopNameTitle,
                            bindingPart.partShopName,
                            bindingPart.partWhereBuyDivider
                        )
                    }

                    bindingPart.partShopLocation.text = purchaseInfo.getStoreAddress()

                    // Location follows the same rule as the shop name, but it is removed with GONE
                    // and its divider is pinned onto the shop-name divider.
                    var hasLocation = !purchaseInfo.getStoreAddress().isNullOrEmpty()
                    if (purchaseInfo.getOnlineStore() == PurchaseMode.MODE_BUY_OTHER.ordinal) hasLocation = false
                    if (!hasLocation) {
                        ViewUtils.applyConstraintVisibility(
                            constraints,
                            ConstraintSet.GONE,
                            bindingPart.partShopLocationButton,
                            bindingPart.partShopLocation,
                            bindingPart.partShopLocationTitle
                        )
                        constraints.connect(
                            bindingPart.partShopLocationDivider.id,
                            ConstraintSet.TOP,
                            bindingPart.partShopNameDivider.id,
                            ConstraintSet.TOP,
                            0
                        )
                    }

                    bindingPart.partShopUrl.text = purchaseInfo.getStoreUrl()

                    // Unlike name and location, the URL row depends only on the URL itself, not on
                    // the purchase mode.
                    val hasUrl = !purchaseInfo.getStoreUrl().isNullOrEmpty()
                    if (!hasUrl) {
                        ViewUtils.applyConstraintVisibility(
                            constraints,
                            ConstraintSet.GONE,
                            bindingPart.partShopUrlTitle, bindingPart.partShopUrl,
                            bindingPart.partShopUrlButton
                        )
                        constraints.connect(
                            bindingPart.partShopUrlDivider.id,
                            ConstraintSet.TOP,
                            bindingPart.partShopLocationDivider.id,
                            ConstraintSet.TOP,
                            0
                        )
                    }


                    bindingPart.partShopNote.text = purchaseInfo.getStoreNote()
                    val hasNote = !purchaseInfo.getStoreNote().isNullOrEmpty()
                    if (!hasNote) {
                        ViewUtils.applyConstraintVisibility(
                            constraints,
                            ConstraintSet.GONE,
                            bindingPart.partShopNoteTitle, bindingPart.partShopNote, bindingPart.partShopNoteDivider
                        )
                    }
                }

                // Commits the purchase-field adjustments to the card; the card is added to the
                // container only afterwards.
                constraints.applyTo(bindingPart.norroVikCl)

                binding.expensesContainer.addView(expenseView)

                // Without purchase info the whole purchase section is collapsed
                val onlineStore = part.getPurchaseInfo()?.getOnlineStore() ?: -1
                // The value is -1 only when purchase info is absent, unless getOnlineStore itself
                // returns -1. The set is cloned again from the applied layout, every purchase view
                // is made GONE, and the URL divider is tied to the price divider so the card ends
                // right after the price.
                if (onlineStore == -1) {
                    constraints.clone(bindingPart.norroVikCl)

                    ViewUtils.applyConstraintVisibility(
                        constraints,
                        ConstraintSet.GONE,
                        bindingPart.purchaseExpenseInfoButton,
                        bindingPart.purchaseExpenseInfoTitle,
                        bindingPart.purchaseExpenseInfoDivider,
                        bindingPart.partArticleNumberDivider,
                        bindingPart.partArticleNumberTitle,
                        bindingPart.partArticleNumber,
                        bindingPart.partNameTitle,
                        bindingPart.partName,
                        bindingPart.partNameDivider,
                        bindingPart.partBrandVerticalDivider,
                        bindingPart.partBrandTitle,
                        bindingPart.partBrand,
                        bindingPart.partOemTitle,
                        bindingPart.partBrandDivider,
                        bindingPart.partWhereBuyDivider,
                        bindingPart.partWhereBuyTitle,
                        bindingPart.partWhereBuy,
                        bindingPart.partShopNameTitle,
                        bindingPart.partShopName,
                        bindingPart.partShopNameDivider,
                        bindingPart.partShopLocationButton,
                        bindingPart.partShopLocation,
                        bindingPart.partShopLocationTitle,
                        bindingPart.partShopLocationDivider,
                        bindingPart.partShopUrlTitle,
                        bindingPart.partShopUrl,
                        bindingPart.partShopUrlButton,
                        bindingPart.partShopUrlDivider,
                        bindingPart.partShopNoteTitle,
                        bindingPart.partShopNote,
                        bindingPart.partShopNoteDivider,
                        bindingPart.partOem
                    )

                    constraints.connect(
                        bindingPart.partShopUrlDivider.id,
                        ConstraintSet.TOP,
                        bindingPart.expensePriceDivider.id,
                        ConstraintSet.TOP, 0
                    )

                    constraints.applyTo(bindingPart.norroVikCl)
                }
            }
        }

        // Here onlineString holds the replacement_autoservice text and offlineString holds the
        // replacement_myself text. Only true selects the latter; false and null both show
        // autoservice.
        val onlineString = resources.getString(R.string.replacement_autoservice)
        val offlineString = resources.getString(R.string.replacement_myself)

        binding.whereChanged.text =
            if (spending.isSelfService() == true) {
                offlineString
            } else {
                onlineString
            }

        binding.serviceName.text = spending.getServiceName()
        binding.serviceLocation.text = spending.getServiceLocation()
        binding.servicePrice.text = String.format("%.2f", spending.getServicePrice())
        binding.servicePriceUnit.text = spending.getPriceUnits().currencySymbolFor()

        binding.serviceNote.text = spending.getNotes()

        // A null service price adds nothing to the total.
        totalSparePrice += spending.getServicePrice() ?: 0.0

        binding.totalPrice.text = String.format("%.2f", totalSparePrice)
        binding.totalPriceUnit.text = spending.getPriceUnits().currencySymbolFor()

        // The root sections are adjusted on one ConstraintSet cloned from spendingRoot and
        // committed once at the end.
        val rootConstraint = ConstraintSet()
        rootConstraint.clone(binding.spendingRoot)
        val isSelfService = spending.isSelfService()

        // isSelfService has three states. Null hides the service section and the where-changed
        // rows entirely. True hides the service name and location rows and re-chains their
        // dividers upward. False leaves them to the emptiness checks below.
        if (isSelfService == null) {
            ViewUtils.applyConstraintVisibility(
                set = rootConstraint,
                visibility = ConstraintSet.GONE,
                binding.serviceSectionTitle,
                binding.serviceSectionValue,
                binding.serviceSectionDivider
            )

            ViewUtils.applyConstraintVisibility(
                set = rootConstraint,
                visibility = ConstraintSet.GONE,
                binding.whereChangedTitle,
                binding.whereChanged,
                binding.whereChangedDivider
            )
        } else {
            if (isSelfService) {
                ViewUtils.applyConstraintVisibility(
                    rootConstraint,
                    ConstraintSet.GONE,
                    binding.serviceNameTitle,
                    binding.serviceName
                )
                rootConstraint.connect(binding.serviceNameDivider.id, ConstraintSet.TOP, binding.whereChangedDivider.id, ConstraintSet.TOP, 0)

                ViewUtils.applyConstraintVisibility(
                    rootConstraint,
                    ConstraintSet.GONE,
                    binding.serviceLocationTitle,
                    binding.serviceLocation,
                    binding.serviceLocationButton
                )
                rootConstraint.connect(binding.serviceLocationDivider.id, ConstraintSet.TOP, binding.serviceNameDivider.id, ConstraintSet.TOP, 0)

            }
        }

        // These checks run in every case, so a row already hidden above may be hidden again with
        // the same GONE and connect. Values are trimmed first, so whitespace-only text counts as
        // empty.
        if (spending.getServiceName()?.trim().isNullOrEmpty()) {
            ViewUtils.applyConstraintVisibility(
                rootConstraint,
                ConstraintSet.GONE,
                binding.serviceNameTitle,
                binding.serviceName
            )
            rootConstraint.connect(binding.serviceNameDivider.id, ConstraintSet.TOP, binding.whereChangedDivider.id, ConstraintSet.TOP, 0)
        }

        if (spending.getServiceLocation()?.trim().isNullOrEmpty()) {
            ViewUtils.applyConstraintVisibility(
                rootConstraint,
                ConstraintSet.GONE,
                binding.serviceLocationTitle,
                binding.serviceLocation,
                binding.serviceLocationButton
            )
            rootConstraint.connect(binding.serviceLocationDivider.id, ConstraintSet.TOP, binding.serviceNameDivider.id, ConstraintSet.TOP, 0)
        }

        // Both 0.0 and null count as no service price, so a free service hides the price row.
        if (spending.getServicePrice() == 0.0 || spending.getServicePrice() == null) {
            ViewUtils.applyConstraintVisibility(
                rootConstraint,
                ConstraintSet.GONE,
                binding.servicePriceTitle,
                binding.servicePrice,
                binding.servicePriceUnit
            )
            rootConstraint.connect(binding.servicePriceDivider.id, ConstraintSet.TOP, binding.serviceLocationDivider.id, ConstraintSet.TOP, 0)
        }

        if (spending.getNotes()?.trim().isNullOrEmpty()) {
            ViewUtils.applyConstraintVisibility(
                rootConstraint,
                ConstraintSet.GONE,
                binding.serviceNoteTitle,
                binding.serviceNote,
                binding.serviceNoteDivider
            )
            // Unlike the other rows, the note divider's top is tied to the bottom of the price
            // divider.
            rootConstraint.connect(binding.serviceNoteDivider.id, ConstraintSet.TOP, binding.servicePriceDivider.id, ConstraintSet.BOTTOM, 0)
        }

        // With photos, the adapter is built and the delete and repeat buttons are anchored below
        // the recycler. Without them, the photo block goes GONE and the buttons move up under
        // buttonsTopAnchor.
        if (!spending.getSpendingsPhotos().isNullOrEmpty() == true) {
            setupPartsList(spending.getSpendingsPhotos()!!)
            ViewUtils.applyConstraintVisibility(
                rootConstraint,
                ConstraintSet.VISIBLE,
                binding.photoButton,
                binding.photoTitle,
                binding.photoRecycler
            )
            rootConstraint.connect(binding.spendingDelete.id, ConstraintSet.TOP, binding.photoRecycler.id, ConstraintSet.BOTTOM)
            rootConstraint.connect(binding.spendingRepeat.id, ConstraintSet.TOP, binding.photoRecycler.id, ConstraintSet.BOTTOM)

        } else {
            ViewUtils.applyConstraintVisibility(
                rootConstraint,
                ConstraintSet.GONE,
                binding.photoButton,
                binding.photoTitle,
                binding.photoRecycler
            )

            rootConstraint.connect(binding.spendingDelete.id, ConstraintSet.TOP, binding.buttonsTopAnchor.id, ConstraintSet.BOTTOM)
            rootConstraint.connect(binding.spendingRepeat.id, ConstraintSet.TOP, binding.buttonsTopAnchor.id, ConstraintSet.BOTTOM)
        }

        rootConstraint.applyTo(binding.spendingRoot)
    }

    /**
     * The first tap sends the analytics event with the car's engine id, or 0 if there is no car,
     * and opens the dialog. Further taps are ignored until unlockClicks runs 250 ms later.
     */
    private fun onDeleteClick(v: View) {
        if (!clickBlocked){
            clickBlocked = true
            analytics.sendEvent(PartsExpenseDeleteEvent(getCar()?.engineId ?: 0))
            showDeleteDialog()
            // Handler() uses the calling thread's Looper, which is the main thread inside a click
            // listener, so unlockClicks also runs there.
            Handler().postDelayed({ unlockClicks()}, 250L)
        }
    }

    private fun unlockClicks(){
        clickBlocked = false
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again for the next view.
     */
    private fun observeViewModel() {
        // deleteResult carries the spending requested in setupToolbar. The preloader is hidden for
        // every emission, before the type is checked.
        viewModel.deleteResult.observe(viewLifecycleOwner) { response ->

            hidePreloader(binding.norroVikSv)

            if (response is Success) {
                val content = response.get()

                // Stored on the view model so the buttons, photo clicks and bindSpendingDetails
                // all read the same spending.
                viewModel.selectedItem = content

                // Photos come separately, keyed by the spending id. Each Success copies the list
                // into the spending and binds everything again, which is why bindSpendingDetails
                // clears its card container. Other states are ignored and leave the current
                // details as they are.
                viewModel.getCategoryItemLiveData(content.getId()).observe(viewLifecycleOwner){
                    when (it) {
                        is Success -> {
                            val list = it.get()
                            viewModel.selectedItem?.let { item ->
                                item.setSpendingsPhotos(list.toMutableList())
                                bindSpendingDetails()
                            }
                        }
                        else -> Unit
                    }
                }

                // Binds at once, without waiting for the photos.
                bindSpendingDetails()
            }

            if (response is RequestError) {
                val err = response.get()

                // This exact message leaves the screen instead of offering a retry; any other
                // error shows the error state, whose retry repeats the same request.
                if (err?.getError() == "Spending not found") {
                    activity?.onBackPressed()
                    return@observe
                }

                showErrorState {
                    viewModel.deleteSpendingInfo(getSpendingId() ?: 0)
                }
            }

            if (response is Loading) {
                resetActivityUi()
            }
        }


        // loadResult carries the outcome of the delete started from the dialog. Success reports
        // the removal to analytics and tells the activity; an error offers a retry that calls
        // loadSpendingInfo again.
        viewModel.loadResult.observe(viewLifecycleOwner) { response ->
            hideProgress()

            if (response is Success) {
                val isDeleted = response.get()

                // The analytics event receives the car's engineId, or 0 when there is no car
                // argument.
                val carId = getCar()?.engineId ?: 0
                analytics.sendEvent(PartsExpenseRemovedEvent(carId))

                listener?.onSpendingDeleted()
            }

            if (response is RequestError) {
                val err = response.get()

                showErrorState {
                    viewModel.loadSpendingInfo()
                }
            }

            if (response is Loading) {
                resetActivityUi()
            }
        }
    }

    /**
     * Builds the two-button confirmation; callback1 shows progress and starts
     * viewModel.loadSpendingInfo, whose result arrives on loadResult. The popup analytics event is
     * sent after the dialog is shown.
     */
    private fun showDeleteDialog(){
        DialogFactory.createTwoButtonDialog(
            context = requireContext(),
            title = getString(R.string.delete_spending_dialog_title),
            message = getString(R.string.delete_spending_dialog_message),
            iconRes = R.drawable.ic_delete_spending,
            button1 = getString(R.string.cancel),
            button2 = getString(R.string.delete_car),
            callback1 = { // Удалить
                showProgress()
                viewModel.loadSpendingInfo()
            },
            color = R.color.colorRed
        ).show()

        analytics.sendEvent(PopupDeleteExpense())
    }

    /**
     * Runs before the view exists, so the listener is set before any click handler can fire. It
     * also stops UploadService before the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws ClassCastException if the activity does not implement NorroVikLsn.
        listener = activity as NorroVikLsn

        activity?.stopService(Intent(requireContext(), UploadService::class.java))

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_detail_spending_info, container, false)
    }

    /**
     * LiveData replays its latest value to a newly registered observer, so clearing both values
     * keeps a recreated view from handling an old spending or delete result again. Setting value
     * directly must happen on the main thread.
     */
    override fun onDestroyView() {
        viewModel.deleteResult.removeObservers(this)
        viewModel.loadResult.removeObservers(this)
        viewModel.deleteResult.value = null
        viewModel.loadResult.value = null
        super.onDestroyView()
    }

    /**
     * Repeats the same clean-up when the fragment itself is destroyed; removeObservers here
     * targets observers registered with the fragment as owner.
     */
    override fun onDestroy() {
        viewModel.deleteResult.removeObservers(this)
        viewModel.loadResult.removeObservers(this)
        viewModel.deleteResult.value = null
        viewModel.loadResult.value = null
        super.onDestroy()
    }

    /**
     * Exposes this screen's view model to BaseScreenFragment through the overridden property.
     */
    override val contentViewModel: NorroVikVM get() = viewModel

    /**
     * The loading-state helper and the observers are set up before setupToolbar starts the
     * request. The call that takes binding.toolbar resolves to a different overload from the
     * private no-argument setupToolbar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()

        showBackButton()
        setupLoadingState()
        observeViewModel()
        setupToolbar()

        analytics.sendEvent(NorroVikScreenEvent())
    }

    companion object Factory {

        /**
         * Returns only the argument Bundle, not a fragment. The caller must set it as the
         * arguments of an instance from create(), and its keys must match the ones getSpendingId
         * and getCar read.
         */
        fun newInstance(spendingId: Long, car: Car): Bundle {
            return Bundle().apply {
                putLong("spending_id", spendingId)
                putParcelable("car", car)
            }
        }

        /**
         * Creates an instance without arguments. Until a Bundle from newInstance is attached,
         * getCar returns null and the request uses id 0.
         */
        fun create(): NorroVikFragment {
            val fragment = NorroVikFragment()
            return fragment
        }
    }
}
