/*
 * Pairs an optional id with an optional title and gives them value semantics: items with equal ids
 * and titles are equal, and hashCode mixes both with factor 31, where a null field counts as 0.
 */
package app.model

class SelectorTitleViewItem(
    val itemId: Long?,
    val title: String?
) : Utils() {

    override fun toString(): String {
        return "SelectorTitleViewItem(id=$itemId, title=$title)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectorTitleViewItem) return false

        if (itemId != other.itemId) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }


}
