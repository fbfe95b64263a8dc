package de.lanvivex.club.ui.screens.oil_spending

// The names that the oil form's helpers call the view model by.

/**
 * The spending that the form edits.
 */
internal fun TalsaTecVM.getTalsaTec() = spending

/**
 * Loads the screen again after a failure: the main car, then what depends on it.
 */
internal fun TalsaTecVM.reloadData() = loadItems()
