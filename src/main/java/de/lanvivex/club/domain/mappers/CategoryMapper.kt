/*
 * Turns category API objects into Category models, nesting one level: each category's children are
 * built as plain categories and then given the parent's id as parentId.
 */
package de.lanvivex.club.domain.mappers

import app.model.Category
import app.model.MainCategories
import de.lanvivex.club.data.models.remote.CategoryAPI
import de.lanvivex.club.data.models.remote.CategoryResponse

object CategoryMapper {

    // Мапінг CategoryAPI -> Category
    fun toCategory(
        remote: CategoryAPI,
    ): Category {

        // Якщо є внутрішні діти
        val subCategories = remote.children?.map { childCategory ->
            buildCategory(
                apiCategory = childCategory
            )
        }

        return buildCategory(remote, subCategories)
    }

    private fun buildCategory(
        apiCategory: CategoryAPI,
        subCategories: List<Category>? = null,
    ): Category {

        subCategories?.forEach {
            // Children are built with parentId 0 and changed here, so a top-level category keeps
            // 0. A child is built without subCategories, so its own children field is null and
            // grandchildren are not mapped.
            it.parentId = apiCategory.id
        }

        return Category(
            id = apiCategory.id,
            parentId = 0,
            title = apiCategory.title,
            alias = apiCategory.alias,
            image = apiCategory.image,
            manualsCount = apiCategory.manualsCount,
            isExpanded = false,
            children = subCategories,
            weight = apiCategory.weight,
        )
    }

    // Мапінг CategoryResponse -> MainCategories
    fun toCategoryResponse(
        remote: CategoryResponse
    ): MainCategories {

        // Both lists are mapped independently, so a category in both gives two separate objects; a
        // null list stays null.
        val allCategories = remote.allCategories?.map { toCategory(it) }

        val initialCategories =
            remote.categoriesForCar?.map {
                toCategory(it)
            }

        return MainCategories(
            allCategories = allCategories,
            categoriesForCar = initialCategories
        )
    }
}
