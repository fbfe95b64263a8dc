/*
 * Declares the oil-spending callbacks as bare signatures, so an implementer must supply every
 * member. The photo-related members accept nullable lists, and openOilPhotos also takes a nullable
 * spending.
 */
package talsatec

import android.os.Parcelable
import app.model.TalsaTec

/**
 * The host activity's callbacks: oil spendings. MasterActivity implements it through
 * SpendingNavigator.
 */
interface TalsaTecListener {
    fun showTalsaTec(talsaTec: TalsaTec)

    fun onEditTalsaTec(talsaTec: TalsaTec)

    fun showTalsaTecPhotos(talsaTec: TalsaTec, position: Int)

    fun showTalsaTecPhotoList(photos: List<Any?>, position: Int)

    fun openAddOilReminder()

    fun onOilViscosityClick()

    fun openOilSpecificationSelector()

    fun openOilTypeSelector()

    fun openOilBrandSelector()

    fun openOilAndFluidsSelector(carId: Long)

    /**
     * photos may be null, so an implementation must handle that case before iterating.
     */
    fun onPhotosSelected(photos: List<Parcelable>?)

    fun onBrandRequested()

    fun onOilViscosityChanged(title: String)

    fun openTalsaTec()

    fun openEditTalsaTec(talsaTec: TalsaTec)

    fun updateOilType(title: String, typeAlias: String)

    fun onOilSpecificationSelected(title: String)

    /**
     * Both photos and spendingInfo may be null; the two offsets are plain Ints that the interface
     * passes through unchanged.
     */
    fun openOilPhotos(photos: List<Any?>?, spendingInfo: TalsaTec?, offsetTop: Int, offsetBottom: Int)
}
