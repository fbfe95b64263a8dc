/*
 * Immutable record describing an item by title, brand and article, with four optional attributes
 * that default to null.
 */
package app.model

data class Article(
        val id: Long,
        val title: String,
        val brand: String,
        val article: String,
        val viscosity: String? = null,
        val type: String? = null,
        val typeAlias: String? = null,
        val specification: String? = null
)
