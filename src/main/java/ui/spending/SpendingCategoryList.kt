/*
 * Builds and manages a vertical list of spending rows inside a caller-supplied LinearLayout. Each
 * row is inflated from one layout holding a category field, a price field with a currency suffix
 * and an additional-info hint. Adding, deleting, changing the currency and revealing the hint by
 * click all end in invalidateCategories, which renumbers titles, rewrites the field tags by
 * position and rebinds listeners, so tags and delete positions follow the current order. Callers
 * register callbacks for category clicks, info toggling and whether more rows may be added, and
 * read or restore values as "tag~text" strings keyed by those positional tags.
 */
package ui.spending

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText

import app.model.DalnoTixInfo
import app.util.truncateWithEllipsis
import app.util.addDecimalPlacesFilter
import app.util.clipToRoundedOutline
import app.util.getTextString

import de.lanvivex.club.R
import de.lanvivex.club.ui.views.SuffixTextInputLayout

class SpendingCategoryList {
    /**
     * Every callback starts as a no-op lambda, so the list works before any setter is called.
     */
    private var onCategoryClick: (String) -> Unit = {}
    private var onCountChanged: (Boolean) -> Unit = {}
    private var onCategoryRemoved: (String) -> Unit = {}
    private var onAddInfoToggled: (Boolean) -> Unit = {}

    /**
     * Once true, invalidateCategories hides the additional-info hint on every row instead of
     * binding its click listeners.
     */
    private var addInfoShown: Boolean = false
    /**
     * Applied as the price suffix on every row at each invalidateCategories pass. It is empty
     * until setCurrency is called.
     */
    private var currency: String = ""

    /**
     * Shows a red required-field error on the layout when the field is empty and clears the error
     * otherwise. If either view is null, nothing is changed.
     */
    private fun validateRequiredField(editText: TextInputEditText?, inputLayout: SuffixTextInputLayout?): Boolean {
        if (editText != null && inputLayout != null) {
            if (editText.text.isNullOrEmpty()) {
                inputLayout.isHelperTextEnabled = true
                inputLayout.isErrorEnabled = true
                inputLayout.error = editText.context.getString(R.string.required_field)
                inputLayout.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(editText.context, R.color.colorRed)))
            } else {
                inputLayout.isErrorEnabled = false
                inputLayout.error = ""
            }
        }
        return false
    }

    /**
     * Re-applies all per-row state from scratch: title, delete listener, currency suffix,
     * positional tags, listeners and hint visibility. It then reports whether another row may be
     * added.
     */
    private fun invalidateCategories(container: LinearLayout) {
        val size = container.childCount
        for (i in 0 until size) {
            val categoryLayout = container.getChildAt(i)

            // Closable title with the delete button
            val titleLayout = categoryLayout.findViewById<LinearLayout>(R.id.closable_title_ll)
            // Titles and the delete button appear only when there is more than one row, numbered
            // from 1, so three rows get 1, 2 and 3. The delete listener captures this pass's index
            // i, which stays right only because every removal reruns this method.
            if (size > 1) {
                titleLayout.visibility = View.VISIBLE

                // Set Title
                val titleTv = titleLayout.findViewById<TextView>(R.id.spending_category_title_tv)
                val titleRes = container.context.resources.getString(R.string.other_spending_category_title)
                val title = String.format(titleRes, i + 1)
                titleTv.text = title

                // Setup deleting of Spending Layout
                titleLayout.findViewById<ImageButton>(R.id.delete_spending_category_ib)
                    .setOnClickListener { onDeleteClicked(container, i, it) }
            } else {
                titleLayout.visibility = View.GONE
            }

            // Set Suffix for Price
            val priceTil = categoryLayout.findViewById<SuffixTextInputLayout>(R.id.spending_price_til)
            // Reading currency here means a currency change reaches existing rows only through
            // another invalidate pass.
            priceTil.setSuffixText(currency)

            // Set tags for fields ("category" + order)
            categoryLayout
                .findViewById<TextInputEditText>(R.id.spending_category_tiet)
                .tag = "category$i"
            // With the tags set around this line, row i's fields become categoryi and pricei.
            // After row 0 is deleted, the former row 1 is retagged category0, and the getters and
            // setters below key on these tags.
            categoryLayout.findViewById<SuffixTextInputLayout>(R.id.spending_category_til).hasDivider = false

            // Set tags for fields ("price" + order)
            categoryLayout
                .findViewById<TextInputEditText>(R.id.spending_price_tiet)
                .tag = "price$i"

            // Add validation for the layout
            categoryLayout
                .findViewById<TextInputEditText>(R.id.spending_category_tiet)
                .setOnFocusChangeListener { focusedView, p1 ->
                    onCategoryFocusChanged(categoryLayout, focusedView, p1)
                }
            val pricePlainRec = categoryLayout.findViewById<TextInputEditText>(R.id.spending_price_tiet)
            pricePlainRec.addDecimalPlacesFilter()

            // Set on click listener for "Category" TIET
            categoryLayout
                .findViewById<TextInputEditText>(R.id.spending_category_tiet)
                .setOnClickListener { onCategoryClicked(it) }

            // Rounded outline for additional info
            categoryLayout.findViewById<View>(R.id.other_spending_add_info_v).clipToRoundedOutline(
                container.resources.getDimension(R.dimen.margin_1_3125x), alpha = 0.15f
            )

            // When hints are shown, row dividers separate the rows instead, and the last row gets
            // none. With 3 rows, rows 0 and 1 show a divider.
            if (addInfoShown) {
                categoryLayout.findViewById<TextView>(R.id.other_spending_add_info_tv)?.visibility = View.GONE
                categoryLayout.findViewById<ImageButton>(R.id.other_spending_show_add_info_ib)?.visibility = View.GONE
                categoryLayout.findViewById<View>(R.id.other_spending_add_info_v)?.visibility = View.GONE
                categoryLayout.findViewById<View>(R.id.bottom_part_divider_v)?.visibility = if (i != size - 1) View.VISIBLE else View.GONE
            } else {
                // If we are showing "Additional Info" button, we should add following listeners
                // Set on click listener for "Additional Info" TV
                categoryLayout
                    .findViewById<TextView>(R.id.other_spending_add_info_tv)
                    ?.setOnClickListener { onAddInfoTextClicked(container, it) }

                // Set on click listener for "Show Additional Info" ImageButton
                categoryLayout
                    .findViewById<ImageButton>(R.id.other_spending_show_add_info_ib)
                    ?.setOnClickListener { onAddInfoIconClicked(container, it)}
            }
        }

        // True while fewer than 20 rows exist: 19 rows report true and 20 report false.
        onCountChanged(size < 20)
    }

    /**
     * Uses the position captured when the listener was bound, not the clicked view.
     */
    private fun onDeleteClicked(container: LinearLayout, position: Int, view: View) {
        removeCategoryAt(container, position)
    }

    /**
     * Validation runs only when the field loses focus, so an empty field is not flagged while the
     * user is still on it.
     */
    private fun onCategoryFocusChanged(parent: View, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            validateRequiredField(
                parent.findViewById(R.id.spending_category_tiet),
                parent.findViewById(R.id.spending_category_til)
            )
        }
    }

    /**
     * Hands the caller the positional tag, e.g. "category2", so it can later write the chosen name
     * back with setValueByTag.
     */
    private fun onCategoryClicked(view: View) {
        onCategoryClick(view.tag.toString())
    }

    /**
     * Sets the flag before rebuilding, so the rebuild takes the branch that hides the hint on
     * every row.
     */
    private fun onAddInfoTextClicked(container: LinearLayout, view: View) {
        addInfoShown = true
        onAddInfoToggled(true)
        invalidateCategories(container)
    }

    /**
     * Same effect as tapping the hint text.
     */
    private fun onAddInfoIconClicked(container: LinearLayout, view: View) {
        addInfoShown = true
        onAddInfoToggled(true)
        invalidateCategories(container)
    }

    /**
     * The tag is read before the view is removed and the rows are retagged, so the callback gets
     * the removed row's old tag. The rebuild then renumbers the rows that remain.
     */
    private fun removeCategoryAt(container: LinearLayout, position: Int) {
        val categoryLayout = container.getChildAt(position)
        val categoryInput = categoryLayout.findViewById<View>(R.id.spending_category_tiet)
        onCategoryRemoved(categoryInput.tag.toString())
        container.removeViewAt(position)
        invalidateCategories(container)
    }

    fun setOnCategoryClick(callback: (String) -> Unit) {
        onCategoryClick = callback
    }

    fun setOnCountChanged(callback: (Boolean) -> Unit) {
        onCountChanged = callback
    }

    @SuppressLint("InflateParams")
    fun addCategory(container: LinearLayout, model: DalnoTixInfo? = null, ) {
        // Inflated without a parent and attached below, so the layout's root params are not
        // applied from the container.
        val view = LayoutInflater.from(container.context).inflate(R.layout.other_spending_category_layout, null)

        // Hidden until invalidateCategories decides whether titles are needed for the new count.
        view.findViewById<View>(R.id.closable_title_ll).visibility = View.GONE
        val categoryPriceInputRec = view.findViewById<TextInputEditText>(R.id.spending_price_tiet)
        categoryPriceInputRec.addDecimalPlacesFilter()
        container.addView(view)
        // Runs before the model is written, so the new row already has its tags and listeners when
        // its text is set.
        invalidateCategories(container)
        model?.let {
            view.findViewById<TextInputEditText>(R.id.spending_category_tiet).setText(
                it.categoryName.truncateWithEllipsis(30)
            )
            // A zero price shows as "0" rather than "0.0". Other values use toString, e.g. 12.5
            // becomes "12.5".
            view.findViewById<TextInputEditText>(R.id.spending_price_tiet).setText(if (model.price == 0.0) "0" else model.price.toString())
        }
    }

    fun setValueByTag(container: LinearLayout, tag: String, value: String) {
        // findViewWithTag searches the whole container and writes the first match. An unknown tag
        // changes nothing.
        container.findViewWithTag<TextInputEditText>(tag)?.setText(value)
    }

    /**
     * Index i of the list is applied to row i, so the list must not be longer than the row count.
     * Each entry needs at least one "~" for the destructuring. Text after a second "~" is dropped.
     */
    fun setValues(container: LinearLayout, valuesList: List<String>) {
        valuesList.forEachIndexed { index, value ->
            val (entryTitle, entryValue) = value.split("~")
            container.getChildAt(index).findViewWithTag<TextInputEditText>(entryTitle)?.setText(entryValue)
        }
    }

    fun getAddInfoShown(): Boolean {
        return addInfoShown
    }

    /**
     * Produces one "tag~text" string per row in order, e.g. ["category0~Food", "category1~Taxi"],
     * the same format setValues reads back.
     */
    fun getCategoryEntries(container: LinearLayout): List<String> {
        return container.run {
            val valuesList = mutableListOf<String>()
            var index = 0
            // index mirrors the repeat counter, so each row is read once in order.
            repeat(childCount) {
                valuesList.add(
                    "${getChildAt(index).findViewById<TextInputEditText>(R.id.spending_category_tiet).tag}~${(getChildAt(index)
                            .findViewById<TextInputEditText>(R.id.spending_category_tiet)).getTextString()}"
                )
                index += 1
            }
            return valuesList
        }
    }

    /**
     * Returns the first row's hint area as a window y and a height. If the hint box starts at y
     * 400 and the show button starts at 450 with height 48, the result is 400 to 98.
     */
    fun getAddInfoBounds(container: LinearLayout): Pair<Int, Int> {
        val location = IntArray(2)
        container
            .getChildAt(0)
            .findViewById<View>(R.id.other_spending_add_info_v)
            .getLocationInWindow(location)
        val startY = location[1]
        val height = container
            .getChildAt(0)
            .findViewById<View>(R.id.other_spending_show_add_info_ib)
            .getLocationInWindow(location).let {
                // location was overwritten by the second getLocationInWindow, so location[1] is
                // now the button's top.
                location[1] + container.getChildAt(0).findViewById<View>(R.id.other_spending_show_add_info_ib).height
            } - startY
        return startY to height
    }

    fun getOnAddInfoToggled(): (Boolean) -> Unit = onAddInfoToggled

    /**
     * Same "tag~text" format as getCategoryEntries, read from the price fields, e.g.
     * "price0~12.5".
     */
    fun getPriceEntries(container: LinearLayout): List<String> {
        return container.run {
            val valuesList = mutableListOf<String>()
            var index = 0
            repeat(childCount) {
                valuesList.add("${getChildAt(index).findViewById<TextInputEditText>(R.id.spending_price_tiet).tag}~${getChildAt(index).findViewById<TextInputEditText>(R.id.spending_price_tiet).getTextString()}")
                index += 1
            }
            valuesList
        }
    }

    /**
     * Only a true value touches the views. False just stores the flag for the next invalidate
     * pass.
     */
    fun setAddInfoVisibility(container: LinearLayout, value: Boolean) {
        addInfoShown = value
        if (value) {
            (0 until container.childCount).forEach {
                val categoryLayout = container.getChildAt(it)
                categoryLayout.findViewById<TextView>(R.id.other_spending_add_info_tv)?.visibility = if (!addInfoShown) View.VISIBLE else View.GONE
                categoryLayout.findViewById<ImageButton>(R.id.other_spending_show_add_info_ib)?.visibility = if (!addInfoShown) View.VISIBLE else View.GONE
                categoryLayout.findViewById<View>(R.id.other_spending_add_info_v)?.visibility = if (!addInfoShown) View.VISIBLE else View.GONE
                // The last row is skipped, so it keeps whatever divider visibility it had.
                if (it != container.childCount - 1) categoryLayout.findViewById<View>(R.id.bottom_part_divider_v)?.visibility = if (!addInfoShown) View.GONE else View.VISIBLE
            }
            onAddInfoToggled(false)
        }
    }

    /**
     * Changes no views. The new value takes effect at the next invalidateCategories pass.
     */
    fun setAddInfoShown(value: Boolean) {
        this.addInfoShown = value
    }

    /**
     * Stores the symbol, then rebuilds so every existing price field gets the new suffix.
     */
    fun setCurrency(listLayout: LinearLayout, currency: String) {
        this.currency = currency

        invalidateCategories(listLayout)
    }

    fun setOnAddInfoToggled(callback: (Boolean) -> Unit) {
        this.onAddInfoToggled = callback
    }

    // The form of other spendings calls these under its own names.

    fun getCategoriesValues(container: LinearLayout) = getCategoryEntries(container)

    fun getPricesValues(container: LinearLayout) = getPriceEntries(container)

    fun isAdditionalInfoShown() = getAddInfoShown()

    fun setAdditionalInfoShown(value: Boolean) = setAddInfoShown(value)

    fun showAdditionalInfo(container: LinearLayout, value: Boolean) = setAddInfoVisibility(container, value)

    /**
     * The callback gets false once no more categories can be added.
     */
    fun setOnAddAvailabilityChanged(callback: (Boolean) -> Unit) = setOnCountChanged(callback)

    /**
     * Returns the same callback that setOnCountChanged stored.
     */
    fun getOnAddAvailabilityChanged(): (Boolean) -> Unit = onCountChanged

    /**
     * The callback gets the tag of the category field whose catalogue was asked for.
     */
    fun setOnCatalogRequested(callback: (String) -> Unit) = setOnCategoryClick(callback)

    /**
     * The callback gets true when a row's hint is tapped.
     */
    fun setOnAdditionalInfoShown(callback: (Boolean) -> Unit) = setOnAddInfoToggled(callback)

    fun setCurrencySymbol(container: LinearLayout, symbol: String) = setCurrency(container, symbol)

    /**
     * Always passes the model, so the new row is prefilled.
     */
    fun addSpending(container: LinearLayout, spending: DalnoTixInfo) = addCategory(container, spending)

    /**
     * The tag is positional, e.g. "category0" for the first row.
     */
    fun setCategory(container: LinearLayout, tag: String, title: String) = setValueByTag(container, tag, title)

    fun restoreValues(container: LinearLayout, valuesList: List<String>) = setValues(container, valuesList)
}
