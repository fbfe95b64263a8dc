package dalnotix

import app.model.DalnoTix

/**
 * The host of DalnoTixInfoFragment, which shows one other spending.
 */
interface DalnoTixInfoLsn {
    /**
     * A photo of the spending was tapped; position is its index.
     */
    fun onPhotoDelete(spending: DalnoTix, position: Int)

    fun onEdit(spending: DalnoTix)

    /**
     * Opens the form filled with this spending, to add it again.
     */
    fun onRepeat(spending: DalnoTix)

    fun onSpendingDeleted()
}
