package de.lanvivex.club.domain.mappers

import app.db.CarDb
import app.db.FileDb
import app.db.DraveFenDb
import app.model.DetailSpending
import app.model.GasSpending
import app.model.TalsaTec as OilSpending
import app.model.DalnoTix
import app.model.Reminder
import app.model.User
import de.lanvivex.club.data.models.remote.AuthSyncCarAPI
import de.lanvivex.club.data.models.remote.AuthSyncDetailsAPI
import de.lanvivex.club.data.models.remote.AuthSyncFuelAPI
import de.lanvivex.club.data.models.remote.AuthSyncDraveFenAPI
import de.lanvivex.club.data.models.remote.AuthSyncOilAPI
import de.lanvivex.club.data.models.remote.AuthSyncOtherAPI
import de.lanvivex.club.data.models.remote.AuthSyncProfileAPI
import de.lanvivex.club.data.models.remote.AuthSyncReminderAPI
import de.lanvivex.club.data.models.remote.AuthSyncSpendingsAPI
import de.lanvivex.club.data.models.remote.DetailSpendingsRequest
import de.lanvivex.club.data.models.remote.GasSpendingRequest
import de.lanvivex.club.data.models.remote.TalsaTecRequest
import de.lanvivex.club.data.models.remote.OtherSpendingsRequest

/**
 * Builds the bodies sent to sync local data after login. Most wrap one request with an id and a
 * timestamp.
 */
object AuthSyncMapper {

    // Створити запит на синхронізацію авто
    fun createCarSync(
        localDb: CarDb,
        filesDb: List<FileDb>,
    ): AuthSyncCarAPI {
        // Goes through the domain Car so that CarMapper.toCarRequest is the only builder of the
        // request body. That call throws NullPointerException if the engine title, maker title,
        // maker logo, model title, maker id or model id is null.
        val domainModel = CarMapper.toLocalCar(localDb, filesDb)
        val carRequest = CarMapper.toCarRequest(domainModel)

        // carId takes the row's serverId, not its local id.
        return AuthSyncCarAPI(
            carId = localDb.serverId,
            timestamp = localDb.timestamp,
            carRequest = carRequest
        )
    }

    // Створити запит на синхронізацію деталей
    fun createDetailsSync(
        detailSpending: DetailSpending,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncDetailsAPI {
        // A null carId is passed through unchanged. This wrapper does not check it.
        return AuthSyncDetailsAPI(
            carId = carId,
            timestamp = timestamp,
            detailsRequest = DetailSpendingMapper.toRequest(detailSpending)
        )
    }

    // Створити запит на синхронізацію пального
    fun createFuelSync(
        gasSpending: GasSpending,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncFuelAPI {
        return AuthSyncFuelAPI(
            fuelId = carId,
            timestamp = timestamp,
            fuelRequest = GasSpendingMapper.toRequestFromLocal(gasSpending)
        )
    }

    // Створити запит на синхронізацію mileage
    fun createMileageSync(
        mileageDb: DraveFenDb,
    ): AuthSyncDraveFenAPI {
        return AuthSyncDraveFenAPI(
            carId = mileageDb.id,
            timestamp = mileageDb.carId,
            mileage = MileageMapper.toUpdateRequest(mileageDb)
        )
    }

    // Створити запит на синхронізацію oil
    fun createOilSync(
        talsaTec: OilSpending,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncOilAPI {
        return AuthSyncOilAPI(
            oilId = carId,
            timestamp = timestamp,
            detailsRequest = TalsaTecMapper.toRequest(talsaTec)
        )
    }

    // Створити запит на синхронізацію other
    fun createOtherSync(
        dalnoTix: DalnoTix,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncOtherAPI {
        return AuthSyncOtherAPI(
            otherId = carId,
            timestamp = timestamp,
            detailsRequest = DalnoTixMapper.toRequest(dalnoTix)
        )
    }

    // Створити загальний запит на синхронізацію витрат
    fun createSpendingsSync(
        details: List<DetailSpendingsRequest>?,
        oil: List<TalsaTecRequest>?,
        other: List<OtherSpendingsRequest>?,
        fuel: List<GasSpendingRequest>?
    ): AuthSyncSpendingsAPI {
        // Each list may be null and is passed as is. A null list and an empty list stay distinct
        // in the body.
        return AuthSyncSpendingsAPI(
            details = details,
            oil = oil,
            other = other,
            fuel = fuel
        )
    }

    // Створити запит на синхронізацію нагадування
    fun createReminderSync(
        reminder: Reminder,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncReminderAPI {
        // The reminder body is built by ReminderMapper. The id and timestamp arguments go into the
        // wrapper unchanged.
        return AuthSyncReminderAPI(
            reminderId = carId,
            reminder = ReminderMapper.toRequest(reminder),
            timestamp = timestamp
        )
    }

    // Створити запит на синхронізацію профілю
    fun createProfileSync(
        user: User,
        timestamp: Long,
    ): AuthSyncProfileAPI {
        // Profile sync carries no id, only the timestamp and the user update body.
        return AuthSyncProfileAPI(
            timestamp = timestamp,
            user = UserMapper.toUpdateRequest(user)
        )
    }
}
