package com.calrovex.colorpicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import com.calrovex.colorpicker.ColorSwatchView.OnColorClickListener
import app.resources.ids.DimenIds
import app.resources.ids.StringIds

/**
 * ColorPickerPalette is a TableLayout with methods to help easily populate the table with colors.
 */
class ColorPickerPalette(context: Context, attrs: AttributeSet) : TableLayout(context, attrs) {

    private var swatchSize: Int = 0
    private var swatchMargin: Int = 0
    private var selectedDescription: String? = null
    private var unselectedDescription: String? = null

    private var columnCount: Int = 0

    private var listener: OnColorClickListener? = null

    /**
     * Adds a View to a table row.
     *
     * @param row The row to add the view to.
     * @param view The view to add.
     * @param index The index of the row being filled.
     */
    private fun addToRow(
        row: TableRow,
        view: View,
        index: Int
    ) {
        row.addView(view)
    }

    /**
     * Create a placeholder for a color swatch. If a table row is not filled entirely, then a
     * placeholder ImageView is needed to ensure the swatch placement is correct.
     *
     * @return An ImageView.
     */
    private fun createPlaceholder(): ImageView {
        val view = ImageView(context)
        view.layoutParams = TableRow.LayoutParams(swatchSize, swatchSize)
                .apply { setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin) }
        return view
    }

    /**
     * Creates a swatch view for a color.
     *
     * @param color The color that the swatch will display.
     * @param selectedColor The current color selection.
     * @param column The column in which this swatch will be placed.
     *
     * @return A ColorSwatchView
     */
    private fun createSwatch(
        color: Int,
        selectedColor: Int,
        column: Int
    ): ColorSwatchView {
        val swatch = ColorSwatchView(
            context = context,
            color = color,
            selected = color == selectedColor,
            listener = listener
        )
        // The first and last columns get no outer side margin, so the swatches line up with the
        // table edges. Placeholders keep margins on all four sides.
        val left = if (column == 0) 0 else swatchMargin
        val right = if (column == columnCount - 1) 0 else swatchMargin
        val params = TableRow.LayoutParams(swatchSize, swatchSize).apply {
            setMargins(left, swatchMargin, right, swatchMargin)
        }
        swatch.layoutParams = params
        return swatch
    }

    /**
     * Creates a new row for the palette.
     *
     * @return A fresh new row to add colors to.
     */
    private fun createRow(): TableRow {
        val row = TableRow(context)
        row.gravity = Gravity.CENTER_HORIZONTAL
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.layoutParams = params
        return row
    }

    /**
     * Set the content description of a swatch. If an custom description is provided, that
     * description will be used; otherwise a default description will be provided. The default
     * description depends on the index of the swatch.
     *
     * @param row The row of the swatch.
     * @param index The index of the swatch
     * @param column The column of the swatch.
     * @param selectedColor Whether the swatch shows the currently selected color.
     * @param swatch The swatch to set the content description on.
     * @param colorDescription The colorDescription array that was passed in to populate.
     */
    private fun setSwatchDescription(
        row: Int,
        index: Int,
        column: Int,
        selectedColor: Boolean,
        swatch: View,
        colorDescription: Array<String>?
    ) {
        val description: String = if (colorDescription != null &&
                colorDescription.size > index) {
            colorDescription[index]
        } else {
            // Default description numbers the swatch in layout order, left to right on every row.
            val count = index + 1
            if (selectedColor)
                // Both description strings are assigned in configure, so configure must run before
                // populate or these !! throw. Each one is a format string that takes the count.
                String.format(selectedDescription!!, count)
            else
                String.format(unselectedDescription!!, count)
        }
        swatch.contentDescription = description
    }

    /**
     * Populates the palette with color swatches.
     *
     * @param colors The colors to use to populate the palette.
     * @param selectedColor The currently selected color.
     * @param colorDescriptions Custom content descriptions for each color.
     *          If missing, default content descriptions will be used.
     */
    fun populate(
            colors: IntArray?,
            selectedColor: Int,
            colorDescriptions: Array<String>? = null
    ) {
        // A null array leaves the current rows untouched. An empty array clears the table and adds
        // no rows.
        if (colors == null) return

        // Clearing first stops repeated calls from stacking rows onto earlier ones.
        this.removeAllViews()
        var row = 0
        var column = 0
        var tableRow = createRow()
        for (index in colors.indices) {
            val color = colors[index]
            val swatch = createSwatch(
                    color = color,
                    selectedColor = selectedColor,
                    column = column
            )
            setSwatchDescription(
                    row = row,
                    index = index,
                    column = column,
                    selectedColor = color == selectedColor,
                    swatch = swatch,
                    colorDescription = colorDescriptions
            )
            addToRow(
                    row = tableRow,
                    view = swatch,
                    index = row
            )
            column++
            if (column == columnCount) {
                // A full row is attached and a fresh one started, even after the last color. That
                // fresh row is added only if it receives views below.
                this.addView(tableRow)
                tableRow = createRow()
                row++
                column = 0
            }
        }
        // Pads the last partial row with placeholders. Because rows are centered horizontally, its
        // swatches would otherwise be centered instead of lining up with the columns above.
        if (column > 0) {
            while (column != columnCount) {
                addToRow(
                        row = tableRow,
                        view = createPlaceholder(),
                        index = row
                )
                column++
            }
            this.addView(tableRow)
        }
    }

    /**
     * Configure the dimensions and spacing for the color swatches.
     * @param size 1 takes the large swatch dimensions from resources; any other value derives
     * them from [parentSize]
     * @param columnCount number of columns this table should have
     * @param parentSize the width of the parent
     * @param listener a ColorSwatchView.OnColorClickListener that will be assigned
     * to each ColorSwatchView
     */
    fun configure(
        size: Int,
        columnCount: Int,
        parentSize: Int,
        listener: OnColorClickListener
    ) {
        this.columnCount = columnCount
        val resources = context.resources
        // A size of 1 ignores parentSize and uses the resource dimensions, but columnCount is
        // still stored for margins and padding.
        if (size == 1) {
            swatchSize = resources.getDimensionPixelSize(DimenIds.largeDimen)
            swatchMargin = resources.getDimensionPixelSize(DimenIds.largeMarginDimen)
        } else {
            // columnCount must be non-zero, or this integer division throws ArithmeticException.
            val columnWidth = parentSize / columnCount
            val margin =  columnWidth / 3
            swatchMargin = margin / 2
            // The margin share is added after integer division. Example: parentSize 700 and
            // columnCount 7 give columnWidth 100, margin 33, swatchMargin 16 and swatchSize 100 -
            // 33 + 32 / 7 = 71.
            swatchSize = columnWidth - margin + swatchMargin * 2 / columnCount
        }
        this.listener = listener
        unselectedDescription = resources.getString(StringIds.titleString)
        selectedDescription = resources.getString(StringIds.messageString)
    }
}
