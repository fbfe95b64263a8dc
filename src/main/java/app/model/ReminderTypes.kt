/*
 * Converts integer codes into ReminderType values and maps reminder types to spending categories.
 */
package app.model

fun fromCode(code: Int): ReminderType {
    // Any unmatched code, such as 3, falls back to CUSTOM instead of failing.
    return when (code) {
        ReminderType.CUSTOM.code -> ReminderType.CUSTOM
        ReminderType.DETAIL.code -> ReminderType.DETAIL
        ReminderType.OIL.code -> ReminderType.OIL
        ReminderType.OTHER.code -> ReminderType.OTHER
        else -> ReminderType.CUSTOM
    }
}

fun ReminderType.toCategory(): SpendingType? {
    // CUSTOM has no spending category, so it yields null.
    return when (this) {
        ReminderType.DETAIL -> SpendingType.DETAIL
        ReminderType.OIL -> SpendingType.OIL
        ReminderType.OTHER -> SpendingType.OTHER
        else -> null
    }
}
