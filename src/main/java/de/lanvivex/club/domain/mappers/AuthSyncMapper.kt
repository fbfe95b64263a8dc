/*
 * Builds the sync request objects: each create function maps one local record into its request
 * body through the matching mapper in this package and wraps it with an id and a timestamp. The
 * details, oil, other and fuel entries are the element types that createSpendingsSync collects
 * into one spendings request. The object keeps no state, so calls can run in any order.
 */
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

object AuthSyncMapper {

    // Створити запит на синхронізацію авто
    fun createCarSync(
        localDb: CarDb,
        filesDb: List<FileDb>,
    ): AuthSyncCarAPI {
        // The file rows are attached here so that toCarRequest can send their urls as carPhoto.
        val domainModel = CarMapper.toLocalCar(localDb, filesDb)
        // toCarRequest forces engine title, maker title, maker logo, model title, makerId and
        // modelId with !!, so a row missing any of them throws a NullPointerException here.
        val carRequest = CarMapper.toCarRequest(domainModel)

        // serverId takes the row's serverId, not its local id.
        return AuthSyncCarAPI(
            serverId = localDb.serverId,
            timestamp = localDb.timestamp,
            data = carRequest
        )
    }

    // Створити запит на синхронізацію деталей
    fun createDetailsSync(
        detailSpending: DetailSpending,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncDetailsAPI {
        // The carId argument, not an id taken from detailSpending, fills serverId, and the
        // timestamp is the caller's, so the caller decides which car and time the entry belongs
        // to.
        return AuthSyncDetailsAPI(
            serverId = carId,
            timestamp = timestamp,
            data = SpendingMapper.localToRequest(detailSpending)
        )
    }

    // Створити запит на синхронізацію пального
    fun createFuelSync(
        gasSpending: GasSpending,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncFuelAPI {
        // Same shape as the details entry: carId fills serverId and the caller's timestamp is
        // sent.
        return AuthSyncFuelAPI(
            serverId = carId,
            timestamp = timestamp,
            data = GasSpendingMapper.toRequestFromLocal(gasSpending)
        )
    }

    // Створити запит на синхронізацію mileage
    fun createMileageSync(
        mileageDb: DraveFenDb,
    ): AuthSyncDraveFenAPI {
        // No id or time is passed in here: the row's own carId becomes userCarId and its own
        // timestamp is sent.
        return AuthSyncDraveFenAPI(
            userCarId = mileageDb.carId,
            timestamp = mileageDb.timestamp,
            data = MileageMapper.toUpdateRequest(mileageDb)
        )
    }

    // Створити запит на синхронізацію oil
    fun createOilSync(
        talsaTec: OilSpending,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncOilAPI {
        // talsaTec has the type imported under the alias OilSpending; carId again fills serverId.
        return AuthSyncOilAPI(
            serverId = carId,
            timestamp = timestamp,
            data = TalsaTecMapper.toRequest(talsaTec)
        )
    }

    // Створити запит на синхронізацію other
    fun createOtherSync(
        dalnoTix: DalnoTix,
        carId: Long?,
        timestamp: Long,
    ): AuthSyncOtherAPI {
        return AuthSyncOtherAPI(
            serverId = carId,
            timestamp = timestamp,
            data = DalnoTixMapper.toRequest(dalnoTix)
        )
    }

    // Створити загальний запит на синхронізацію витрат
    fun createSpendingsSync(
        details: List<AuthSyncDetailsAPI>?,
        oil: List<AuthSyncOilAPI>?,
        other: List<AuthSyncOtherAPI>?,
        fuel: List<AuthSyncFuelAPI>?
    ): AuthSyncSpendingsAPI {
        // Each list, null included, is passed through as given; nothing is merged, filtered or
        // deduplicated.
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
        return AuthSyncReminderAPI(
            serverId = carId,
            data = ReminderMapper.toRequest(reminder),
            timestamp = timestamp
        )
    }

    // Створити запит на синхронізацію профілю
    fun createProfileSync(
        user: User,
        timestamp: Long,
    ): AuthSyncProfileAPI {
        // The profile entry carries no id, only the caller's timestamp and the user's update body.
        return AuthSyncProfileAPI(
            timestamp = timestamp,
            data = UserMapper.toUpdateRequest(user)
        )
    }
}
