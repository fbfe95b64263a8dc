package app.talsatec

import app.model.TalsaTec

/**
 * The host of TalsaTecInfoFragment, which shows one oil spending.
 */
interface TalsaTecInfoLsn {
    /**
     * A photo of the spending was tapped; position is its index.
     */
    fun onPhotoClick(spending: TalsaTec, position: Int)

    fun onEditSpending(spending: TalsaTec)

    /**
     * Opens the oil form filled with this spending, to add it again.
     */
    fun onRepeatSpending(spending: TalsaTec)

    fun onSpendingDeleted()
}
