/*
 * Handles a selected position. Null is ignored; otherwise the position is stored in the content
 * view model, n is called on its event bus with the fragment, and the counters are refreshed.
 */
package app.carscreen

internal class IntegerSelectionHandler(
    private val fragment: MainFragment,
) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        if (position != null) {
            fragment.contentViewModel.position = position
            fragment.contentViewModel.eventBus.n(fragment)
            fragment.updateCounters()
        }
    }
}
