package garage.addcar

import app.model.Car

/**
 * The host of AddCarToGarageFragment. After a save, the screen hands over to the host according to
 * the "from" argument it was opened with.
 */
interface AddCarToGarageLsn {
    /**
     * The maker (0), model (1) or modification (2) field was tapped.
     */
    fun onOptionSelected(car: Car?, option: Int)

    /**
     * Opened from the add-car prompt or the welcome flow; added tells whether the car was saved
     * without the confirmation overlay.
     */
    fun onFlowFinished(added: Boolean)

    fun onCarSelected(car: Car?)

    fun onFinishWithResult(added: Boolean)

    fun onOpenCatalog()

    fun onOpenGarage()

    fun onReturnToGarage()

    fun onRefreshRequired(refresh: Boolean)
}
