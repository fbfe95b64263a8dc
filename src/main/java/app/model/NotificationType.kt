package app.model

/**
 * Stored in push_notification_table by ordinal: add new constants at the end only.
 */
enum class NotificationType {
    REGISTER,
    CAR,
    SPENDING,
    MILEAGE,
    REMINDER,
    OTHER
}
