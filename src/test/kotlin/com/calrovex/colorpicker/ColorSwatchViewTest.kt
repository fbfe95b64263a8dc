package com.calrovex.colorpicker

import android.app.Application
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.resources.ids.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The colour swatch of the car editor's palette reaches its layout, views and drawable through the
 * numeric ids of app.resources.ids, which public.xml pins; a click reports the swatch's colour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorSwatchViewTest {
    @Test
    fun swatchShowsItsCheckmarkAndReportsItsColour() {
        var clicked: Int? = null
        val listener = object : ColorSwatchView.OnColorClickListener {
            override fun onColorClick(color: Int) { clicked = color }
        }
        val context = ApplicationProvider.getApplicationContext<Application>()
        val selected = ColorSwatchView(context, Color.RED, true, listener)
        val other = ColorSwatchView(context, Color.BLUE, false, listener)

        assertEquals(View.VISIBLE, selected.findViewById<ImageView>(ViewIds.primaryView).visibility)
        assertEquals(View.GONE, other.findViewById<ImageView>(ViewIds.primaryView).visibility)
        other.performClick()
        assertEquals(Color.BLUE, clicked)
    }
}
