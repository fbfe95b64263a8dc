/*
 * Converts user data between three shapes with pure functions: the User model holds dates as
 * dd.MM.yyyy strings, the UserDb row holds them as yyyy-MM-dd strings, and API models carry dates
 * that go out through parseDayToEpochSecond and come back through formatTimestamp. When a row is
 * first built, the session token and expiry come from a TokenAPI, and the token is stored as the
 * token type, a space and the token itself. When updateDb merges a fresh server profile, both are
 * kept from the existing row. Cars are joined only on the way from the database to the model,
 * through CarMapper.
 */
package de.lanvivex.club.domain.mappers

import app.db.CarDb
import app.db.UserDb
import app.model.User
import app.util.convertDateFormat
import app.util.formatDate
import app.util.formatTimestamp
import app.util.parseDate
import app.util.parseDayToEpochSecond
import app.util.reformatDate
import de.lanvivex.club.data.models.remote.TokenAPI
import de.lanvivex.club.data.models.remote.UpdateUserRequest
import de.lanvivex.club.data.models.remote.UserApi

/**
 * Several rules hold across the mappings. A null isNewUser from the API becomes true. In
 * dbToLocal, an empty createdAt becomes an empty string instead of being reformatted, and a null
 * or empty birthDate passes through unchanged. In localToDb, birthDate goes through parseDate and
 * becomes null when that returns null. updateDb keeps id, serverId, token and expiresIn from the
 * stored row and takes every other field from the API. cars stays null when no car list is passed
 * to dbToLocal.
 */
object UserMapper {

  // * локальная модель ⇒ API
  fun localToApi(local: User): UserApi = UserApi(
    serverId = local.serverId,
    lastName = local.lastName,
    firstName = local.firstName,
    nickName = local.nickName,
    birthDate = local.birthDate?.let {  it.parseDayToEpochSecond("dd.MM.yyyy") },
    aboutMe = local.aboutMe,
    isVerifyEmail = local.isVerifyEmail,
    email = local.email,
    isNeedSync = local.isNeedSync,
    isSync = local.isSync,
    avatarUrl = local.avatarUrl,
    null,
    city = local.city,
    country = local.country,
    createdAt = local.createdAt.parseDayToEpochSecond("dd.MM.yyyy"),
    currency = local.currency,
    isShopUser = local.isShopUser,
    shopUserId = local.shopUserId,
    isNewUser = local.isNewUser,
    null,
  )

  // * DB ⇒ локальная модель
  fun dbToLocal(
    db: UserDb,
    cars: List<CarDb>? = null,
  ): User = User(
    id = db.id,
    serverId = db.serverId,
    lastName = db.lastName,
    firstName = db.firstName,
    nickName = db.nickName,
    createdAt = if (db.createdAt.isNotEmpty())
      db.createdAt.convertDateFormat(
    "yyyy-MM-dd",
    "dd.MM.yyyy"
    ) else "",
    cars = cars?.map { CarMapper.toLocalCar(it) },
    birthDate = if (!db.birthDate.isNullOrEmpty()) db.birthDate?.convertDateFormat(
      "yyyy-MM-dd",
      "dd.MM.yyyy",
    ) else db.birthDate,
    aboutMe = db.aboutMe,
    isVerifyEmail = db.isVerifyEmail,
    email = db.email,
    isNeedSync = db.isNeedSync,
    isSync = db.isSync,
    avatarUrl = db.avatarUrl,
    city = db.city,
    country = db.country,
    currency = db.currency,
    isShopUser = db.isShopUser,
    shopUserId = db.shopUserId,
    isNewUser = db.isNewUser,
    token = db.token,
    expiresIn = db.expiresIn,
  )

  // * API ⇒ DB
  fun apiToDb(
    api: UserApi,
    tokenAPI: TokenAPI,
  ): UserDb = UserDb(
    serverId = api.serverId,
    createdAt = api.createdAt.formatTimestamp("yyyy-MM-dd"),
    currency = api.currency,
    city = api.city,
    country = api.country,
    avatarUrl = api.avatarUrl,
    email = api.email,
    expiresIn = tokenAPI.expiresIn,
    birthDate = api.birthDate?.formatTimestamp("yyyy-MM-dd"),
    firstName = api.firstName,
    nickName = api.nickName,
    aboutMe = api.aboutMe,
    isNeedSync = api.isNeedSync,
    isSync = api.isSync,
    isVerifyEmail = api.isVerifyEmail,
    lastName = api.lastName,
    isShopUser = api.isShopUser,
    shopUserId = api.shopUserId,
    isNewUser = api.isNewUser ?: true,
    token = "${tokenAPI.tokenType} ${tokenAPI.token}",
  )

  // * map User (локальная модель) ⇒ UserDb
  fun localToDb(local: User): UserDb = UserDb(
    id = local.id,
    serverId = local.serverId,
    createdAt = local.createdAt.reformatDate("dd.MM.yyyy", "yyyy-MM-dd"),
    currency = local.currency,
    city = local.city,
    country = local.country,
    avatarUrl = local.avatarUrl,
    email = local.email,
    expiresIn = local.expiresIn,
    birthDate = local.birthDate?.let { it.parseDate()?.formatDate("yyyy-MM-dd") },
    firstName = local.firstName,
    nickName = local.nickName,
    aboutMe = local.aboutMe,
    isNeedSync = local.isNeedSync,
    isSync = local.isSync,
    isVerifyEmail = local.isVerifyEmail,
    lastName = local.lastName,
    isShopUser = local.isShopUser,
    shopUserId = local.shopUserId,
    isNewUser = local.isNewUser,
    token = local.token,
  )

  // * map User (локальная модель) ⇒ UpdateUserRequest (API)
  fun toUpdateRequest(local: User): UpdateUserRequest = UpdateUserRequest(
    avatarUrl = local.avatarUrl,
    email = local.email,
    firstName = local.firstName,
    lastName = local.lastName,
    nickName = local.nickName,
    birthDate = local.birthDate?.let { it.parseDayToEpochSecond("dd.MM.yyyy") },
    country = local.country,
    city = local.city,
    null,
    aboutMe = local.aboutMe,
  )

  // * UserApi + текущий UserDb ⇒ обновлённый UserDb
  fun updateDb(api: UserApi, db: UserDb): UserDb = UserDb(
    id = db.id,
    serverId = db.serverId,
    createdAt = api.createdAt.formatTimestamp("yyyy-MM-dd"),
    currency = api.currency,
    city = api.city,
    country = api.country,
    avatarUrl = api.avatarUrl,
    email = api.email,
    expiresIn = db.expiresIn,
    birthDate = api.birthDate?.formatTimestamp("yyyy-MM-dd"),
    firstName = api.firstName,
    nickName = api.nickName,
    aboutMe = api.aboutMe,
    isNeedSync = api.isNeedSync,
    isSync = api.isSync,
    isVerifyEmail = api.isVerifyEmail,
    lastName = api.lastName,
    isShopUser = api.isShopUser,
    shopUserId = api.shopUserId,
    isNewUser = api.isNewUser ?: true,
    token = db.token,
  )
}
