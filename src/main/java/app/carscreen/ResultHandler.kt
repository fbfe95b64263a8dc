/*
 * Forwards a chosen poll to the fragment's main listener, if one is set.
 */
package app.carscreen

import app.model.Poll

internal class ResultHandler(
    private val fragment: MainFragment,
) : (Poll) -> Unit {
    override fun invoke(poll: Poll) {
        fragment.mainListener?.onPollClick(poll)
    }
}
