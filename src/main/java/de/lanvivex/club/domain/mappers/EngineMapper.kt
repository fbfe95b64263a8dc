/*
 * Copies each field of the remote EngineAPI model one-to-one into the app's Engine model, with no
 * conversion or defaults, so a field added to either class has to be mapped here by hand.
 */
package de.lanvivex.club.domain.mappers

import de.lanvivex.club.data.models.remote.EngineAPI
import app.model.Engine

object EngineMapper {

    fun mapEngine(remote: EngineAPI): Engine {
        return Engine(
            id = remote.id,
            fuelType = remote.fuelType,
            gasolineType = remote.gasolineType,
            engineCapacity = remote.engineCapacity,
            title = remote.title,
            titleFormatted = remote.titleFormatted,
            alias = remote.alias,
            modelId = remote.modelId,
            modelTitle = remote.modelTitle,
            makerId = remote.makerId,
            makerLogo = remote.makerLogo,
            makerTitle = remote.makerTitle,
            bigImage = remote.bigImage
        )
    }
}
