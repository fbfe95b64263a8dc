package app.model

/**
 * What a reminder falls due by: the odometer, a date, or both.
 */
enum class DueBasis {
    ODOMETER,
    DATE,
    ODOMETER_AND_DATE
}
