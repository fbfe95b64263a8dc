package manuals

import app.model.Car
import app.model.ManualPdf

/**
 * The host activity's callbacks: manuals. MasterActivity implements it through SpendingNavigator.
 */
interface ManualsListener {
    fun onExportPdf(pdf: ManualPdf, carId: Long?, from: Long, to: Long)

    fun openManualRequest(id: Long?, car: Car?)

    fun onManualsRequested()

    fun openManualsGroup(groupId: Long, modelId: Long, car: Car?, categoryTitle: String, position: Int)

    fun openManuals()
}
