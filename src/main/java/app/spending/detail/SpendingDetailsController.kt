/*
 * Builds the spending rows of the details-spending screen inside a caller-owned LinearLayout, and
 * reads their state back for validation, saving and restoring. Every row is inflated from one
 * layout. After any add, remove or currency change, rebuildRows re-tags the row's fields with the
 * row index and re-attaches their listeners. Those index tags, such as "category0" or "price2",
 * are the keys that the handler lambdas, restoreValues, setFieldText, updateSubcategoryVisibility
 * and serializeEntries use to find fields. Each row can also open a purchase-info block with three
 * mutually exclusive purchase-mode buttons. Each button records whether it is selected in a view
 * tag keyed by its own id. The query helpers read those tags to find offline purchases.
 */
package app.spending.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.binding.SpendingDetailBinding
import app.club.adapters.ArticleAutocompleteAdapter
import app.model.DetailInfo
import app.model.DetailPurchaseInfo
import app.model.DetailSpending
import app.model.PurchaseMode
import app.util.truncateWithEllipsis
import app.util.ViewUtils
import app.util.addDecimalPlacesFilter
import app.util.clipToRoundedOutline
import app.util.getTextString
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingVM
import de.lanvivex.club.ui.views.SuffixTextInputLayout

/**
 * Builds and manages the dynamic spending rows of the details-spending screen.
 *
 * All optional interactions are expressed as Kotlin lambda properties so that call sites can
 * assign handlers with a simple `controller.fooHandler = { ... }` syntax.
 */
class SpendingDetailsController(val fragment: Fragment) {

    // ---------------------------------------------------------------------------
    // Public handler properties - assign lambdas at the call site
    // ---------------------------------------------------------------------------

    /** The screen's ViewModel; used for article suggestions and the selected subcategories. */
    var viewModel: DetailsSpendingVM? = null

    /** When true, no field is focused after a purchase-mode button is tapped. */
    var focusDisabled: Boolean = false

    /** Currency shown as a suffix in every price field. */
    var currency: String = ""

    /** Called when a category field is tapped, passing the row number from its tag. */
    var categorySearchHandler: (String) -> Unit = {}

    /** Called when a subcategory field is tapped, passing (rowId, parentCategoryTag). */
    var subcategorySelectedHandler: (String, String) -> Unit = { _, _ -> }

    /** Called when the info end-icon inside the purchase block is clicked. */
    var endIconClickHandler: () -> Unit = {}

    /** Called after every rebuild of the rows; `true` means more rows can be added. */
    var canAddMoreHandler: (Boolean) -> Unit = {}

    /** Called whenever a purchase mode is selected or restored. */
    var purchaseInfoChangedHandler: () -> Unit = {}

    /** Called once, the first time a row's "show add info" button is tapped. */
    var firstShownHandler: () -> Unit = {}
    
    /**
     * Becomes true on the first tap of any row's show-add-info button and is not reset anywhere in
     * this class. As a result, firstShownHandler fires at most once per controller, not once per
     * row.
     */
    private var infoExpandedOnce = false

    /**
     * True for the 250 ms after an article end-icon click. While it is set, further clicks are
     * ignored, so a double tap calls endIconClickHandler only once.
     */
    private var endIconGuard = false

    // ---------------------------------------------------------------------------
    // Autocomplete setup
    // ---------------------------------------------------------------------------

    private fun setupArticleAutocomplete(mainView: ConstraintLayout) {
        // Called from bindPurchaseInfo on every bind, so each bind creates a new adapter and
        // replaces any adapter already attached to the row's article field.
        val context = mainView.context
        val adapter = ArticleAutocompleteAdapter(context)

        // Suggestions come from the ViewModel's category search. If viewModel has not been
        // assigned yet, the dropdown gets an empty list instead of failing.
        adapter.suggestionProvider = { query ->
            viewModel?.searchCategories(query) ?: emptyList()
        }

        // Picking a suggestion fills the article, name and brand fields of this row only. Each
        // value is cut to 30 characters with an ellipsis, the same limit used when fields are
        // pre-filled.
        adapter.onItemClick = { item ->
            mainView.findViewById<AutoCompleteTextView>(R.id.article_actv)
                .setText(item.article.truncateWithEllipsis(30))
            mainView.findViewById<TextInputEditText>(R.id.detail_name_tiet)
                .setText(item.title.truncateWithEllipsis(30))
            mainView.findViewById<TextInputEditText>(R.id.detail_brand_tiet)
                .setText(item.brand.truncateWithEllipsis(30))

            fragment.activity?.runOnUiThread {
                // The dismissal goes through the activity's UI thread. If the fragment is no
                // longer attached to an activity, the dropdown is simply not dismissed here.
                mainView.findViewById<AutoCompleteTextView>(R.id.article_actv).dismissDropDown()
            }
        }

        // The lookup is scoped to mainView, the whole row, so rows with identical view ids do not
        // interfere with each other.
        mainView.findViewById<AutoCompleteTextView>(R.id.article_actv).apply {
            setDropDownBackgroundResource(R.drawable.article_dropdown_bg)
            setAdapter(adapter)
        }
    }

    // ---------------------------------------------------------------------------
    // Row lifecycle
    // ---------------------------------------------------------------------------

    /**
     * Creates a new spending-row view, wires up its listeners, and appends it to [container].
     * If [detail] is non-null its values are pre-filled.
     * [onViewAdded] is invoked with the created view after it has been laid out.
     */
    fun addEntry(
        container: LinearLayout,
        detail: DetailInfo? = null,
        position: Int? = null,
        isFirst: Boolean? = null,
        onViewAdded: (View) -> Unit = {},
    ) {
        val inflater = LayoutInflater.from(container.context)
        // Inflating with a null parent means the layout root's own layout params are not applied.
        // The container assigns default LinearLayout params in addView instead.
        val view = inflater.inflate(R.layout.detail_spending_info_layout, null)
        // The binding is only used for the first-time setup and prefill below. Later access goes
        // through findViewById and tags, because rebuildRows works on raw child views.
        val binding = SpendingDetailBinding.bind(view)

        // Starts hidden. rebuildRows then shows the title bar only when the container holds more
        // than one row.
        binding.closableTitleLayout.visibility = View.GONE
        binding.priceInput.addDecimalPlacesFilter()

        // The row must be in the container before rebuildRows runs, so that it receives its tags
        // and listeners. A new row gets index childCount - 1; for example, the third row is tagged
        // "category2".
        container.addView(view)
        rebuildRows(container)

        // Deliver the view once it has been through a layout pass.
        view?.let {
            // If the view already has a valid layout, the callback runs immediately. Otherwise it
            // is deferred to the first layout change, so the callback can rely on real sizes and
            // positions.
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                onViewAdded(it)
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        changedView: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself before calling back, so onViewAdded runs
                        // exactly once even if the row is laid out again later.
                        changedView.removeOnLayoutChangeListener(this)
                        onViewAdded(view)
                    }
                })
            }
        }

        // Prefill happens after rebuildRows, so the fields already carry their tags and listeners
        // when the text is set.
        if (detail != null) {
            binding.categoryInput.setText(
                detail.categoryName.truncateWithEllipsis(30)
            )
            binding.subcategoryInput.setText(
                detail.subcategoryName.truncateWithEllipsis(30)
            )
            // A price of 0.0 is shown as "0". Any other price uses Double's default text form; for
            // example, 12.5 becomes "12.5".
            binding.priceInput.setText(if (detail.price != 0.0) detail.price.toString() else "0")

            val info = detail.purchaseInfo
            // The purchase block is opened only when a position is given and hasPurchaseInfo
            // accepts the info, meaning it is non-null and onlineStore is not -1. Otherwise the
            // row keeps its collapsed add-info prompt.
            if (position != null && info != null && hasPurchaseInfo(info)) {
                // The cast requires the inflated row's root to be a ConstraintLayout.
                // bindPurchaseInfo and the show-add-info listener rely on this too.
                bindPurchaseInfo(view as ConstraintLayout, position, info)
            }
        }
    }

    /**
     * Re-indexes the tags, titles and listeners of every row after each change so that the
     * row number embedded in the tags stays consistent.
     */
    private fun rebuildRows(rootLayout: LinearLayout) {
        // Rebuilds every row, not only changed ones, so indexes, titles and delete targets always
        // match the current child order.
        val childCount = rootLayout.childCount

        for (i in 0 until childCount) {
            val spendingDetailView = rootLayout.getChildAt(i)

            val closableLayout = spendingDetailView.findViewById<LinearLayout>(R.id.closable_title_ll)
            // With a single row, the title bar and its delete button stay hidden, so the last
            // remaining row cannot be removed.
            if (childCount > 1) {
                closableLayout.visibility = View.VISIBLE

                val categoryTitle = closableLayout.findViewById<TextView>(R.id.spending_category_title_tv)
                val categoryText = rootLayout.context.resources.getString(R.string.detail_info_title)
                // Titles are 1-based while tags are 0-based. The row at index 0 gets the formatted
                // title with 1 and the tag "category0".
                categoryTitle.text = String.format(categoryText, i + 1)

                // The lambda captures the index current at this rebuild. Because every add and
                // remove calls rebuildRows again, the captured index stays correct after rows
                // shift.
                closableLayout.findViewById<ImageButton>(R.id.delete_spending_category_ib)
                    .setOnClickListener { removeEntry(rootLayout, i) }
            } else {
                closableLayout.visibility = View.GONE
            }

            // Re-applied on every rebuild, which is how applyCurrency reaches existing rows.
            spendingDetailView.findViewById<SuffixTextInputLayout>(R.id.spending_price_til).setSuffixText(currency)

            // Tag scheme per row i: "category$i", "subcategory$i", "price$i" and "purchase$i". For
            // example, row 1 gets "category1", "subcategory1", "price1" and "purchase1".
            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_category_tiet).tag = "category$i"
            spendingDetailView.findViewById<SuffixTextInputLayout>(R.id.spending_category_til).apply {
                setHasDivider(false)
            }
            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).tag = "subcategory$i"
            spendingDetailView.findViewById<SuffixTextInputLayout>(R.id.spending_subcategory_til).apply {
                setHasDivider(false)
            }
            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_price_tiet).tag = "price$i"
            spendingDetailView.findViewById<View>(R.id.detail_spending_add_info_v).tag = "purchase$i"

            // Validation runs only when focus leaves the field, so a field that was never focused
            // shows no error until validateCategories is called.
            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_category_tiet)
                .setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) validateRequiredField(
                        spendingDetailView.findViewById(R.id.spending_category_tiet),
                        spendingDetailView.findViewById(R.id.spending_category_til)
                    )
                }
            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_subcategory_tiet)
                .setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) validateRequiredField(
                        spendingDetailView.findViewById(R.id.spending_subcategory_tiet),
                        spendingDetailView.findViewById(R.id.spending_subcategory_til)
                    )
                }

            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_price_tiet).addDecimalPlacesFilter()

            // Strips the prefix from the tag and passes only the index text. For example,
            // "category3" gives "3".
            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_category_tiet).setOnClickListener {
                val number = it.tag.toString().replace("category", "")
                categorySearchHandler(number)
            }

            // Taps are ignored only when both the category and the subcategory are empty.
            // Otherwise the handler gets the index and the sibling category tag, for example ("3",
            // "category3").
            spendingDetailView.findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).setOnClickListener {
                val parentCategoryTag = spendingDetailView.findViewById<TextInputEditText>(R.id.spending_category_tiet).tag
                val categoryText = spendingDetailView.findViewById<TextInputEditText>(R.id.spending_category_tiet).text
                val subcategoryText = spendingDetailView.findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).text

                if (categoryText.isNullOrEmpty() && subcategoryText.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                val number = it.tag.toString().replace("subcategory", "")
                subcategorySelectedHandler(number, parentCategoryTag.toString())
            }

            // Opens the purchase block with its default state, no prefill, at the row's current
            // index.
            ViewUtils.setClickListeners(View.OnClickListener {
                bindPurchaseInfo(spendingDetailView as ConstraintLayout, i)
                if (!infoExpandedOnce) {
                    firstShownHandler()
                    infoExpandedOnce = true
                }
            }, spendingDetailView.findViewById(R.id.detail_spending_show_add_info_ib))


            // Reapplies the rounded clip to the add-info view on every rebuild, using the
            // margin_1_3125x dimension as the corner radius.
            spendingDetailView.findViewById<View>(R.id.detail_spending_add_info_v).clipToRoundedOutline(
                radius = rootLayout.resources.getDimension(R.dimen.margin_1_3125x),
                alpha = 0.15f
            )
        }

        // Caps the list at 15 rows. At 14 rows the handler gets true; at 15 it gets false, so the
        // caller can hide its add control.
        canAddMoreHandler(childCount < 15)
    }

    /**
     * Removing a row shifts every later row down by one. For example, after removing index 1 of 3,
     * the former row 2 is re-tagged "category1" by rebuildRows.
     */
    private fun removeEntry(rootLayout: LinearLayout, index: Int) {
        val spendingDetailView = rootLayout.getChildAt(index)
        rootLayout.removeViewAt(index)
        rebuildRows(rootLayout)
    }

    // ---------------------------------------------------------------------------
    // Purchase-info block
    // ---------------------------------------------------------------------------

    /**
     * Reveals the purchase-info block inside [mainView] and wires all of its internal views.
     * When [detail] is non-null all fields are pre-populated from it.
     */
    private fun bindPurchaseInfo(mainView: ConstraintLayout, position: Int, detail: DetailPurchaseInfo? = null) {
        // Swaps the collapsed add-info prompt for the full block. No method in this class hides
        // purchase_info_fl again, so the block stays open once shown.
        mainView.findViewById<View>(R.id.detail_spending_add_info_v).visibility = View.GONE
        mainView.findViewById<View>(R.id.detail_spending_add_info_tv).visibility = View.GONE
        mainView.findViewById<View>(R.id.detail_spending_show_add_info_ib).visibility = View.GONE

        mainView.findViewById<View>(R.id.purchase_info_fl).visibility = View.VISIBLE

        if (position < mainView.childCount - 1) {
            mainView.findViewById<View>(R.id.bottom_part_divider_v)?.visibility = View.VISIBLE
        }

        // The article field's end icon shows the info icon. A null tint list keeps the drawable's
        // own colours, and clicks go through the 250 ms guard in onEndIconClicked.
        mainView.findViewById<TextInputLayout>(R.id.article_til).also {
            it.setEndIconDrawable(R.drawable.ic_info)
            it.setEndIconTintList(null)
            it.setEndIconOnClickListener { onEndIconClicked(it) }
        }

        setupArticleAutocomplete(mainView)

        val purchaseInfoContainer = mainView.findViewById<ConstraintLayout>(R.id.purchase_info_cl)

        // Purchase fields use the tag suffix of the position passed in. For example, position 0
        // gives "article0", "shopname0" and "onlineshop0".
        purchaseInfoContainer.findViewById<AutoCompleteTextView>(R.id.article_actv).tag = "article$position"
        purchaseInfoContainer.findViewById<TextInputEditText>(R.id.detail_name_tiet).tag = "detailname$position"
        purchaseInfoContainer.findViewById<TextInputEditText>(R.id.detail_brand_tiet).tag = "brand$position"
        purchaseInfoContainer.findViewById<TextInputEditText>(R.id.detail_oem_tiet).tag = "oem$position"
        purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_name_tiet).tag = "shopname$position"
        purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_note_tiet).tag = "shopnote$position"
        purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_address_tiet).tag = "shopaddress$position"
        purchaseInfoContainer.findViewById<Button>(R.id.online_b).tag = "onlineshop$position"
        purchaseInfoContainer.findViewById<Button>(R.id.offline_b).tag = "offlineshop$position"
        purchaseInfoContainer.findViewById<Button>(R.id.other_b).tag = "othershop$position"

        // All three mode buttons are handled inside purchaseInfoContainer, so selecting a mode in
        // one row never changes another row.
        purchaseInfoContainer.findViewById<Button>(R.id.online_b).setOnClickListener {
            onOnlineSelected(purchaseInfoContainer, it)
        }
        purchaseInfoContainer.findViewById<Button>(R.id.offline_b).setOnClickListener {
            onOfflineSelected(purchaseInfoContainer, it)
        }
        purchaseInfoContainer.findViewById<Button>(R.id.other_b).setOnClickListener {
            onOtherSelected(purchaseInfoContainer, it)
        }

        // Online is the default mode. The buttons are styled directly here, without
        // onOnlineSelected, so purchaseInfoChangedHandler is not called and no field takes focus
        // for a fresh block.
        styleButtonSelected(purchaseInfoContainer.findViewById(R.id.online_b))
        styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.offline_b))
        styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.other_b))

        // The address field starts with the URL icon and hint to match the default online mode.
        purchaseInfoContainer.findViewById<TextInputLayout>(R.id.shop_address_til)
            .setEndIconDrawable(ContextCompat.getDrawable(purchaseInfoContainer.context, R.drawable.ic_url))
        purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_address_tiet)
            .setHint(purchaseInfoContainer.resources.getString(R.string.store_url_hint))

        // Prefill cuts every text field to 30 characters except the store note, which is set in
        // full. Null fields become empty text.
        if (detail != null) {
            purchaseInfoContainer.findViewById<AutoCompleteTextView>(R.id.article_actv).setText(detail.article?.let { it.truncateWithEllipsis(30) } ?: "")
            purchaseInfoContainer.findViewById<TextInputEditText>(R.id.detail_name_tiet).setText(detail.detailName?.let { it.truncateWithEllipsis(30) } ?: "")
            purchaseInfoContainer.findViewById<TextInputEditText>(R.id.detail_brand_tiet).setText(detail.brand?.let { it.truncateWithEllipsis(30) } ?: "")
            purchaseInfoContainer.findViewById<TextInputEditText>(R.id.detail_oem_tiet).setText(detail.oem?.let { it.truncateWithEllipsis(30) } ?: "")
            purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_name_tiet).setText(detail.storeName?.let { it.truncateWithEllipsis(30) } ?: "")
            purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_note_tiet).setText(detail.storeNote ?: "")

            // Starts from the online/offline field layout: shop name and address shown, note
            // hidden. The "other" branch below inverts this.
            ViewUtils.setViewsVisibility(
                View.VISIBLE,
                purchaseInfoContainer.findViewById(R.id.shop_name_til),
                purchaseInfoContainer.findViewById(R.id.shop_address_til)
            )
            ViewUtils.setViewsVisibility(
                View.GONE,
                purchaseInfoContainer.findViewById(R.id.shop_note_til)
            )

            // onlineStore is compared with PurchaseMode ordinals. Any value that matches neither
            // the online nor the offline ordinal falls through to the "other" mode. Only the
            // selected mode's address value is written into the shared address field.
            val buttonIndex = detail.onlineStore
            when (buttonIndex) {
                PurchaseMode.MODE_BUY_ONLINE.ordinal -> {
                    styleButtonSelected(purchaseInfoContainer.findViewById(R.id.online_b))
                    styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.offline_b))
                    styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.other_b))
                    purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_address_tiet)
                        .setText(detail.storeUrl?.let { it.truncateWithEllipsis(30) } ?: "")
                    purchaseInfoChangedHandler()
                }
                PurchaseMode.MODE_BUY_OFFLINE.ordinal -> {
                    styleButtonSelected(purchaseInfoContainer.findViewById(R.id.offline_b))
                    styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.online_b))
                    styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.other_b))
                    purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_address_tiet)
                        .setText(detail.storeAddress?.let { it.truncateWithEllipsis(30) } ?: "")
                    purchaseInfoChangedHandler()
                }
                else -> {
                    styleButtonSelected(purchaseInfoContainer.findViewById(R.id.other_b))
                    styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.offline_b))
                    styleButtonDeselected(purchaseInfoContainer.findViewById(R.id.online_b))
                    purchaseInfoContainer.findViewById<TextInputEditText>(R.id.shop_note_tiet)
                        .setText(detail.storeNote ?: "")

                    ViewUtils.setViewsVisibility(
                        View.GONE,
                        purchaseInfoContainer.findViewById(R.id.shop_name_til),
                        purchaseInfoContainer.findViewById(R.id.shop_address_til)
                    )
                    ViewUtils.setViewsVisibility(
                        View.VISIBLE,
                        purchaseInfoContainer.findViewById(R.id.shop_note_til)
                    )
                    purchaseInfoChangedHandler()
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Payment-mode button helpers
    // ---------------------------------------------------------------------------

    private fun onOnlineSelected(mainView: ConstraintLayout, view: View) {
        // The three mode handlers follow one pattern: select the tapped button, deselect the other
        // two, switch the visible fields, notify purchaseInfoChangedHandler, then optionally move
        // focus.
        styleButtonSelected(view as Button)
        styleButtonDeselected(mainView.findViewById(R.id.offline_b))
        styleButtonDeselected(mainView.findViewById(R.id.other_b))

        ViewUtils.setViewsVisibility(
            View.VISIBLE,
            mainView.findViewById(R.id.shop_name_til),
            mainView.findViewById(R.id.shop_address_til)
        )
        ViewUtils.setViewsVisibility(View.GONE, mainView.findViewById(R.id.shop_note_til))

        // Online mode reuses the address field for a store URL, so only the icon and hint change.
        // The text already typed is kept.
        mainView.findViewById<TextInputLayout>(R.id.shop_address_til)
            .setEndIconDrawable(ContextCompat.getDrawable(mainView.context, R.drawable.ic_url))
        mainView.findViewById<TextInputEditText>(R.id.shop_address_tiet)
            .setHint(mainView.resources.getString(R.string.store_url_hint))
        purchaseInfoChangedHandler()
        // Focus goes to the shop name field unless the caller set focusDisabled, for example while
        // restoring state, where performClick drives these handlers.
        if (focusDisabled.not()) {
            mainView.findViewById<TextInputEditText>(R.id.shop_name_tiet).requestFocus()
        }
    }

    private fun onOfflineSelected(mainView: ConstraintLayout, view: View) {
        styleButtonSelected(view as Button)
        styleButtonDeselected(mainView.findViewById(R.id.online_b))
        styleButtonDeselected(mainView.findViewById(R.id.other_b))

        ViewUtils.setViewsVisibility(
            View.VISIBLE,
            mainView.findViewById(R.id.shop_name_til),
            mainView.findViewById(R.id.shop_address_til)
        )
        ViewUtils.setViewsVisibility(View.GONE, mainView.findViewById(R.id.shop_note_til))

        // Offline mode turns the same address field into a location field with a location icon and
        // hint.
        mainView.findViewById<TextInputLayout>(R.id.shop_address_til)
            .setEndIconDrawable(ContextCompat.getDrawable(mainView.context, R.drawable.ic_location))
        mainView.findViewById<TextInputEditText>(R.id.shop_address_tiet)
            .setHint(mainView.resources.getString(R.string.location_hint))
        purchaseInfoChangedHandler()
        if (focusDisabled.not()) {
            mainView.findViewById<TextInputEditText>(R.id.shop_name_tiet).requestFocus()
        }
    }

    private fun onOtherSelected(mainView: ConstraintLayout, view: View) {
        styleButtonSelected(view as Button)
        styleButtonDeselected(mainView.findViewById(R.id.online_b))
        styleButtonDeselected(mainView.findViewById(R.id.offline_b))

        // "Other" mode hides name and address and shows only the note. Text in the hidden fields
        // is not cleared.
        ViewUtils.setViewsVisibility(
            View.GONE,
            mainView.findViewById(R.id.shop_name_til),
            mainView.findViewById(R.id.shop_address_til)
        )
        ViewUtils.setViewsVisibility(View.VISIBLE, mainView.findViewById(R.id.shop_note_til))
        purchaseInfoChangedHandler()
        if (focusDisabled.not()) {
            mainView.findViewById<TextInputEditText>(R.id.shop_note_tiet).requestFocus()
        }
    }

    /**
     * Debounce: the first click sets the guard and calls the handler, and a delayed task clears
     * the guard 250 ms later. Handler() binds to the looper of the calling thread, here the thread
     * delivering the click.
     */
    private fun onEndIconClicked(view: View) {
        if (endIconGuard) return
        endIconGuard = true
        endIconClickHandler()
        Handler().postDelayed({ endIconGuard = false }, 250)
    }

    /**
     * Selection is stored with setTag(id, value), where the key is the button's own id.
     * hasSelectedOfflinePurchase and getOfflineShopInfo read it back with getTag(R.id.offline_b).
     */
    private fun styleButtonSelected(button: Button) {
        val ctx = button.context
        button.apply {
            setTextColor(Color.WHITE)
            // SRC_ATOP tints the existing background drawable orange while keeping its shape.
            background.setColorFilter(
                ContextCompat.getColor(ctx, R.color.colorOrangeSecondary),
                PorterDuff.Mode.SRC_ATOP
            )
            elevation = resources.getDimension(R.dimen.elevation_4dp)
            setTag(id, true)
        }
    }

    /**
     * Mirror of styleButtonSelected: grey tint, zero elevation and a false selection tag.
     */
    private fun styleButtonDeselected(button: Button) {
        val ctx = button.context
        button.apply {
            setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimaryDark))
            background.setColorFilter(
                ContextCompat.getColor(ctx, R.color.colorGrey530),
                PorterDuff.Mode.SRC_ATOP
            )
            elevation = resources.getDimension(R.dimen.elevation_0dp)
            setTag(id, false)
        }
    }

    // ---------------------------------------------------------------------------
    // Validation
    // ---------------------------------------------------------------------------

    /** Shows or clears the required-field error on [layout] for [editText]; always returns false. */
    private fun validateRequiredField(
        editText: TextInputEditText?,
        layout: SuffixTextInputLayout?
    ): Boolean {
        // If either view is missing, nothing is shown or cleared.
        if (editText == null || layout == null) return false

        // An empty field turns on the layout's error state with the required-field text in red. A
        // filled field turns the error off and clears the message.
        return if (editText.text.isNullOrEmpty()) {
            layout.apply {
                isHelperTextEnabled = true
                isErrorEnabled = true
                error = editText.context.getString(R.string.required_field)
                setErrorTextColor(
                    ColorStateList.valueOf(ContextCompat.getColor(editText.context, R.color.colorRed))
                )
            }
            false
        } else {
            layout.apply {
                isErrorEnabled = false
                error = ""
            }
            false
        }
    }

    /** Returns true when any row with a visible purchase block has its offline button selected. */
    fun hasSelectedOfflinePurchase(container: LinearLayout): Boolean {
        // Only rows whose purchase block is visible count. The == true comparison also treats a
        // button that was never styled, with a null tag, as not selected.
        for (i in 0 until container.childCount) {
            val spendingDetailView = container.getChildAt(i)

            val purchaseInfoFl = spendingDetailView.findViewById<View>(R.id.purchase_info_fl)
            if (purchaseInfoFl.visibility != View.VISIBLE) continue

            val offlineButton = purchaseInfoFl.findViewById<Button>(R.id.offline_b)
            if (offlineButton.getTag(R.id.offline_b) == true) return true
        }
        return false
    }

    /** Returns true when [detail] represents an actual purchase (onlineStore != -1). */
    fun hasPurchaseInfo(detail: DetailPurchaseInfo?): Boolean =
        detail != null && detail.onlineStore != -1

    /** Updates the stored currency symbol and rebuilds all rows so that price suffixes are refreshed. */
    fun applyCurrency(container: LinearLayout, currency: String) {
        // The new currency is stored before the rebuild, because rebuildRows reads the field when
        // setting each price suffix.
        this.currency = currency
        rebuildRows(container)
    }

    // ---------------------------------------------------------------------------
    // State collection helpers
    // ---------------------------------------------------------------------------

    /**
     * Validates all category / subcategory fields.
     * Returns true when every field is filled; otherwise shows the error state on offending fields
     * and returns false.
     */
    fun validateCategories(container: LinearLayout): Boolean {
        // Every row is checked without stopping at the first failure, so all empty fields are
        // marked in one pass.
        var isValid = true

        for (i in 0 until container.childCount) {
            val tiet = container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_category_tiet)

            if (tiet.text.isNullOrEmpty()) {
                container.getChildAt(i).findViewById<SuffixTextInputLayout>(R.id.spending_category_til).apply {
                    isHelperTextEnabled = true
                    isErrorEnabled = true
                    error = container.resources.getString(R.string.required_field)
                    setErrorTextColor(
                        ColorStateList.valueOf(ContextCompat.getColor(container.context, R.color.colorRed))
                    )
                }
                isValid = false
            } else {
                container.getChildAt(i).findViewById<SuffixTextInputLayout>(R.id.spending_category_til).apply {
                    isErrorEnabled = false
                    error = ""
                }
            }

            val subcategoryTiet = container.getChildAt(i).findViewById<View>(R.id.spending_subcategory_tiet)
            // Only a visible subcategory field is required. A hidden one has any earlier error
            // cleared, so stale errors do not remain after it is hidden.
            if (subcategoryTiet.visibility == View.VISIBLE) {
                if (container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).text.isNullOrEmpty()) {
                    container.getChildAt(i).findViewById<SuffixTextInputLayout>(R.id.spending_subcategory_til).apply {
                        isHelperTextEnabled = true
                        isErrorEnabled = true
                        error = container.resources.getString(R.string.required_field)
                        setErrorTextColor(
                            ColorStateList.valueOf(ContextCompat.getColor(container.context, R.color.colorRed))
                        )
                    }
                    isValid = false
                } else {
                    container.getChildAt(i).findViewById<SuffixTextInputLayout>(R.id.spending_subcategory_til).apply {
                        isErrorEnabled = false
                        error = ""
                    }
                }
            } else {
                // Subcategory field is hidden - treat as valid.
                container.getChildAt(i).findViewById<SuffixTextInputLayout>(R.id.spending_subcategory_til).apply {
                    isErrorEnabled = false
                    error = ""
                }
            }
        }

        return isValid
    }

    /**
     * Shows or hides the subcategory field for row `categoryTag` (e.g. "category0").
     * When the stored subcategory belongs to another parent its text and map entry are cleared.
     */
    fun updateSubcategoryVisibility(
        container: LinearLayout,
        categoryTag: String,
        parentId: Long,
        visible: Boolean
    ) {
        // The row index is taken from the tag's last character. For example, "category3" gives
        // '3', and the lookups use "subcategory3".
        val number = categoryTag.last()

        // The tag is searched across the whole container. The result may be null, which the safe
        // calls below allow for.
        val subcategoryTiet = container.findViewWithTag<TextInputEditText>("subcategory$number")
        subcategoryTiet?.visibility = if (visible) View.VISIBLE else View.GONE

        // The ViewModel's spendingMap is keyed by the same field tags. A stored subcategory whose
        // parentId differs from the new parent is cleared from both the field and the map. With no
        // stored entry, the field text is left unchanged.
        val selectedCategory = viewModel?.spendingMap?.get("subcategory$number")
        if (selectedCategory != null && selectedCategory.parentId != parentId) {
            subcategoryTiet?.setText("")
            viewModel?.spendingMap?.remove("subcategory$number")
        }
    }

    // ---------------------------------------------------------------------------
    // State restore helpers
    // ---------------------------------------------------------------------------

    /**
     * Re-fills tagged fields from saved entries. Each entry has the form:
     *
     *   `tag~value^tag~value^...`
     *
     * Every segment but the last sets the text of the field with that tag; the view tagged by the
     * last segment is clicked unless its value is "true".
     */
    fun restoreValues(container: LinearLayout, valuesList: MutableList<String>) {
        // Each entry is split on "^" and each segment on "~". Values must not contain either
        // character, and every segment needs a "~", because items[1] is read unconditionally. For
        // example, "category0~Food^subcategory0~Bread^price0~4.5^price0~4.5" sets three fields,
        // then clicks the view tagged "price0" because "4.5".toBoolean() is false.
        for (entry in valuesList) {
            for ((index, segment) in entry.split("^").withIndex()) {
                val items = segment.split("~")
                val editTextTag = items[0]
                val editTextValue = items[1]

                // The entry is split again on each iteration only to find the last index. Only the
                // final segment is treated as the click instruction.
                if (index == entry.split("^").lastIndex) {
                    // Last segment: click the tagged view unless the value is "true".
                    if (editTextValue.toBoolean().not()) {
                        // toBoolean is true only for "true", ignoring case. Any other value
                        // triggers performClick on the tagged view.
                        container.findViewWithTag<TextView>(editTextTag).performClick()
                    }
                } else {
                    // Every tag in the non-final segments must exist in the container, because
                    // findViewWithTag's result is used without a null check.
                    container.findViewWithTag<TextInputEditText>(editTextTag).setText(editTextValue)
                }
            }
        }
    }

    /**
     * Shows the purchase-info block for every row whose number ends one of [valuesList],
     * pulling populated values from [spendingDetails] when available.
     */
    fun restorePurchaseInfo(
        container: LinearLayout,
        valuesList: MutableList<String>,
        spendingDetails: DetailSpending?
    ) {
        // Only the tag's last character is used as the row index. For example, "purchase_info_fl2"
        // binds row 2, matching the output of collectPurchaseInfoTags.
        for (tag in valuesList) {
            val i = tag.last().toString().toInt()
            // If there are no saved details, detail is null and the block opens with its defaults.
            val detail = spendingDetails?.detailsInfo?.get(i)?.purchaseInfo
            bindPurchaseInfo(container.getChildAt(i) as ConstraintLayout, i, detail)
        }
    }

    /** Sets the text of a tagged TextInputEditText, if found. */
    fun setFieldText(container: LinearLayout, tag: String, value: String) {
        // Does nothing when no view in the container has the tag.
        container.findViewWithTag<TextInputEditText>(tag)?.setText(value)
    }

    /**
     * Scrolls [detailSv] to the first category or subcategory field that is currently empty,
     * and requests focus on it. Returns true when an empty field was found.
     */
    fun scrollToFirstError(container: LinearLayout, detailSv: NestedScrollView): Boolean {
        // Checks rows in order, the category before the subcategory within each row, and stops at
        // the first empty required field.
        for (i in 0 until container.childCount) {
            if (container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_category_tiet).text.isNullOrEmpty()) {
                container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_category_tiet).requestFocus()
                val point = IntArray(2)
                container.getChildAt(i).findViewById<SuffixTextInputLayout>(R.id.spending_category_til).getLocationInWindow(point)
                // scrollBy is relative, so the field's window y minus a margin is used as the
                // scroll distance. For example, with the field at window y 900 and a margin of 160
                // px, the view scrolls down 740 px.
                detailSv.scrollBy(point[0], point[1] - container.resources.getDimensionPixelSize(R.dimen.margin_10x))
                return true
            }
            // Hidden subcategory fields are skipped, as in validateCategories.
            val subcategoryTiet = container.getChildAt(i).findViewById<View>(R.id.spending_subcategory_tiet)
            if (subcategoryTiet.visibility == View.VISIBLE &&
                container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).text.isNullOrEmpty()
            ) {
                container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).requestFocus()
                val point = IntArray(2)
                container.getChildAt(i).findViewById<SuffixTextInputLayout>(R.id.spending_subcategory_til).getLocationInWindow(point)
                detailSv.scrollBy(point[0], point[1] - container.resources.getDimensionPixelSize(R.dimen.margin_10x))
                return true
            }
        }
        return false
    }

    /**
     * Returns the window y of row 0's category field and the bottom of its subcategory field.
     */
    fun getCategoryAndSubcategoryBounds(container: LinearLayout): Pair<Int, Int> {
        // Reads only row 0, so the container needs at least one row. The first value is a window
        // coordinate. The second is the subcategory layout's bottom, which View.bottom gives
        // relative to its parent.
        val point = IntArray(2)
        container.getChildAt(0).findViewById<SuffixTextInputLayout>(R.id.spending_category_til).getLocationInWindow(point)
        val bottomY = container.getChildAt(0).findViewById<SuffixTextInputLayout>(R.id.spending_subcategory_til).bottom
        return Pair(point[1], bottomY)
    }

    /**
     * Returns the window y of row 0's add-info view and the distance from it to the bottom of
     * the "show add info" button.
     */
    fun getAddInfoBounds(container: LinearLayout): Pair<Int, Int> {
        val point = IntArray(2)
        // The same array is reused for both lookups; top is copied out before the second call
        // overwrites it.
        container.getChildAt(0).findViewById<View>(R.id.detail_spending_add_info_v).getLocationInWindow(point)
        val top = point[1]
        container.getChildAt(0).findViewById<View>(R.id.detail_spending_show_add_info_ib).getLocationInWindow(point)
        val height = container.getChildAt(0).findViewById<View>(R.id.detail_spending_show_add_info_ib).height
        // The second value is the span from the add-info view's top to the button's bottom. For
        // example, top 500, button at 560 with height 48 gives 108.
        return Pair(top, (point[1] + height) - top)
    }

    /**
     * Returns a (shopName, storeAddress) pair for the first row that has the offline
     * button selected, or null when no such row exists.
     */
    fun getOfflineShopInfo(container: LinearLayout): Pair<String, String>? {
        // Returns the first row with a visible block and the offline button selected; later
        // offline rows are ignored.
        for (i in 0 until container.childCount) {
            val purchaseInfoFl = container.getChildAt(i).findViewById<View>(R.id.purchase_info_fl)
            if (purchaseInfoFl.visibility == View.VISIBLE &&
                container.getChildAt(i).findViewById<Button>(R.id.offline_b).getTag(R.id.offline_b) == true
            ) {
                val shopName = container.getChildAt(i).findViewById<TextInputEditText>(R.id.shop_name_tiet).getTextString()
                val address = container.getChildAt(i).findViewById<TextInputEditText>(R.id.shop_address_tiet).getTextString()
                return Pair(shopName, address)
            }
        }
        return null
    }

    /**
     * Serializes all spending rows into a list of strings.
     * Each string is:
     *
     *   `categoryTag~categoryText^subcategoryTag~subcategoryText^priceTag~priceText^priceTag~priceText`
     */
    fun serializeEntries(container: LinearLayout): MutableList<String> {
        // Produces the entry format that restoreValues reads. For example, row 0 gives
        // "category0~Food^subcategory0~Bread^price0~4.5^price0~4.5". Tags are embedded through
        // their string form.
        val result = mutableListOf<String>()

        for (i in 0 until container.childCount) {
            val categoryTag = container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_category_tiet).tag
            val categoryText = container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_category_tiet).getTextString()
            val categoryValue = "$categoryTag~$categoryText"

            val subcategoryTag = container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).tag
            val subcategoryText = container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_subcategory_tiet).getTextString()
            val subcategoryValue = "$subcategoryTag~$subcategoryText"

            val priceTag = container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_price_tiet).tag
            val priceText = container.getChildAt(i).findViewById<TextInputEditText>(R.id.spending_price_tiet).getTextString()
            val priceValue = "$priceTag~$priceText"

            result.add("$categoryValue^$subcategoryValue^$priceValue^$priceTag~$priceText")
        }

        return result
    }

    /**
     * Returns "purchase_info_fl" plus the row number for every row whose purchase-info block is visible.
     */
    fun collectPurchaseInfoTags(container: LinearLayout): List<String> {
        // For example, with visible blocks in rows 0 and 2 the result is ["purchase_info_fl0",
        // "purchase_info_fl2"], which restorePurchaseInfo turns back into row indexes.
        return (0 until container.childCount)
            .filter { container.getChildAt(it).findViewById<View>(R.id.purchase_info_fl).visibility == View.VISIBLE }
            .map { "purchase_info_fl$it" }
            .toList()
    }

    companion object
}
