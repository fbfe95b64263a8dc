/*
 * A () -> Unit that does nothing; it is the default granted callback.
 */
package de.lanvivex.club.ui.utils.lifecycle

internal object GrantedNoOp: () -> Unit {
    override fun invoke() {}
}
