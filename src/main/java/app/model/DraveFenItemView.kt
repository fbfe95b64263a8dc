/*
 * A car's dated mileage entry with an optional server id; only diff can be reassigned, and it may
 * be null.
 */
package app.model

data class DraveFenItemView(
    val id: Long,
    val serverId: Long?,
    val carId: Long,
    val date: String,
    val mileage: Int,
    var diff: Int?
)
