/*
 * Declares what the parts-spending screens ask of their host: showing and editing a spending, its
 * photos, choosing a category and subcategory, and adding a parts reminder. All behaviour lives in
 * the host, and the interface holds no state.
 */
package detailspending

import android.os.Parcelable
import app.model.Car
import app.model.DetailSpending
import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The host activity's callbacks: parts spendings. MasterActivity implements it through
 * SpendingNavigator.
 */
interface NorroVikListener {
    fun showDetailSpending(detailSpending: DetailSpending)

    fun onEditDetailSpending(detailSpending: DetailSpending)

    fun showDetailSpendingPhotos(detailSpending: DetailSpending, position: Int)

    /**
     * Takes an untyped photo list, where showDetailSpendingPhotos takes the spending itself.
     */
    fun showDetailSpendingPhotoList(photos: List<Any?>, position: Int)

    /**
     * Either item may be null.
     */
    fun openAddDetailReminder(category: SpendingCategoryItem?, subcategory: SpendingCategoryItem?)

    fun openDetailCategorySelector()

    fun showDetailCategorySelector()

    fun onDetailCategoryClick()

    /**
     * categoryId may be null, and so may the one passed to showDetailSubcategorySelector.
     */
    fun openDetailSubcategorySelector(categoryId: Long?)

    fun showDetailSubcategorySelector(categoryId: Long?)

    fun selectSubcategory(category: SpendingCategoryItem, subcategory: SpendingCategoryItem, isCategorySelected: Boolean)

    fun onSubcategoryDetails(subcategory: SpendingCategoryItem)

    /**
     * Both the photo list and the spending may be null.
     */
    fun onSpendingPhotosChanged(photos: List<Parcelable>?, spending: DetailSpending?)

    fun selectFragment(carId: Long, car: Car)
}
