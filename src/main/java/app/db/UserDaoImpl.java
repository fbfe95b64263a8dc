/*
 * Stores user records in the users table through Room, where the row with id 1 is read and patched
 * as the current user. Whole records go through two insert adapters that differ only in conflict
 * handling, an update adapter and a delete adapter; all but the delete adapter bind the 23 columns
 * of COLUMNS through bindColumns. insertWith and handleWith run each adapter in its own
 * transaction. updateFields rewrites a fixed set of profile fields of row 1 through a shared
 * statement, and the getters read row 1, the highest id or the row count.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the users table behind UserDao, running the queries that UserDao's annotations
 * name. Every write runs in its own transaction.
 */
public final class UserDaoImpl implements UserDao {
  /**
   * The order of these columns fixes the parameter positions in bindColumns and in the update
   * statement, so adding a column means changing all three and VALUES.
   */
  private static final String COLUMNS = "`id`,`serverId`,`lastName`,`firstName`,`nickName`,`birthDate`,`aboutMe`,`isVerifyEmail`,`email`,`isNeedSync`,`isSync`,`avatarUrl`,`city`,`country`,`createdAt`,`currency`,`isShopUser`,`shopUserId`,`isNewUser`,`token`,`expiresIn`,`timestamp`,`dirty`";

  /**
   * Holds 23 placeholders, one per entry of COLUMNS; the first is wrapped in nullif, so an id of 0
   * lets the table generate the key.
   */
  private static final String VALUES = "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private final RoomDatabase __db;

  /**
   * The OR REPLACE adapter, used by insert; a record whose id already exists overwrites that row.
   */
  private final EntityInsertionAdapter<UserDb> __insertionAdapterOfUserDb;

  /**
   * The OR IGNORE adapter, used by upsert; a record whose id already exists leaves the stored row
   * as it is.
   */
  private final EntityInsertionAdapter<UserDb> __insertionAdapterOfUserDb_1;

  /**
   * Binds only the id, so delete matches on the id alone and ignores the other fields.
   */
  private final EntityDeletionOrUpdateAdapter<UserDb> __deletionAdapterOfUserDb;

  private final EntityDeletionOrUpdateAdapter<UserDb> __updateAdapterOfUserDb;

  /**
   * Compiled once and shared across updateFields calls; it is acquired and released around each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFields;

  public UserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDb = new EntityInsertionAdapter<UserDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users` (" + COLUMNS + ") " + VALUES;
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserDb entity) {
        bindColumns(statement, entity);
      }
    };
    this.__insertionAdapterOfUserDb_1 = new EntityInsertionAdapter<UserDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `users` (" + COLUMNS + ") " + VALUES;
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserDb entity) {
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfUserDb = new EntityDeletionOrUpdateAdapter<UserDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserDb entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Parameter 24 is the WHERE id, taken from the same item as parameter 1.
    this.__updateAdapterOfUserDb = new EntityDeletionOrUpdateAdapter<UserDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint clash makes the statement fail with an exception, and
        // handleWith's transaction is rolled back.
        return "UPDATE OR ABORT `users` SET `id` = ?,`serverId` = ?,`lastName` = ?,`firstName` = ?,`nickName` = ?,`birthDate` = ?,`aboutMe` = ?,`isVerifyEmail` = ?,`email` = ?,`isNeedSync` = ?,`isSync` = ?,`avatarUrl` = ?,`city` = ?,`country` = ?,`createdAt` = ?,`currency` = ?,`isShopUser` = ?,`shopUserId` = ?,`isNewUser` = ?,`token` = ?,`expiresIn` = ?,`timestamp` = ?,`dirty` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserDb entity) {
        bindColumns(statement, entity);
        statement.bindLong(24, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateFields = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Always targets the row with id 1, so it changes nothing when that row is missing; the 12
        // placeholders follow the updateFields parameters in order.
        return "UPDATE users SET serverId = ?, avatarUrl = ?, firstName = ?, lastName = ?, nickName = ?, birthDate = ?, country = ?, city = ?, aboutMe = ?, currency = ?, dirty = ?, timestamp = ? WHERE id = 1";
      }
    };
  }

  /**
   * Stores a null string as SQL NULL instead of passing null to bindString.
   */
  private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Positions 1 to 23 follow COLUMNS.
  private static void bindColumns(final SupportSQLiteStatement statement, final UserDb entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getServerId());
    bindString(statement, 3, entity.getLastName());
    bindString(statement, 4, entity.getFirstName());
    bindString(statement, 5, entity.getNickName());
    bindString(statement, 6, entity.getBirthDate());
    bindString(statement, 7, entity.getAboutMe());
    statement.bindLong(8, entity.isVerifyEmail() ? 1 : 0);
    // email, createdAt and currency are bound directly, without the null check that the bindString
    // helper adds.
    statement.bindString(9, entity.getEmail());
    statement.bindLong(10, entity.isNeedSync() ? 1 : 0);
    statement.bindLong(11, entity.isSync() ? 1 : 0);
    bindString(statement, 12, entity.getAvatarUrl());
    bindString(statement, 13, entity.getCity());
    bindString(statement, 14, entity.getCountry());
    statement.bindString(15, entity.getCreatedAt());
    statement.bindString(16, entity.getCurrency());
    statement.bindLong(17, entity.isShopUser() ? 1 : 0);
    statement.bindLong(18, entity.getShopUserId());
    statement.bindLong(19, entity.isNewUser() ? 1 : 0);
    bindString(statement, 20, entity.getToken());
    statement.bindLong(21, entity.getExpiresIn());
    statement.bindLong(22, entity.getTimestamp());
    // Booleans are stored as 1 or 0.
    statement.bindLong(23, entity.getDirty() ? 1 : 0);
  }

  /**
   * The lookup by name throws if the column is missing from the result; a NULL value comes back as
   * null.
   */
  private static String readString(final Cursor _cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  private static long readLong(final Cursor _cursor, final String column) {
    return _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, column));
  }

  private static UserDb readRow(final Cursor _cursor) {
    // Booleans are read as longs, and any nonzero value counts as true.
    return new UserDb(readLong(_cursor, "id"), readLong(_cursor, "serverId"),
        readString(_cursor, "lastName"), readString(_cursor, "firstName"),
        readString(_cursor, "nickName"), readString(_cursor, "birthDate"),
        readString(_cursor, "aboutMe"), readLong(_cursor, "isVerifyEmail") != 0,
        readString(_cursor, "email"), readLong(_cursor, "isNeedSync") != 0,
        readLong(_cursor, "isSync") != 0, readString(_cursor, "avatarUrl"),
        readString(_cursor, "city"), readString(_cursor, "country"),
        readString(_cursor, "createdAt"), readString(_cursor, "currency"),
        readLong(_cursor, "isShopUser") != 0, readLong(_cursor, "shopUserId"),
        readLong(_cursor, "isNewUser") != 0, readString(_cursor, "token"),
        readLong(_cursor, "expiresIn"), readLong(_cursor, "timestamp"),
        readLong(_cursor, "dirty") != 0);
  }

  /**
   * Returns the new row id, or -1 when an OR IGNORE insert skipped the row.
   */
  private long insertWith(final EntityInsertionAdapter<UserDb> adapter, final UserDb user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = adapter.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed or deleted, which is 0 when no row has the record's id.
   */
  private int handleWith(final EntityDeletionOrUpdateAdapter<UserDb> adapter, final UserDb user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = adapter.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final UserDb user) {
    return insertWith(__insertionAdapterOfUserDb, user);
  }

  @Override
  public long upsert(final UserDb user) {
    // Uses INSERT OR IGNORE, so with an id that is already present nothing is written.
    return insertWith(__insertionAdapterOfUserDb_1, user);
  }

  @Override
  public long save(final UserDb user) {
    // Runs the default body that UserDao declares, passing this DAO, so its calls come back to the
    // methods here.
    return UserDao.DefaultImpls.save(this, user);
  }

  @Override
  public int updateUser(final UserDb user) {
    // Also runs the default body on UserDao with this DAO.
    return UserDao.DefaultImpls.updateUser(this, user);
  }

  @Override
  public int update(final UserDb user) {
    return handleWith(__updateAdapterOfUserDb, user);
  }

  @Override
  public int delete(final UserDb user) {
    return handleWith(__deletionAdapterOfUserDb, user);
  }

  @Override
  public int updateFields(final long serverUserId, final String avatarUrl, final String firstName,
      final String lastName, final String nickName, final String birthDate, final String country,
      final String city, final String aboutMe, final String currency, final boolean isDirty,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    // All 12 values are bound before the transaction opens, and the statement goes back to its
    // pool in finally even when the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFields.acquire();
    _stmt.bindLong(1, serverUserId);
    bindString(_stmt, 2, avatarUrl);
    bindString(_stmt, 3, firstName);
    bindString(_stmt, 4, lastName);
    bindString(_stmt, 5, nickName);
    bindString(_stmt, 6, birthDate);
    bindString(_stmt, 7, country);
    bindString(_stmt, 8, city);
    bindString(_stmt, 9, aboutMe);
    // currency is bound without a null check, unlike the other text fields.
    _stmt.bindString(10, currency);
    _stmt.bindLong(11, isDirty ? 1 : 0);
    _stmt.bindLong(12, timestamp);
    __db.beginTransaction();
    try {
      // Returns the number of rows matched by id = 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFields.release(_stmt);
    }
  }

  @Override
  public UserDb getCurrentUser() {
    // The current user is the row with id 1; the method returns null when there is none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSessionToken() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT token FROM users WHERE id = 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null both when row 1 is missing and when its token is NULL.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getLastUserId() {
    // Returns the highest id in the table, or null when the table is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM users ORDER BY id DESC LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM users", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // count(*) yields one row, so the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
