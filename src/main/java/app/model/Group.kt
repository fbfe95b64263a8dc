package app.model

/**
 * The elements of groupModels are typed Any, so callers must cast each entry.
 */
data class Group(
    val id: Long, val alias: String, val title: String, val makerId: Long,
    val image: String, val createdAt: String, val groupModels: List<Any>
)
