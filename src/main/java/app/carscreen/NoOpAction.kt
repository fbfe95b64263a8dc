/*
 * Empty no-argument action for places that need a callback but no behaviour.
 */
package app.carscreen

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
