/*
 * Declares what the reminder screens ask of their host: showing a reminder and its photos, adding
 * one, and reacting to updates. The host carries all the behaviour.
 */
package reminders

import android.os.Parcelable
import app.model.Reminder
import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The host activity's callbacks: reminders. MasterActivity implements it through SpendingNavigator.
 */
interface RemindersListener {
    fun showReminder(reminder: Reminder)

    /**
     * reminder may be null here.
     */
    fun showReminderPhotos(reminder: Reminder?, position: Int)

    fun showReminderPhotoList(photos: List<Any?>, position: Int)

    fun onReminderPhotosChanged(photos: List<Parcelable>?, reminder: Reminder?)

    fun openMenu()

    fun onReminderUpdated()

    fun openAddReminder(reminderType: Int, typeNew: SpendingCategoryItem?, itemCategoryTypeNew: SpendingCategoryItem?)

    /**
     * An overload by id, which DeepLinkHandler calls with the id taken from a reminder
     * notification.
     */
    fun showReminder(reminderId: Long)
}
