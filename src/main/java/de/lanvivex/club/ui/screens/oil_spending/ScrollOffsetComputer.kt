/*
 * Measures a vertical band of the form in window coordinates for steps 1 to 3. Each band runs from
 * the top of one view to the bottom of another, plus a margin.
 */
package de.lanvivex.club.ui.screens.oil_spending

import de.lanvivex.club.R

// Returns the top offset and the height of the area to show for the given step
internal class ScrollOffsetComputer(private val fragment: TalsaTecFragment) : Function1<Int, IntArray> {
    override fun invoke(step: Int): IntArray {
        // Index 0 holds the top and index 1 the height; both stay 0 for any step other than 1, 2
        // or 3.
        val result = IntArray(2)
        // Reused for each getLocationInWindow call; only the y value at index 1 is read.
        val location = IntArray(2)
        
        when (step) {
            1 -> {
                fragment.binding.howMuchFillTitleText.getLocationInWindow(location)
                // Only step 1 starts the band a small margin above its first view.
                result[0] = location[1] - fragment.resources.getDimensionPixelSize(R.dimen.margin_0_25x)
                fragment.binding.fullBleedButton.getLocationInWindow(location)
                // Height spans from the top to the second view's bottom plus margin: title y 400
                // and margin 4 give top 396; button y 900, height 100 and margin 24 give 900 + 100
                // - 396 + 24 = 628.
                result[1] = location[1] + fragment.binding.fullBleedButton.height - result[0] + 
                    fragment.resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            }
            2 -> {
                fragment.binding.oilPriceLayout.getLocationInWindow(location)
                // Steps 2 and 3 start the band exactly at the first view's top.
                result[0] = location[1]
                fragment.binding.litersFillLayout.getLocationInWindow(location)
                result[1] = location[1] + fragment.binding.litersFillLayout.height - result[0] + 
                    fragment.resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            }
            3 -> {
                fragment.binding.addInfoText.getLocationInWindow(location)
                result[0] = location[1]
                fragment.binding.showAddInfoButton.getLocationInWindow(location)
                result[1] = location[1] + fragment.binding.showAddInfoButton.height - result[0] + 
                    fragment.resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            }
        }
        
        return result
    }
}
