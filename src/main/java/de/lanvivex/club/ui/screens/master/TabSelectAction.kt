/*
 * Selects the second tab (index 1) of the bottom sheet tabs.
 */
package de.lanvivex.club.ui.screens.master

import app.binding.CarDashboardBinding

internal class TabSelectAction(private val binding: CarDashboardBinding) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Skips the selection when there is no tab at index 1.
        binding.bottomSheetTabs.getTabAt(1)?.select()
    }
}
