/*
 * Holds one group record built from eight constructor values and gives it value semantics:
 * equality, hashing and text all read every field, private ones included, so two instances match
 * only when all eight agree.
 */
package app.model

class GroupModel (
    val id: Long,
    val modelId: Long,
    private val parentAlias: String,
    val bigImage: String?,
    private val alias: String,
    val title: String,
    val titleFormatted: String,
    private val createdAt: String
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupModel) return false

        if (id != other.id) return false
        if (modelId != other.modelId) return false
        if (parentAlias != other.parentAlias) return false
        if (bigImage != other.bigImage) return false
        if (alias != other.alias) return false
        if (title != other.title) return false
        if (titleFormatted != other.titleFormatted) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31, and these are the same fields
        // equals compares, so equal objects always get equal hashes.
        var result = id.hashCode()
        result = 31 * result + modelId.hashCode()
        result = 31 * result + parentAlias.hashCode()
        // A null bigImage counts as 0, which fits equals treating two null images as equal.
        result = 31 * result + (bigImage?.hashCode() ?: 0)
        result = 31 * result + alias.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + titleFormatted.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String {
        // The private alias, parentAlias and createdAt appear in this text too.
        return "GroupModel(id=$id, modelId=$modelId, parentAlias=$parentAlias, bigImage=$bigImage, alias=$alias, title=$title, titleFormatted=$titleFormatted, createdAt=$createdAt)"
    }
}
