/*
 * A no-argument callback whose invocation does nothing; one shared instance.
 */
package de.lanvivex.club.ui.screens.master

internal object NoOpActionOne : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
    }
}
