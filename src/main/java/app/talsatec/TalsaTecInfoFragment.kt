/*
 * Shows one saved oil spending of a car and lets the user edit, repeat or delete it. onCreateView
 * takes the host activity as the listener and stops UploadService. onViewCreated registers the
 * view-model observers, then setupContent starts loading by the spending id from the arguments. A
 * Success result is stored as the current spending, starts a photo request, and runs
 * bindSpendingDetails; the photo result runs it again. bindSpendingDetails fills the texts and
 * then hides empty rows in the oil-info and replacement sections through ConstraintSets. Edit,
 * repeat, photo and delete actions go to the listener, and deletion first asks for confirmation.
 */
package app.talsatec

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat as ColorFilterCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.club.adapters.PhotoAdapter
import app.dialog.DialogFactory
import app.model.Car
import app.model.File
import app.model.TalsaTec
import app.model.PurchaseMode
import app.util.currencySymbolFor
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import analytics.events.OilExpenseDeleteEvent
import analytics.events.OilExpenseRemovedEvent
import analytics.events.PopupDeleteExpense
import app.screens.TalsaTecInfoFragment as OilSpendingInfoScreenEvent
import app.base.BaseScreenFragment
import app.util.clipToRoundedOutline
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.FragmentTalsaTecInfoBinding
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.oil_spending_info.TalsaTecInfoVM

/**
 * Every action that leaves this screen goes through TalsaTecInfoLsn, so the host activity decides
 * the navigation.
 */
class TalsaTecInfoFragment : BaseScreenFragment() {

    /**
     * Scoped to this fragment through viewModels, so the loaded spending and both result streams
     * last as long as the fragment does.
     */
    override val contentViewModel: TalsaTecInfoVM by viewModels { viewModelFactory }

    private val binding by viewBinding(FragmentTalsaTecInfoBinding::bind)

    /**
     * Set in onCreateView and cleared in onDestroy, which is why every call on it is null-safe.
     */
    private var listener: TalsaTecInfoLsn? = null
    /**
     * Replaced by a new adapter on each showPhotos call, so it always holds the latest photo list.
     */
    private var photosAdapter: PhotoAdapter? = null

    /**
     * Debounce flag for the delete button. It is set on the first tap and cleared 250 ms later, so
     * a double tap opens only one dialog.
     */
    private var clickLocked = false

    /**
     * Read from the arguments on every access, under the same "car" key that newInstance writes.
     */
    private val car: Car? get() = arguments?.getParcelable("car")

    /**
     * Null only when the fragment has no arguments. If the bundle exists but has no id,
     * Bundle.getLong gives 0, and callers use 0L for null anyway.
     */
    private val spendingId: Long?
        get() = arguments?.getLong("spending_id")

    /**
     * Fills the orange header from the Car argument: Glide loads the maker logo, and the model and
     * engine titles go into the name pattern, with a missing engine title shown as an empty
     * string. The car-selection button is hidden because this screen is tied to one car.
     */
    private fun bindCarHeader() {
        val currentCar = car
        Glide.with(requireContext()).asDrawable().load(currentCar?.makerLogo).into(binding.oilTopOrangeLayout.carLogoIv)
        val engineTitle = currentCar?.engineTitle ?: ""
        binding.oilTopOrangeLayout.carNameTv.text =
            String.format(resources.getString(R.string.car_full_manufacture_name_pattern), currentCar?.modelTitle, engineTitle)
        binding.oilTopOrangeLayout.selectCarIb.isVisible = false
    }

    /**
     * Builds the oil-info section by collecting GONE flags and new anchors in one ConstraintSet
     * and applying them once at the end. Each pair of fields (article/name, brand/type,
     * specification/viscosity) shares one row: if both are empty the row collapses onto the
     * divider above it; if only the left one is empty, the right one moves to the parent start.
     * Values are trimmed before the checks, so a field of only spaces counts as empty.
     */
    private fun updateOilInfoLayout(talsaTec: TalsaTec) {

        val spendingBinding = binding.oilInfoInclude
        val onlineStore = talsaTec.onlineStore

        // The section can be hidden as a whole only when the packaging state tells nothing:
        // isNewPacking is null, or it is false with no purchase mode and no service choice. Even
        // then, every text field and the purchase mode must also be empty.
        if (talsaTec.let { it.isNewPacking == null || (it.isNewPacking == false && it.onlineStore == null && it.isSelfService == null) }) {
            if (talsaTec.article.isNullOrEmpty() &&
                talsaTec.name.isNullOrEmpty() &&
                talsaTec.brand.isNullOrEmpty() &&
                talsaTec.type.isNullOrEmpty() &&
                talsaTec.specification.isNullOrEmpty() &&
                talsaTec.viscosity.isNullOrEmpty() &&
                talsaTec.onlineStore == null &&
                talsaTec.storeName.isNullOrEmpty() &&
                talsaTec.storeAddress.isNullOrEmpty() &&
                talsaTec.storeUrl.isNullOrEmpty() &&
                talsaTec.storeNote.isNullOrEmpty()
            ) {
                spendingBinding.root.isVisible = false
                // Leaves before any ConstraintSet is built, so nothing inside the section is
                // changed.
                return
            }
        }

        // The clone starts from the constraints the root has now. All changes below stay in this
        // set until applyTo at the end.
        ConstraintSet().let { c ->
            c.clone(spendingBinding.root)

            // A partial fill hides the packing-price rows unless isNewPacking is exactly true. A
            // full bleed hides both packaging and packing-price rows. Example: isFullBleed=false
            // with isNewPacking=true keeps the packing price visible.
            when {
                !talsaTec.isFullBleed -> {
                    if (talsaTec.isNewPacking != true) {
                        ViewUtils.setConstraintVisibility(
                            c,
                            ConstraintSet.GONE,
                            spendingBinding.packingPriceTitleTv,
                            spendingBinding.packingPriceTv,
                            spendingBinding.packingPriceUnitTv,
                            spendingBinding.packingPriceDividerV
                        )
                    }
                }
                else -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.packagingTitleTv,
                        spendingBinding.packagingTv,
                        spendingBinding.packingPriceTitleTv,
                        spendingBinding.packingPriceTv,
                        spendingBinding.packingPriceUnitTv,
                        spendingBinding.packingPriceDividerV,
                        spendingBinding.packagingDividerV
                    )
                }
            }

            // The margin used whenever a view is re-anchored to the parent start or to a divider
            // after its neighbour is hidden.
            val paddings = resources.getDimensionPixelSize(R.dimen.margin_1_5x)

            val article = talsaTec.article?.trim()
            val name = talsaTec.name?.trim()

            when {
                article.isNullOrEmpty() && name.isNullOrEmpty() -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.articleTitleTv,
                        spendingBinding.articleTv,
                        spendingBinding.articleNameDividerV,
                        spendingBinding.oilNameTitleTv,
                        spendingBinding.oilNameTv,
                    )
                    // With the whole article/name row gone, the row divider is pinned top-to-top
                    // on the packing-price divider with zero margin, so no gap is left.
                    c.connect(spendingBinding.articleRowDividerV.id, ConstraintSet.TOP, spendingBinding.packingPriceDividerV.id, ConstraintSet.TOP, 0)
                }
                else -> {
                    if (article.isNullOrEmpty()) {
                        ViewUtils.setConstraintVisibility(
                            c,
                            ConstraintSet.GONE,
                            spendingBinding.articleTitleTv,
                            spendingBinding.articleTv,
                            spendingBinding.articleNameDividerV,
                        )

                        // Without an article, the name column moves to the left edge, and the row
                        // divider hangs below the name instead.
                        c.connect(spendingBinding.oilNameTitleTv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, paddings)

                        c.connect(spendingBinding.articleRowDividerV.id, ConstraintSet.TOP, spendingBinding.oilNameTv.id, ConstraintSet.BOTTOM, paddings)
                    }
                    when {
                        name.isNullOrEmpty() -> {
                            ViewUtils.setConstraintVisibility(c, ConstraintSet.GONE, spendingBinding.articleNameDividerV, spendingBinding.oilNameTitleTv, spendingBinding.oilNameTv,)
                        }
                        else -> {
                            // The name pins its bottom to the row divider, and a vertical weight
                            // of 0 keeps the name from being stretched in its chain.
                            c.connect(spendingBinding.oilNameTv.id, ConstraintSet.BOTTOM, spendingBinding.articleRowDividerV.id, ConstraintSet.TOP, paddings)
                            c.setVerticalWeight(spendingBinding.oilNameTv.id, 0.0f)
                        }
                    }
                }
            }

            val brand = talsaTec.brand?.trim()
            val type = talsaTec.type?.trim()

            when {
                brand.isNullOrEmpty() && type.isNullOrEmpty() -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.brandTitleTv,
                        spendingBinding.brandTv,
                        spendingBinding.brandTypeDividerV,
                        spendingBinding.typeTitleTv,
                        spendingBinding.typeTv
                    )
                    // Collapses the empty brand/type row onto the article-row divider and hides
                    // its own divider, so only one divider line stays visible.
                    c.connect(spendingBinding.brandRowDividerV.id, ConstraintSet.TOP, spendingBinding.articleRowDividerV.id, ConstraintSet.TOP, 0)
                    ViewUtils.setConstraintVisibility(c, ConstraintSet.GONE, spendingBinding.brandRowDividerV)
                }
                else -> {
                    if (brand.isNullOrEmpty()) {
                        ViewUtils.setConstraintVisibility(
                            c,
                            ConstraintSet.GONE,
                            spendingBinding.brandTitleTv,
                            spendingBinding.brandTv,
                            spendingBinding.brandTypeDividerV,
                        )
                        // Without a brand, the type column moves to the left edge, and the
                        // brand-row divider follows the type text.
                        c.connect(spendingBinding.typeTitleTv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, paddings)
                        c.connect(spendingBinding.brandRowDividerV.id, ConstraintSet.TOP, spendingBinding.typeTv.id, ConstraintSet.BOTTOM, paddings)
                    }
                    if (type.isNullOrEmpty()) {
                        ViewUtils.setConstraintVisibility(c, ConstraintSet.GONE, spendingBinding.brandTypeDividerV, spendingBinding.typeTitleTv, spendingBinding.typeTv)
                    }
                }
            }

            val specification = talsaTec.specification?.trim()
            val viscosity = talsaTec.viscosity?.trim()

            when {
                specification.isNullOrEmpty() && viscosity.isNullOrEmpty() -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.specificationTitleTv,
                        spendingBinding.specificationTv,
                        spendingBinding.specificationViscosityDividerV,
                        spendingBinding.viscosityTitleTv,
                        spendingBinding.viscosityTv,
                    )
                    // Same collapse as the brand row, one level down. The specification-row
                    // divider is pinned to the brand-row divider and then hidden.
                    c.connect(spendingBinding.specificationRowDividerV.id, ConstraintSet.TOP, spendingBinding.brandRowDividerV.id, ConstraintSet.TOP, 0)
                    ViewUtils.setConstraintVisibility(c, ConstraintSet.GONE, spendingBinding.specificationRowDividerV)
                }
                else -> {
                    if (specification.isNullOrEmpty()) {
                        ViewUtils.setConstraintVisibility(
                            c,
                            ConstraintSet.GONE,
                            spendingBinding.specificationTitleTv,
                            spendingBinding.specificationTv,
                            spendingBinding.specificationViscosityDividerV
                        )
                        // Without a specification, viscosity moves to the left edge with the
                        // standard margin.
                        c.connect(
                            spendingBinding.viscosityTitleTv.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            paddings
                        )
                        c.connect(spendingBinding.specificationRowDividerV.id, ConstraintSet.TOP, spendingBinding.viscosityTv.id, ConstraintSet.BOTTOM, paddings)
                    }
                    if (viscosity.isNullOrEmpty()) {
                        ViewUtils.setConstraintVisibility(c, ConstraintSet.GONE, spendingBinding.specificationViscosityDividerV, spendingBinding.viscosityTitleTv, spendingBinding.viscosityTv)
                    }
                }
            }

            val onlineStoreName = talsaTec.storeName?.trim()

            when {
                // onlineStore holds a PurchaseMode ordinal. The store name is hidden when it is
                // empty or the mode is "other". For any mode except online, the purchase-mode
                // divider is anchored under the mode text; for online it is hidden.
                onlineStoreName.isNullOrEmpty() || onlineStore == PurchaseMode.MODE_BUY_OTHER.ordinal -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.storeNameDividerV,
                        spendingBinding.storeNameTitleTv,
                        spendingBinding.storeNameTv
                    )
                    if (onlineStore != PurchaseMode.MODE_BUY_ONLINE.ordinal) {
                        c.connect(spendingBinding.purchaseModeDividerV.id, ConstraintSet.TOP, spendingBinding.purchaseModeTv.id, ConstraintSet.BOTTOM, paddings)
                    } else {
                        c.setVisibility(spendingBinding.purchaseModeDividerV.id, ConstraintSet.GONE)
                    }
                }
            }

            val onlineAddress = talsaTec.storeAddress?.trim()
            when {
                // The address row is kept only for offline purchases with a non-empty address.
                // Example: online mode with an address saved still hides it.
                onlineAddress.isNullOrEmpty() || onlineStore != PurchaseMode.MODE_BUY_OFFLINE.ordinal -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.storeAddressTitleTv,
                        spendingBinding.storeAddressTv,
                        spendingBinding.storeAddressIconV,
                        spendingBinding.storeAddressDividerV
                    )
                }
            }

            val onlineUrl = talsaTec.storeUrl?.trim()
            when {
                // The URL row is kept only for online purchases with a non-empty URL.
                onlineUrl.isNullOrEmpty() || onlineStore != PurchaseMode.MODE_BUY_ONLINE.ordinal -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.storeUrlTitleTv,
                        spendingBinding.storeUrlTv,
                        spendingBinding.storeUrlIconV,
                        spendingBinding.storeUrlDividerV
                    )
                }
            }

            val shopNote = talsaTec.storeNote?.trim()
            when {
                // The note row is kept only for the "other" purchase mode with a non-empty note.
                shopNote.isNullOrEmpty() || onlineStore != PurchaseMode.MODE_BUY_OTHER.ordinal -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.storeNoteTitleTv,
                        spendingBinding.storeNoteTv,
                        spendingBinding.storeNoteDividerV
                    )
                }
            }

            when {
                // When no purchase mode was recorded, the mode row and its divider are hidden.
                // Mode-specific rows are already hidden by the checks above, because null matches
                // none of the ordinals.
                talsaTec.onlineStore == null -> {
                    ViewUtils.setConstraintVisibility(
                        c,
                        ConstraintSet.GONE,
                        spendingBinding.purchaseModeTitleTv,
                        spendingBinding.purchaseModeTv,
                        spendingBinding.purchaseModeDividerV
                    )
                }
            }
            // One applyTo pushes every collected change to the layout in a single pass.
            c.applyTo(spendingBinding.root)
        }
    }

    /**
     * Sets up a horizontal list of receipt photos. A new layout manager and adapter are created on
     * each call, and the adapter gets its own mutable copy of the list. A tap forwards the view
     * model's current spending and the tapped photo to the listener.
     */
    private fun showPhotos(list: List<File>) {
        binding.oilPhotosInclude.run {
            photoTv.isVisible = true
            photoTv.text = getString(R.string.spending_receipt_photos_title)
            photosRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            photosAdapter = PhotoAdapter(photos = list.toMutableList(), onItemClick = {
                listener?.onPhotoClick(contentViewModel.currentSpending()!!, it)
            })
            photosRv.adapter = photosAdapter
        }
    }

    /**
     * Builds the replacement section the same way as the oil info, driven by isSelfService (true,
     * false or null) and the service price. Returning inside apply skips applyTo, so an empty
     * section is only hidden.
     */
    private fun updateReplacementLayout(talsaTec: TalsaTec) {
        val spendingBinding = binding.replacementInfoInclude
        ConstraintSet().apply {
            clone(spendingBinding.root)

            when {
                (talsaTec.servicePrice == null || talsaTec.servicePrice == 0.0) &&
                        talsaTec.isSelfService == null -> {

                    // The whole block is hidden only when there is no price (null or 0.0), no
                    // service choice, and no service name, location or notes.
                    if (talsaTec.serviceName.isNullOrEmpty() &&
                        talsaTec.serviceLocation.isNullOrEmpty() &&
                        talsaTec.notes.isNullOrEmpty()
                    ) {
                        spendingBinding.root.isVisible = false
                        return
                    }
                }
            }

            when {
                // The price row shows only for a non-zero price when the work was not
                // self-service. Example: servicePrice=0.0 hides it even for a garage visit.
                talsaTec.servicePrice == 0.0 || talsaTec.servicePrice == null || talsaTec.isSelfService == true -> {
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.servicePriceTitleTv,
                        spendingBinding.servicePriceTv,
                        spendingBinding.servicePriceUnitTv,
                        spendingBinding.servicePriceDividerV,
                    )
                }
            }

            when (talsaTec.isSelfService) {
                true -> {
                    // Self-service has no garage, so the service name and address rows and their
                    // dividers are removed.
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceNameTitleTv,
                        spendingBinding.serviceNameTv,
                        spendingBinding.serviceNameDividerV,
                    )
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceAddressTitleTv,
                        spendingBinding.serviceAddressTv,
                        spendingBinding.serviceAddressIconV,
                        spendingBinding.serviceAddressDividerV
                    )
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceNameDividerV,
                        spendingBinding.serviceAddressDividerV
                    )
                }
                false -> {
                    // For a garage visit each row is kept only if its trimmed text is not empty.
                    val serviceName = talsaTec.serviceName?.trim()
                    val serviceAddress = talsaTec.serviceLocation?.trim()

                    if (serviceName.isNullOrEmpty()) ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceNameTitleTv,
                        spendingBinding.serviceNameTv,
                        spendingBinding.serviceNameDividerV,
                    )
                    if (serviceAddress.isNullOrEmpty()) ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceAddressTitleTv,
                        spendingBinding.serviceAddressTv,
                        spendingBinding.serviceAddressIconV,
                        spendingBinding.serviceAddressDividerV
                    )
                }
                else -> {
                    // With no service choice recorded, the replacement type, name, address and
                    // price rows are all removed. Several calls hide the same views twice;
                    // repeating GONE changes nothing.
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceNameTitleTv,
                        spendingBinding.serviceNameTv,
                        spendingBinding.replacementTypeTv,
                        spendingBinding.replacementTypeTitleTv,
                        spendingBinding.replacementTypeDividerV
                    )
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceAddressTitleTv,
                        spendingBinding.serviceAddressTv,
                        spendingBinding.serviceAddressIconV
                    )
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceNameDividerV,
                        spendingBinding.serviceAddressDividerV
                    )
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceNameTitleTv,
                        spendingBinding.serviceNameTv
                    )
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.serviceAddressTitleTv,
                        spendingBinding.serviceAddressTv,
                        spendingBinding.serviceAddressIconV
                    )
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.servicePriceTitleTv,
                        spendingBinding.servicePriceTv,
                        spendingBinding.servicePriceUnitTv,
                        spendingBinding.servicePriceDividerV
                    )
                }
            }

            // Notes show only when the trimmed text is not empty, whatever the service choice.
            val kmNotes = talsaTec.notes?.trim()

            when {
                kmNotes.isNullOrEmpty() -> {
                    ViewUtils.setConstraintVisibility(
                        this,
                        ConstraintSet.GONE,
                        spendingBinding.notesTitleTv,
                        spendingBinding.notesTv,
                        spendingBinding.notesDividerV,
                    )
                }
            }
            applyTo(spendingBinding.root)
        }
    }

    /**
     * The result-state helper draws its error or empty view into the root frame. The scroll view
     * is hidden while that view shows and returns when it is dismissed, so the two never overlap.
     */
    private fun setupScrollVisibility() {
        resultStateViewHelper.attachRootView(binding.talsaTecRootFl)
        resultStateViewHelper.setOnShownCallback { binding.talsaTecInfoSv.isVisible = false }
        resultStateViewHelper.setOnDismissCallback { binding.talsaTecInfoSv.isVisible = true }
    }

    /**
     * Sets the title and the car header, shows the preloader over the scroll view, and starts the
     * load. A missing id becomes 0L. Edit and repeat do nothing until a spending is loaded,
     * because currentSpending() is null before that. Both clear the toolbar title before handing
     * off.
     */
    private fun setupContent() {
        binding.talsaTecInfoToolbarTitleTv.text =
            getString(R.string.oil_spending_info_toolbar_title).trim()

        bindCarHeader()

        showPreloader(binding.talsaTecInfoSv)

        contentViewModel.loadSpending(spendingId ?: 0L)

        binding.talsaTecInfoEditIb.setOnClickListener {
            contentViewModel.currentSpending()?.let {
                binding.talsaTecInfoToolbarTitleTv.text = ""
                listener?.onEditSpending(it)
            }
        }
        binding.talsaTecRepeatTv.setOnClickListener {
            contentViewModel.currentSpending()?.let {
                binding.talsaTecInfoToolbarTitleTv.text = ""
                listener?.onRepeatSpending(it)
            }
        }
    }

    /**
     * Fills all texts from the current spending and then adjusts the three layouts. It runs once
     * per spending result and again when photos arrive, so it only sets values and replaces
     * listeners and can safely run again. With no current spending it does nothing.
     */
    private fun bindSpendingDetails() {
        val spending = contentViewModel.currentSpending() ?: return

        binding.talsaTecDeleteTv.setOnClickListener {
            if (!clickLocked) {
                clickLocked = true
                // A car with no engine id is reported as 0 in the analytics event.
                val engineId = car?.engineId ?: 0L
                analytics.sendEvent(OilExpenseDeleteEvent(engineId))
                showDeleteDialog()

                // Ignore repeated taps for a short moment
                Handler().postDelayed(
                    {
                        clickLocked = false
                    },
                    250
                )
            }
        }

        // Both icons are tinted with SRC_ATOP, which keeps the drawable's shape but paints it red
        // for delete and accent for repeat.
        val deleteSpendingImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_basket)
        val repeatSpendingImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_repeat)

        val colorRed = ContextCompat.getColor(requireContext(), R.color.colorRed)
        val colorAccent = ContextCompat.getColor(requireContext(), R.color.colorAccent)

        deleteSpendingImage?.colorFilter = ColorFilterCompat.createBlendModeColorFilterCompat(colorRed, BlendModeCompat.SRC_ATOP)
        repeatSpendingImage?.colorFilter = ColorFilterCompat.createBlendModeColorFilterCompat(colorAccent, BlendModeCompat.SRC_ATOP)

        binding.talsaTecDeleteTv.setCompoundDrawablesWithIntrinsicBounds(deleteSpendingImage, null, null, null)
        binding.talsaTecRepeatTv.setCompoundDrawablesWithIntrinsicBounds(repeatSpendingImage, null, null, null)

        binding.dateTv.text = spending.date
        binding.mileageTv.text = spending.mileage.toString()

        // Only the exact unit "mi" selects the mile label; any other value, null included, falls
        // back to kilometres.
        if (contentViewModel.mileageUnit() == "mi") {
            binding.mileageUnitTv.text = getString(R.string.ml_units)
        } else {
            binding.mileageUnitTv.text = getString(R.string.km_units)
        }

        val oilFullBleed = resources.getString(R.string.talsatec_full_bleed_button)
        val oilPartial = resources.getString(R.string.talsatec_partial_fill_button)

        if (!spending.isFullBleed) {
            binding.oilChangeTypeTv.text = oilPartial
        } else {
            binding.oilChangeTypeTv.text = oilFullBleed
        }

        // "%.2f" uses the default locale, so 12.5 shows as "12.50", or "12,50" under a German
        // locale.
        binding.oilPriceTv.text = String.format("%.2f", spending.oilPrice)
        binding.oilPriceUnitTv.text = spending.priceUnit.currencySymbolFor()
        binding.oilLittersFillTv.text = String.format("%.2f", spending.liters)
        binding.oilLittersFillUnitTv.text = spending.fillUnit

        val oilNewPackaging = resources.getString(R.string.talsatec_new_packaging_button)
        val oilAlreadyOpened = resources.getString(R.string.talsatec_not_new_packaging_button)

        // Only isNewPacking == true shows the new-packaging text; false and null both show the
        // already-opened text.
        binding.oilInfoInclude.packagingTv.text =
            if (spending.isNewPacking != true) oilAlreadyOpened else oilNewPackaging
        binding.oilInfoInclude.packingPriceTv.text = String.format("%.2f", spending.packingPrice)
        binding.oilInfoInclude.packingPriceUnitTv.text = spending.priceUnit.currencySymbolFor()

        binding.oilInfoInclude.articleTv.text = spending.article
        binding.oilInfoInclude.oilNameTv.text = spending.name // oil name
        binding.oilInfoInclude.brandTv.text = spending.brand
        binding.oilInfoInclude.typeTv.text = spending.type
        binding.oilInfoInclude.specificationTv.text = spending.specification
        binding.oilInfoInclude.viscosityTv.text = spending.viscosity

        val onlineStore = resources.getString(R.string.online)
        val offlineStore = resources.getString(R.string.offline)
        val otherStore = resources.getString(R.string.other_button)

        // The stored ordinal is compared with PurchaseMode. Any other value, null included, shows
        // the "other" label.
        binding.oilInfoInclude.purchaseModeTv.text = when (spending.onlineStore) {
            PurchaseMode.MODE_BUY_ONLINE.ordinal -> onlineStore
            PurchaseMode.MODE_BUY_OFFLINE.ordinal -> offlineStore
            else -> otherStore
        }

        binding.oilInfoInclude.storeNoteTv.text = spending.storeNote
        binding.oilInfoInclude.storeNameTv.text = spending.storeName
        binding.oilInfoInclude.storeAddressTv.text = spending.storeAddress
        binding.oilInfoInclude.storeUrlTv.text = spending.storeUrl

        // The texts follow the resource ids, not the local names: isSelfService == true shows
        // R.string.replacement_myself, and false or null shows R.string.replacement_autoservice.
        val replacementYourself = resources.getString(R.string.replacement_autoservice)
        val replacementAutoservice = resources.getString(R.string.replacement_myself)

        binding.replacementInfoInclude.replacementTypeTv.text = if (spending.isSelfService == true) {
            replacementAutoservice
        } else {
            replacementYourself
        }

        binding.replacementInfoInclude.serviceNameTv.text = spending.serviceName
        binding.replacementInfoInclude.serviceAddressTv.text = spending.serviceLocation

        binding.replacementInfoInclude.servicePriceTv.text = String.format("%.2f", spending.servicePrice)
        binding.replacementInfoInclude.servicePriceUnitTv.text = spending.priceUnit.currencySymbolFor()
        binding.replacementInfoInclude.notesTv.text = spending.notes

        // A missing price counts as zero. Example: oil 20.0, packing null and service 15.5 give a
        // total of 35.50.
        val totalCost = (spending.oilPrice ?: 0.0) + (spending.packingPrice
            ?: 0.0) + (spending.servicePrice ?: 0.0)

        binding.totalCostInclude.totalCostTv.text = String.format("%.2f", totalCost)
        binding.totalCostInclude.totalCostUnitTv.text = spending.priceUnit.currencySymbolFor()

        // For a partial fill the oil-price column becomes INVISIBLE, and the litres title is
        // pinned to the parent start, so litres take the first column.
        ConstraintSet().apply {
            clone(binding.oilHeaderInfoCl)
            if (!spending.isFullBleed) {
                ViewUtils.setConstraintVisibility(
                    this,
                    ConstraintSet.INVISIBLE,
                    binding.oilPriceTitleTv,
                    binding.oilPriceTv,
                    binding.oilPriceUnitTv,
                    binding.oilChangeTypeVerticalDividerV
                )

                connect(
                    binding.oilLittersFillTitleTv.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    resources.getDimensionPixelSize(R.dimen.margin_1_5x)
                )
            }
            applyTo(binding.oilHeaderInfoCl)
        }

        // Runs after the texts are set, because the row hiding reads the same spending fields.
        updateOilInfoLayout(spending)
        updateReplacementLayout(spending)

        val photos = spending.spendingsPhotos

        // The photos block is shown only for a non-empty list, so on the first pass, before photos
        // are attached, it usually stays hidden.
        if (!photos.isNullOrEmpty()) {
            showPhotos(photos)
            binding.oilPhotosInclude.root.isVisible = true
        } else {
            binding.oilPhotosInclude.root.isVisible = false
        }
    }

    /**
     * Opens the two-button confirmation. Only the red second button deletes: it shows the
     * preloader and asks the view model to delete, and the outcome arrives in the deleteResult
     * observer. The popup analytics event is sent as soon as the dialog opens.
     */
    private fun showDeleteDialog() {
        DialogFactory.createTwoButtonDialog(
            requireContext(),
            getString(R.string.delete_spending_dialog_title),
            getString(R.string.delete_spending_dialog_message),
            R.drawable.ic_delete_spending,
            getString(R.string.cancel),
            getString(R.string.delete_car),
            onSecondButtonClick = {
                showPreloader()
                contentViewModel.deleteSpending()
            },
            secondButtonColor = R.color.colorRed
        ).show()
        analytics.sendEvent(PopupDeleteExpense())
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop with the view. Any result first
     * hides the preloader over the scroll view.
     */
    private fun observeViewModel() {
        contentViewModel.spendingResult().observe(viewLifecycleOwner, Observer { response ->
            hidePreloader(binding.talsaTecInfoSv)

            when (response) {
                is Success -> {
                    val talsaTec = response.data
                    // The spending is stored before photos are requested, so the photo callback
                    // below can attach its list to the same object and rebind.
                    contentViewModel.updateCurrentSpending(talsaTec)

                    // The serverId from the loaded spending is what the photo request uses.
                    // Details are bound right away below, and the photo result fills the list
                    // later with a second bind.
                    val photosResponse = contentViewModel.loadPhotos(talsaTec.serverId)

                    photosResponse.observe(viewLifecycleOwner, Observer {
                        if (it is Success) {
                            val list = it.data
                            contentViewModel.currentSpending()?.let { spending ->
                                spending.spendingsPhotos = list.toMutableList()
                                bindSpendingDetails()
                            }
                        }
                    })

                    bindSpendingDetails()
                }

                is RequestError -> {
                    // Only this exact server message counts as "the spending is gone" and leaves
                    // the screen. Any other error shows the error state, whose retry reloads the
                    // same id.
                    if (response.error?.error == "Spending not found") {
                        activity?.onBackPressed()
                    } else {
                        showErrorState { contentViewModel.loadSpending(spendingId ?: 0L) }
                    }
                }
                is Loading -> resetActivityUi()
                else -> Unit
            }
        })

        contentViewModel.deleteResult().observe(viewLifecycleOwner, Observer { response ->
            hidePreloader()

            when (response) {
                is Success -> {
                    // The Boolean result is not read; any Success counts as deleted, and the host
                    // is told so it can leave the screen.
                    val isSpendingDeleted = response.data
                    val engineId = car?.engineId ?: 0L
                    analytics.sendEvent(OilExpenseRemovedEvent(engineId))
                    listener?.onSpendingDeleted()
                }
                is RequestError -> {
                    response.error
                    // The retry in the error state calls deleteSpending again for the same current
                    // spending.
                    showErrorState { contentViewModel.deleteSpending() }
                }
                is Loading -> resetActivityUi()
                else -> Unit
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host activity must implement TalsaTecInfoLsn; otherwise the cast throws
        // ClassCastException.
        listener = activity as TalsaTecInfoLsn
        // Stops the upload service each time this view is created.
        activity?.stopService(Intent(requireContext(), UploadService::class.java))
        return inflater.inflate(R.layout.fragment_oil_spending_info, container, false)
    }

    override fun onDestroy() {
        // Clearing the listener means no callback reaches the activity once the fragment is
        // destroyed.
        listener = null
        contentViewModel.spendingResult().removeObservers(this)
        contentViewModel.deleteResult().removeObservers(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before setupContent starts the load, and the result-state
        // callbacks are set before any error can show.
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()
        setupScrollVisibility()
        observeViewModel()
        setupContent()

        analytics.sendEvent(OilSpendingInfoScreenEvent())
    }

    companion object {
        /**
         * Creates the fragment without arguments. The bundle from newInstance must be attached
         * before it is shown, or car and spendingId read nothing.
         */
        fun create() = TalsaTecInfoFragment()

        /**
         * Despite its name, this returns only the arguments bundle. Its keys must match the "car"
         * and "spending_id" reads in the properties above.
         */
        fun newInstance(spendingId: Long, car: Car): Bundle {
            val args = Bundle()
            args.putLong("spending_id", spendingId)
            args.putParcelable("car", car)
            return args
        }
    }
}
