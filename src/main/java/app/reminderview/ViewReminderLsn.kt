package app.reminderview

import app.model.Reminder

/** What the reminder view asks of its host activity. */
interface ViewReminderLsn {
    fun onBackPressed()
    fun onEditReminder(reminder: Reminder?)
    fun onPhotoClick(reminder: Reminder?, position: Int)
    fun onReminderSaved()
    fun onReminderDeleted()
}
