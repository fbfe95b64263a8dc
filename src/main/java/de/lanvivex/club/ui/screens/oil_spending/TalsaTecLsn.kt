package de.lanvivex.club.ui.screens.oil_spending

import android.widget.ScrollView
import app.model.Car
import app.model.File
import de.lanvivex.club.services.UploadService

/**
 * The host of TalsaTecFragment, the oil form.
 */
interface TalsaTecLsn {
    /**
     * The host's walk through the form: it scrolls to each step's area, whose top and height
     * getYCoordinatesForStep gives for steps 1 to 3, and runs actionAfterTutorial at the end.
     */
    fun scrollAndFocus(
        scrollView: ScrollView,
        getYCoordinatesForStep: (step: Int) -> IntArray,
        actionAfterTutorial: () -> Unit,
    )

    /**
     * Binds the upload service; the callback gets the binder once it is bound, and a binder that
     * is already bound is returned at once (null while binding).
     */
    fun bindUploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder?

    fun openCarSelection(car: Car?)

    fun openOilTypeSelector()

    fun openOilBrandSelector()

    fun openOilSpecificationSelector()

    fun onOilViscosityClick()

    fun openPhotos(photos: MutableList<File>, position: Int)

    fun onSpendingSaved()

    fun onSpendingUpdated()
}
