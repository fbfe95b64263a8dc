package app.model

/**
 * Only text, timeMillis and enabled can change after construction.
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
    var enabled: Boolean = false,

    val order: DueBasis
)
