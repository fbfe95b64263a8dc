/*
 * Measures regions of the spending form as [top, height], chosen by an integer type. Types 2 and 3
 * ask the category manager for bounds inside the category container. A null manager or an unknown
 * type leaves [0, 0].
 */
package de.lanvivex.club.ui.screens.details_spending

import kotlin.Pair
import kotlin.jvm.functions.Function1
import zc.Lambda

internal class LocationComputer(private val fragment: DetailsSpendingFragment) : Lambda(1),
    Function1<Int, IntArray> {
    override fun invoke(type: Int): IntArray = IntArray(2).also { location ->
        val view = fragment.binding
        when (type) {
            1 -> {
                val outLocation = IntArray(2)
                view.dateLayout.getLocationInWindow(outLocation)
                location[0] = outLocation[1]
                view.mileageLayout.getLocationInWindow(outLocation)
                // Height runs from the top of the date layout to the bottom of the mileage layout:
                // date at y=200, and mileage at y=400 with height 80, give [200, 280].
                location[1] = outLocation[1] + view.mileageLayout.measuredHeight - location[0]
            }

            2 -> {
                val (top, height) = fragment.categoryManager?.getCategoryAndSubcategoryBounds(view.detailSpendingCategoryLl) ?: Pair(
                    0,
                    0
                )
                location[0] = top
                location[1] = height
            }

            3 -> {
                val (top, height) = fragment.categoryManager?.getAddInfoBounds(view.detailSpendingCategoryLl) ?: Pair(0, 0)
                location[0] = top
                location[1] = height
            }
        }
    }
}
