/*
 * Handles a reminder tap, using the reminder id passed in as timestamp. It sends a missed-click or
 * future-click analytics event tagged with the selected car's engine id and the lowercase name of
 * the reminder type, then forwards the id to the main listener.
 */
package app.carscreen

import analytics.events.ReminderFutureClickEvent
import analytics.events.ReminderMissedClick
import app.model.Reminder

internal class TimestampSelectionHandler(
    private val reminders: List<Reminder>,
    private val fragment: MainFragment
) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        val reminder = reminders.find { it.id == timestamp }
        // An enabled reminder counts as missed; an unknown id gives false, an empty name and a
        // future-click event.
        val isMissed = reminder?.isEnabled ?: false
        val name = reminder
            ?.type
            ?.name
            ?.lowercase()
            .orEmpty()
        // Falls back to 0 when no car is selected or the car has no engine id.
        val engineId = fragment.contentViewModel.selectedCar?.engineId ?: 0L

        if (isMissed) {
            fragment.analytics.sendEvent(ReminderMissedClick(engineId, name))
        } else {
            fragment.analytics.sendEvent(ReminderFutureClickEvent(engineId, name))
        }

        fragment
            .mainListener
            ?.onReminderClick(timestamp)
    }
}
