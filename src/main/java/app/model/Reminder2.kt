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
)
