/*
 * On tab reselect with a live view, disables spending, and updates tab visibility only when the
 * first tab (index 0) is selected.
 */
package app.carscreen

internal class TabReselectHandler(
    private val fragment: MainFragment,
) : () -> Unit {

    override fun invoke() {
        if (fragment.view == null) return

        with(fragment) {
            setSpendingEnabled(false)

            if (binding.tabsDivider.selectedTabPosition == 0) {
                updateTabVisibility()
            }
        }
    }
}
