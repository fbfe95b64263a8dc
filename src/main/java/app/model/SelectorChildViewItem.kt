/*
 * Holds one selectable child row with an id, titles, optional image URLs, a group id and a mutable
 * selection flag. Equality, hashing and toString cover every constructor field.
 */
package app.model

/**
 * The optional fields default to null and isSelected to false, so callers may pass only id, titles
 * and groupId.
 */
class SelectorChildViewItem(
    val id: Long,
    val title: String?,
    val titleFormatted: String?,
    val logoUrl: String? = null,
    val groupId: Long,
    val fuelType: String? = null,
    val carImageUrl: String? = null,
    var isSelected: Boolean = false
) : Utils() {

    /**
     * isSelected is included, so the same item counts as unequal once its selection is toggled.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectorChildViewItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (titleFormatted != other.titleFormatted) return false
        if (logoUrl != other.logoUrl) return false
        if (groupId != other.groupId) return false
        if (fuelType != other.fuelType) return false
        if (carImageUrl != other.carImageUrl) return false
        return isSelected == other.isSelected
    }

    /**
     * isSelected is a var and takes part in the hash, so an item's hash changes whenever its
     * selection changes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (titleFormatted?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + groupId.hashCode()
        result = 31 * result + (fuelType?.hashCode() ?: 0)
        result = 31 * result + (carImageUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SelectorChildViewItem(id=$id, title=$title, titleFormatted=$titleFormatted, logoUrl=$logoUrl, groupId=$groupId, fuelType=$fuelType, carImageUrl=$carImageUrl, isSelected=$isSelected)"
    }
}
