/*
 * Records a Register3rdReminderClickEvent through the activity's analytics each time it is
 * invoked.
 */
package de.lanvivex.club.ui.screens.master

import analytics.events.Register3rdReminderClickEvent

internal class DispatchFirstAction(private val activity: MasterActivity) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        activity.analytics.track(Register3rdReminderClickEvent())
    }
}
