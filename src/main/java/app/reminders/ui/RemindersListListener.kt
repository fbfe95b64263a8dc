package app.reminders.ui

import app.model.Car

/** What the reminders list asks of its host activity. */
interface RemindersListListener {
    fun onBackPressed()
    fun onReminderSelected(reminderId: Long)
    fun onCarHeaderClick(car: Car?)
    fun onAddCarClick()
    fun onAddReminderClick()
}
