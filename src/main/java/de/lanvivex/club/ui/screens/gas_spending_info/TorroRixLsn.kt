package de.lanvivex.club.ui.screens.gas_spending_info

import app.model.GasSpending

/**
 * The host of TorroRixFragment, which shows one fuel spending.
 */
interface TorroRixLsn {
    fun onEditSpending(spending: GasSpending)

    /**
     * Opens the fuel form filled with this spending, to add it again.
     */
    fun onRepeatSpending(spending: GasSpending)

    /**
     * A photo of the spending was tapped; position is its index.
     */
    fun onQuantityChanged(spending: GasSpending, position: Int)

    fun onSpendingDeleted()
}
