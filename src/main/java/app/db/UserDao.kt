/*
 * Gives access to the users table, where the queries read and write the current user as the row
 * with id 1. Inserts come in two forms: insert replaces a conflicting row, while upsert and save
 * leave an existing row alone. updateUser writes the profile and sync fields of that row without
 * touching other columns, such as token.
 */
package app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDao {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(user: UserDb): Long
	
	/**
	 * With IGNORE, Room returns -1 instead of a row id when the insert hits a conflict, and the
	 * stored row is unchanged.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	fun upsert(user: UserDb): Long

	fun save(user: UserDb): Long {
		count()
		return upsert(user)
	}
	
	@Update
	fun update(user: UserDb): Int
	
	/**
	 * Writes only to the row with id 1 and returns the number of changed rows, which is 0 if no
	 * such row exists.
	 */
	@Query("""
        UPDATE users SET
            serverId = :serverUserId,
            avatarUrl = :avatarUrl,
            firstName = :firstName,
            lastName = :lastName,
            nickName = :nickName,
            birthDate = :birthDate,
            country = :country,
            city = :city,
            aboutMe = :aboutMe,
            currency = :currency,
            dirty = :isDirty,
            timestamp = :timestamp
        WHERE id = 1

		""")
	fun updateFields(
		serverUserId: Long,
		avatarUrl: String?,
		firstName: String?,
		lastName: String?,
		nickName: String?,
		birthDate: String?,
		country: String?,
		city: String?,
		aboutMe: String?,
		currency: String,
		isDirty: Boolean,
		timestamp: Long
	): Int

	fun updateUser(user: UserDb): Int {
		return updateFields(
			serverUserId = user.serverId,
			avatarUrl = user.avatarUrl,
			firstName = user.firstName,
			lastName = user.lastName,
			nickName = user.nickName,
			birthDate = user.birthDate,
			country = user.country,
			city = user.city,
			aboutMe = user.aboutMe,
			currency = user.currency,
			isDirty = user.dirty,
			timestamp = user.timestamp
		)
	}
	
	@Delete
	fun delete(user: UserDb): Int

	@Query("SELECT * FROM users WHERE id = 1")
	fun getCurrentUser(): UserDb?

	@Query("SELECT token FROM users WHERE id = 1")
	fun getSessionToken(): String?

	@Query("SELECT id FROM users ORDER BY id DESC LIMIT 1")
	fun getLastUserId(): Long?

	@Query("SELECT count(*) FROM users")
	fun count(): Int
}
