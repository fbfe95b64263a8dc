package com.calrovex.colorpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.resources.ids.DrawableIds
import app.resources.ids.LayoutIds
import app.resources.ids.StateTintLayerDrawable
import app.resources.ids.ViewIds

/**
 * ColorSwatchView is the view used to display each color in the palette. The selected color
 * is shown with a checkmark.
 */
class ColorSwatchView(

    context: Context,

    /** Color of the swatch. */
    private val color: Int,

    /** Is this the current color. */
    selected: Boolean,

    private val listener: OnColorClickListener?

) : FrameLayout(context), View.OnClickListener {

    private val swatch: ImageView
    private val checkmark: ImageView

    init {
        LayoutInflater.from(context).inflate(LayoutIds.mainLayout, this)
        swatch = findViewById(ViewIds.secondaryView)
        checkmark = findViewById(ViewIds.primaryView)
        // Must follow the findViewById lookups, because setColor and setChecked use swatch and
        // checkmark.
        setColor(color = color)
        setChecked(checked = selected)
        setOnClickListener(this)
    }

    private fun setChecked(checked: Boolean) {
        if (checked) {
            checkmark.visibility = View.VISIBLE
        } else {
            checkmark.visibility = View.GONE
        }
    }

    private fun setColor(color: Int) {
        // Each swatch builds its own one-element layer array, tinted with its color.
        val array = arrayOf(context.resources.getDrawable(DrawableIds.iconDrawable))
        swatch.setImageDrawable(StateTintLayerDrawable(array, color))
    }

    /** Click listener for the swatch. */
    interface OnColorClickListener {

        /** Click callback. */
        fun onColorClick(color: Int)
    }

    override fun onClick(v: View) {
        // Reports this swatch's own color. With a null listener, a click does nothing.
        listener?.onColorClick(color)
    }
}
