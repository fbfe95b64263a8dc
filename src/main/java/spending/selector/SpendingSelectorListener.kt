package spending.selector

import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The host of SpendingSelectorFragment: each list hands its pick back to the form that opened it.
 */
interface SpendingSelectorListener {
    fun onSubcategoryPicked(subcategory: SpendingCategoryItem)

    /**
     * A root category and then one of its subcategories were picked; isFromSpending tells whether
     * a spending form (not the reminder form) opened the list.
     */
    fun onPairSelected(category: SpendingCategoryItem, subcategory: SpendingCategoryItem, isFromSpending: Boolean)

    /**
     * "Other" in the oil and fluids list.
     */
    fun onFluidsOtherSelected()

    fun onFuelPicked(fuel: SpendingCategoryItem)

    fun onOtherPicked(category: SpendingCategoryItem)

    fun onOilBrandPicked(brand: String)

    fun onOilTypePicked(type: String, typeAlias: String)

    fun onOilSpecificationPicked(specification: String)

    fun onOilViscosityPicked(viscosity: String)

    fun onPeriodPicked(period: SpendingCategoryItem)
}
