/*
 * Reads and writes the spending rows of the other_spendings table through Room, by car or by
 * server id. Each public method does one of three things: it binds an entity through bindColumns
 * into a cached insert or update adapter, it runs one of three shared delete statements through
 * execute, or it binds one id into a pooled query and maps the rows back with readRow. Queries
 * split rows by the sign of serverId and by the deleted flag, which hides a row from the car
 * queries until purge removes it.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the other_spendings table behind ReminderDao2. Every write runs in its own
 * transaction, and every read closes its cursor and releases its pooled query in finally.
 */
public final class DalnoTixDaoImpl2 implements ReminderDao2 {
  /**
   * The database that every adapter and statement here is bound to; it also opens the transactions
   * that the writes run in.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DalnoTixDb> __insertionAdapterOfDalnoTixDb;

  private final EntityDeletionOrUpdateAdapter<DalnoTixDb> __updateAdapterOfDalnoTixDb;

  /**
   * The three delete statements below are each compiled once and shared; execute acquires and
   * releases them around every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeleted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNegativeServerId;

  public DalnoTixDaoImpl2(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) lets the table generate the key for an id of 0.
    this.__insertionAdapterOfDalnoTixDb = new EntityInsertionAdapter<DalnoTixDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means an item whose id already exists overwrites that row, so insert can also
        // overwrite. Example: id 0 gets a generated key, while id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `other_spendings` (`id`,`serverId`,`carId`,`draveFenId`,`datetime`,`mileage`,`priceUnit`,`notes`,`timestamp`,`dirty`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DalnoTixDb entity) {
        bindColumns(statement, entity);
      }
    };
    // Parameter 12 is the WHERE id, taken from the same item as parameter 1.
    this.__updateAdapterOfDalnoTixDb = new EntityDeletionOrUpdateAdapter<DalnoTixDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a unique key of another row, that row is
        // removed instead of the update failing.
        return "UPDATE OR REPLACE `other_spendings` SET `id` = ?,`serverId` = ?,`carId` = ?,`draveFenId` = ?,`datetime` = ?,`mileage` = ?,`priceUnit` = ?,`notes` = ?,`timestamp` = ?,`dirty` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DalnoTixDb entity) {
        bindColumns(statement, entity);
        statement.bindLong(12, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM other_spendings WHERE serverId = ?";
      }
    };
    this.__preparedStmtOfDeleteDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM other_spendings WHERE deleted = 1";
      }
    };
    this.__preparedStmtOfDeleteNegativeServerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM other_spendings WHERE serverId < 0";
      }
    };
  }

  // Positions 1 to 11 follow the column lists of the insert and update statements.
  private static void bindColumns(final SupportSQLiteStatement statement, final DalnoTixDb entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getServerId());
    statement.bindLong(3, entity.getCarId());
    // Only draveFenId and notes are checked for null; the other fields are bound directly.
    if (entity.getDraveFenId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.getDraveFenId());
    }
    statement.bindLong(5, entity.getDatetime());
    statement.bindLong(6, entity.getMileage());
    statement.bindString(7, entity.getPriceUnit());
    if (entity.getNotes() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getNotes());
    }
    statement.bindLong(9, entity.getTimestamp());
    // Booleans are stored as 1 or 0; readRow turns any nonzero value back into true.
    statement.bindLong(10, entity.getDirty() ? 1 : 0);
    statement.bindLong(11, entity.getDeleted() ? 1 : 0);
  }

  // Columns are looked up by name, so the column order of SELECT * does not matter.
  private static DalnoTixDb readRow(final Cursor _cursor) {
    // These two indices are kept in locals because each is used twice, once for the null check and
    // once for the read.
    final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
    return new DalnoTixDb(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "carId")),
        _cursor.isNull(_cursorIndexOfDraveFenId) ? null : _cursor.getLong(_cursorIndexOfDraveFenId),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "datetime")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "mileage")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit")),
        _cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "dirty")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")) != 0);
  }

  private List<DalnoTixDb> queryList(final String _sql, final long carId) {
    // Acquires a pooled query with one argument slot. The release in finally returns it to the
    // pool, so it must not be touched after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, carId);
    // This is Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<DalnoTixDb> _result = new ArrayList<DalnoTixDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private DalnoTixDb queryOne(final String _sql, final long value) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false on an empty result, so no match yields null; when several rows match,
      // only the first is read.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs one shared statement in its own transaction and returns the number of rows affected. A
   * null value binds nothing, which suits the statements that have no placeholder. The statement
   * is bound before the transaction opens and is handed back to its pool after the transaction
   * ends, even on failure.
   */
  private int execute(final SharedSQLiteStatement shared, final Long value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    if (value != null) {
      _stmt.bindLong(1, value);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the change back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  @Override
  public long insert(final DalnoTixDb spending) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row.
      final long _result = __insertionAdapterOfDalnoTixDb.insertAndReturnId(spending);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DalnoTixDb spending) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the item's id.
      final int _total = __updateAdapterOfDalnoTixDb.handle(spending);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by serverId, not by the local id.
  @Override
  public int deleteById(final long serverId) {
    return execute(__preparedStmtOfDeleteByServerId, serverId);
  }

  // Removes only the rows never sent to the server (negative serverId).
  @Override
  public void deleteAll() {
    execute(__preparedStmtOfDeleteNegativeServerId, null);
  }

  // Removes the rows flagged deleted.
  @Override
  public void purge() {
    execute(__preparedStmtOfDeleteDeleted, null);
  }

  @Override
  public List<DalnoTixDb> findByCarId(final long carId) {
    // Rows flagged deleted are left out, whatever their serverId.
    return queryList("SELECT * FROM other_spendings WHERE carId = ? AND deleted = 0", carId);
  }

  @Override
  public List<DalnoTixDb> findLocalByCarId(final long carId) {
    return queryList("SELECT * FROM other_spendings WHERE deleted = 0 AND serverId < 0 AND carId = ?", carId);
  }

  @Override
  public DalnoTixDb findLast(final long carId) {
    // Picks the row with the highest local id for the car, not the one with the latest datetime.
    return queryOne("SELECT * FROM other_spendings WHERE carId = ? AND deleted = 0 ORDER BY id DESC LIMIT 1", carId);
  }

  @Override
  public DalnoTixDb findByServerId(final long serverId) {
    // There is no deleted filter here, so a row flagged deleted is still found.
    return queryOne("SELECT * FROM other_spendings WHERE serverId = ?", serverId);
  }

  @Override
  public List<Long> findDeletedServerIds() {
    // The serverId > 0 test leaves out flagged rows whose serverId is zero or negative.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT serverId FROM other_spendings WHERE deleted = 1 AND serverId > 0", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is serverId, the only column selected.
        _result.add(_cursor.getLong(0));
      }
      return _result;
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
