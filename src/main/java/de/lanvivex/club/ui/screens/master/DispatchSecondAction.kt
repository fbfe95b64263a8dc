/*
 * Records a Popup3rdReminderEvent through the activity's analytics each time it is invoked.
 */
package de.lanvivex.club.ui.screens.master

import analytics.events.Popup3rdReminderEvent

internal class DispatchSecondAction(private val activity: MasterActivity) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        activity.analytics.track(Popup3rdReminderEvent())
    }
}
