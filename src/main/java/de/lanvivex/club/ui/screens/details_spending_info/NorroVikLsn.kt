package de.lanvivex.club.ui.screens.details_spending_info

import app.model.DetailSpending

/**
 * The host of NorroVikFragment, which shows one parts spending.
 */
interface NorroVikLsn {
    /**
     * A photo of the spending was tapped; position is its index.
     */
    fun onPhotoClick(spending: DetailSpending, position: Int)

    fun onEditSpending(spending: DetailSpending)

    /**
     * Opens the parts form filled with this spending, to add it again.
     */
    fun onRepeatSpending(spending: DetailSpending)

    fun onSpendingDeleted()
}
