/*
 * Performs the same absolute smooth scroll as the other offset actions: y becomes offsetPx and x
 * stays 0.
 */
package de.lanvivex.club.ui.screens.master

import android.widget.ScrollView

internal class ScrollToOffsetActionB(private val view: ScrollView, private val offsetPx: Int) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        view.smoothScrollTo(0, offsetPx)
    }
}
