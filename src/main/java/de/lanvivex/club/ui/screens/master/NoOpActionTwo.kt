/*
 * Another stateless single-instance callback that ignores its invocation entirely.
 */
package de.lanvivex.club.ui.screens.master

internal object NoOpActionTwo : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
    }
}
