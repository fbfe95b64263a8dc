/*
 * Popup-close callback that sends the welcome-back close analytics event only while the shared
 * boolean reference is still false.
 */
package app.carscreen

import analytics.events.WelcomeBackPopupCloseEvent
import kotlin.jvm.internal.Ref

internal class ConditionalDialogAction(
    private val flag: Ref.BooleanRef,
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        if (!flag.element) {
            fragment.analytics.sendEvent(WelcomeBackPopupCloseEvent())
        }
    }
}
