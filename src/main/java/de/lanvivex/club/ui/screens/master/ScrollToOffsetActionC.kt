/*
 * Smoothly scrolls to the absolute y offsetPx. The offset is given once and reused on every
 * invocation.
 */
package de.lanvivex.club.ui.screens.master

import android.widget.ScrollView

internal class ScrollToOffsetActionC(private val view: ScrollView, private val offsetPx: Int) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        view.smoothScrollTo(0, offsetPx)
    }
}
