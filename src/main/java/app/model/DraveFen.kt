package app.model

/**
 * Plain data holder and not Parcelable, unlike Reminder; serverId may be null.
 */
data class DraveFen(
        val id: Long,
        val serverId: Long?,
        val carId: Long,
        val datetime: Long,
        val mileage: Int
) {
    /** The entry's time under the name the dashboard reads it by. */
    val date: Long
        get() = datetime
}
