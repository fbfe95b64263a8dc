/*
 * Converts a server group and its models into app models. modelFromRemote gives each model the
 * parent group's bigImage, so all models of one group share that image.
 */
package de.lanvivex.club.domain.mappers

import app.model.Group
import app.model.GroupModel
import de.lanvivex.club.data.models.remote.GroupAPI
import de.lanvivex.club.data.models.remote.GroupModelAPI

object GroupMapper {

    fun fromRemote(remote: GroupAPI) = Group(
        alias = remote.alias,
        id = remote.id,
        title = remote.title,
        makerId = remote.makerId,
        image = remote.image,
        createdAt = remote.createdAt,
        groupModels = remote.groupModels.map {
            // An empty groupModels list gives a group with no models.
            modelFromRemote(it, remote.bigImage)
        }
    )

    fun modelFromRemote(remote: GroupModelAPI, bigImage: String?) = GroupModel(
        id = remote.id,
        modelId = remote.modelId,
        parentAlias = remote.parentAlias,
        bigImage = bigImage,
        alias = remote.alias,
        title = remote.title,
        titleFormatted = remote.titleFormatted,
        createdAt = remote.createdAt
    )
}
