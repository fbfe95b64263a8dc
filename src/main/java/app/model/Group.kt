/*
 * Holds one group with its models as a list of GroupModel.
 */
package app.model

data class Group(
    val id: Long, val alias: String, val title: String, val makerId: Long,
    val image: String, val createdAt: String, val groupModels: List<GroupModel>
)
