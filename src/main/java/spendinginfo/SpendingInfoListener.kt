/*
 * Declares bare signatures with no default bodies, so an implementer must supply every member.
 * Several take nullable arguments (a category, an image list, a photo date) that an implementation
 * has to handle.
 */
package spendinginfo

import app.model.Car
import app.model.DalnoTix
import de.lanvivex.club.ui.models.SpendingCategoryItem
import model.PhotoDate

/**
 * The host activity's callbacks: other spendings. MasterActivity implements it through
 * SpendingNavigator.
 */
interface SpendingInfoListener {
    fun showDalnoTix(dalnoTix: DalnoTix)

    fun onEditDalnoTix(dalnoTix: DalnoTix)

    fun showDalnoTixPhotos(dalnoTix: DalnoTix, position: Int)

    fun showDalnoTixPhotoList(photos: List<Any?>, position: Int)

    fun openAddOtherReminder(category: SpendingCategoryItem?)

    fun openOtherSelector()

    fun showOtherSelector()

    fun onDalnoTixRequested()

    fun onDalnoTixInfo(carId: Long, car: Car)

    /**
     * images is a star-projected list and may be null, and so may dateStamp, so both need a null
     * check before use.
     */
    fun onTalsaTecPhotosSelected(images: List<*>?, dateStamp: PhotoDate?)

    fun onOtherCategorySelected(otherType: SpendingCategoryItem)
}
