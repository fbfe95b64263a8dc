package category

import app.model.Car

/**
 * The host activity's callbacks: opens categories and their details. MasterActivity implements it
 * through SpendingNavigator.
 */
interface CategoryListener {
    fun onCategoryTabSelected(tabIndex: Int, position: Int)

    fun selectCategoryTab(tabIndex: Int, position: Int)

    fun showCategoryDetails(spendingId: Long, manualId: Long, car: Car?, categoryTitle: String, limit: Int)

    fun showSubcategoryCar(subcategoryId: Long?, car: Car?)

    fun onSubcategoryCarClick(subcategoryId: Long, car: Car?)
}
