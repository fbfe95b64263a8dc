/*
 * Stateless singleton poll callback that ignores the poll it receives.
 */
package app.carscreen

import app.model.Poll

internal object NoOpResultHandler : (Poll) -> Unit {
    override fun invoke(poll: Poll) {}
}
