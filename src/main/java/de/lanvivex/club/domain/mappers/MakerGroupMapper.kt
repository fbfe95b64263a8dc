/*
 * Builds the flat row lists for the selector screens, with title rows and child rows typed as
 * Utils and placed in display order. Every list is made of header rows, each followed by its child
 * rows, and a new list is built on each call.
 */
package de.lanvivex.club.domain.mappers

import app.model.Engine
import app.model.Group
import app.model.GroupModel
import app.model.Maker
import app.model.SelectorChildViewItem
import app.model.SelectorTitleViewItem
import app.model.Utils

object MakerGroupMapper {

    // Заголовок групи
    fun createHeaderGroup(id: Long, title: String): Utils = SelectorTitleViewItem(
        itemId = id,
        title = title
    )

    // Окрема модель машини
    fun createMakerGroupItem(groupModel: GroupModel): Utils = SelectorChildViewItem(
        id = groupModel.id,
        groupId = groupModel.modelId,
        title = groupModel.title,
        titleFormatted = groupModel.titleFormatted,
        carImageUrl = groupModel.bigImage
    )

    // Бренд автомобіля
    fun createMakerItem(maker: Maker, groupId: Long): Utils = SelectorChildViewItem(
        id = maker.serverId,
        groupId = groupId,
        title = maker.title,
        titleFormatted = maker.titleFormatted,
        logoUrl = maker.imageUrl
    )

    // список Двигунів
    fun groupEnginesByName(engines: List<Engine>): List<Utils> {
        val list = mutableListOf<Utils>()

        // Fuel types are deduplicated and sorted, null first; engines of types Petrol, Diesel,
        // Petrol give a Diesel header with its engine, then a Petrol header with its two engines
        // sorted by title.
        val fuelTypes = engines.map { it.fuelType }.distinct().sortedBy { it }

        for (fuelType in fuelTypes) {
            // The header id is the fuel type's hash code as Long, the same value createEngineItem
            // puts in groupId; for a null type the header id is null while its engines get groupId
            // 0.
            list.add(
                SelectorTitleViewItem(
                    itemId = fuelType?.hashCode()?.toLong(),
                    title = fuelType
                )
            )

            list.addAll(
                engines
                    .filter { it.fuelType == fuelType }
                    .sortedBy { it.title }
                    .map { engine -> createEngineItem(engine) }
            )
        }
        return list
    }

    fun createEngineItem(engine: Engine): Utils = SelectorChildViewItem(
        id = engine.id,
        groupId = engine.fuelType?.hashCode()?.toLong() ?: 0,
        title = engine.title,
        titleFormatted = engine.titleFormatted,
        fuelType = engine.fuelType
    )

    // Просто плоский список заголовків + моделей
    fun flattenGroups(groups: List<Group>): List<Utils> {
        val list = mutableListOf<Utils>()
        groups.forEach { group ->
            list.add(
                createHeaderGroup(
                    id = group.id,
                    title = group.title
                )
            )
            // Model rows take groupModel.modelId as groupId, not the group's id.
            list.addAll(group.groupModels.map { createMakerGroupItem(it) })
        }
        return list
    }

    // Створення повного списку Brand Selector
    fun buildMakerList(
        makers: List<Maker>,
    ): List<Utils> {
        val list = mutableListOf(createHeaderGroup(0, "top"))
        // The first ten makers in the given order form the top block; the other block then lists
        // every maker, those ten included, sorted by title, so 25 makers give 1 + 10 + 1 + 25 = 37
        // rows.
        list.addAll(makers.take(10).map { createMakerItem(it, 0) })

        list.add(createHeaderGroup(1, "other"))
        list.addAll(makers.sortedBy { it.title }.map { createMakerItem(it, 1) })
        return list
    }
}
