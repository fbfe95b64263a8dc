package app.model

/**
 * Only text, timeMillis and isEnabled can change after construction.
 */
class Reminder2(
    val id: Long,
    val type: ReminderType,
    var text: String? = null,
    var timeMillis: Long,
    val category: String?,
    val priority: Level,
    val weight: Float,
    val subtitle: String?,
    val notifyId: Int?,
    var isEnabled: Boolean = false,

    val sortOrder: DueBasis
) {
    /** Sets text under the name the reminders list uses for the group titles. */
    @JvmName("assignText")
    fun setText(text: String?) {
        this.text = text
    }

    // The dashboard's names: the group title shown above the row, and the overdue flag
    var header: String?
        get() = text
        set(value) {
            text = value
        }

    val isOverdue: Boolean
        get() = isEnabled
}
