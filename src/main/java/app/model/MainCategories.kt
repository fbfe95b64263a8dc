/*
 * Wraps two loosely typed lists and exposes typed Category views of them; equality and hashing use
 * only the raw lists, so the derived views play no part in comparison.
 */
package app.model

class MainCategories(
    val allCategories: List<Any?>?,
    val categoriesForCar: List<Any?>?
) {
    // The two lists as the manuals tab reads them
    val categories: List<Category>? = allCategories?.filterIsInstance<Category>()

    /**
     * Computed once at construction; nulls and non-Category entries are dropped, and a null source
     * list stays null.
     */
    val carCategories: List<Category>? = categoriesForCar?.filterIsInstance<Category>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainCategories) return false

        if (allCategories != other.allCategories) return false
        if (categoriesForCar != other.categoriesForCar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = allCategories?.hashCode() ?: 0
        result = 31 * result + (categoriesForCar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MainCategories(allCategories=$allCategories, categoriesForCar=$categoriesForCar)"
    }
}
