/*
 * A (String) -> Unit that ignores its argument; it is the default denied callback.
 */
package de.lanvivex.club.ui.utils.lifecycle

internal object DeniedNoOp: (String) -> Unit {
    override fun invoke(p1: String) {}
}
