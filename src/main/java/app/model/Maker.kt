package app.model

/**
 * A car maker of the catalogue.
 */
data class Maker(
        val id: Long,
        val serverId: Long,
        val alias: String?,
        val title: String?,
        val titleFormatted: String?,
        val imageUrl: String?
)
