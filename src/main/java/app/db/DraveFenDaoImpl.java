/*
 * Stores dated mileage rows in the mileage_history table through Room; each row belongs to a car
 * and may have a null serverId. Writes go through cached insert and update adapters that share
 * bindColumns, or through four shared delete statements run by execute. Reads bind at most one
 * value into a pooled query and map the rows with readRow and readRows. observeAll differs from
 * the rest: it returns LiveData whose query reruns whenever the table changes, and it holds its
 * pooled statement until its callable is collected.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the mileage_history table behind ItemDao. The entity's `from` field is stored in
 * the createFrom column. Every write runs in its own transaction, and every read closes its cursor
 * and releases its pooled query in finally.
 */
public final class DraveFenDaoImpl implements ItemDao {
  /**
   * The database that every adapter and statement here is bound to; it also opens the transactions
   * that the writes run in.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DraveFenDb> __insertionAdapterOfDraveFenDb;

  private final EntityDeletionOrUpdateAdapter<DraveFenDb> __updateAdapterOfDraveFenDb;

  /**
   * The four delete statements below are compiled once and shared; execute acquires and releases
   * them around every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeleted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCarId;

  public DraveFenDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) lets the table generate the key for an id of 0.
    this.__insertionAdapterOfDraveFenDb = new EntityInsertionAdapter<DraveFenDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means an item whose id already exists overwrites that row. Example: id 0 gets
        // a generated key, while id 12 replaces row 12.
        return "INSERT OR REPLACE INTO `mileage_history` (`id`,`serverId`,`carId`,`datetime`,`mileage`,`createFrom`,`timestamp`,`dirty`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DraveFenDb entity) {
        bindColumns(statement, entity);
      }
    };
    // Parameter 10 is the WHERE id, taken from the same item as parameter 1.
    this.__updateAdapterOfDraveFenDb = new EntityDeletionOrUpdateAdapter<DraveFenDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint clash makes the statement fail with an exception,
        // unlike the insert, which replaces the row.
        return "UPDATE OR ABORT `mileage_history` SET `id` = ?,`serverId` = ?,`carId` = ?,`datetime` = ?,`mileage` = ?,`createFrom` = ?,`timestamp` = ?,`dirty` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DraveFenDb entity) {
        bindColumns(statement, entity);
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM mileage_history";
      }
    };
    this.__preparedStmtOfDeleteDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM mileage_history WHERE deleted = 1";
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM mileage_history WHERE serverId = ?";
      }
    };
    this.__preparedStmtOfDeleteByCarId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM mileage_history WHERE carId = ?";
      }
    };
  }

  // Positions 1 to 9 follow the column lists of the insert and update statements.
  private static void bindColumns(final SupportSQLiteStatement statement, final DraveFenDb entity) {
    statement.bindLong(1, entity.getId());
    // A null serverId is stored as SQL NULL, not as 0, so it matches none of the serverId
    // comparisons in the queries below.
    if (entity.getServerId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, entity.getServerId());
    }
    statement.bindLong(3, entity.getCarId());
    statement.bindLong(4, entity.getDatetime());
    statement.bindLong(5, entity.getMileage());
    if (entity.getFrom() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getFrom());
    }
    statement.bindLong(7, entity.getTimestamp());
    // Booleans are stored as 1 or 0; readRow turns any nonzero value back into true.
    statement.bindLong(8, entity.getDirty() ? 1 : 0);
    statement.bindLong(9, entity.getDeleted() ? 1 : 0);
  }

  // Columns are looked up by name, so the column order of SELECT * does not matter.
  private static DraveFenDb readRow(final Cursor _cursor) {
    // These two indices are kept in locals because each is used twice, once for the null check and
    // once for the read.
    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
    final int _cursorIndexOfCreateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "createFrom");
    return new DraveFenDb(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getLong(_cursorIndexOfServerId),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "carId")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "datetime")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "mileage")),
        _cursor.isNull(_cursorIndexOfCreateFrom) ? null : _cursor.getString(_cursorIndexOfCreateFrom),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "dirty")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")) != 0);
  }

  /**
   * Walks forward from the cursor's current position, so it must get a cursor that sits before its
   * first row. It neither resets nor closes the cursor; the caller closes it.
   */
  private static List<DraveFenDb> readRows(final Cursor _cursor) {
    final List<DraveFenDb> _result = new ArrayList<DraveFenDb>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(readRow(_cursor));
    }
    return _result;
  }

  // A null value runs the statement with no argument bound.
  private List<DraveFenDb> queryList(final String _sql, final Long value) {
    // The slot count must match the placeholders: 0 for the unfiltered SQL that callers pass with
    // null, and 1 otherwise.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, value == null ? 0 : 1);
    if (value != null) {
      _statement.bindLong(1, value);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private DraveFenDb queryOne(final String _sql, final long value) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No match yields null; when several rows match, only the first is read.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs one shared statement in its own transaction and returns the number of rows affected. A
   * null value binds nothing, for statements that have no placeholder. The statement goes back to
   * its pool after the transaction ends, even on failure.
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
  public long insert(final DraveFenDb draveFenDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row.
      final long _result = __insertionAdapterOfDraveFenDb.insertAndReturnId(draveFenDb);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<DraveFenDb> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction, so a failure on any item rolls back the whole list; one
      // id comes back per item.
      final List<Long> _result = __insertionAdapterOfDraveFenDb.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DraveFenDb draveFenDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when no row has the item's id.
      final int _total = __updateAdapterOfDraveFenDb.handle(draveFenDb);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DraveFenDb findByServerId(final long serverId) {
    // There is no deleted filter here, so a row flagged deleted is still found.
    return queryOne("SELECT * FROM mileage_history WHERE serverId = ?", serverId);
  }

  // The oldest reading of the car.
  @Override
  public DraveFenDb findFirst(final long carId) {
    // Ties on datetime go to the lower id. Example: rows with ids 3 and 5 at the same datetime
    // give 3 here and 5 from findLast.
    return queryOne("SELECT * FROM mileage_history WHERE carId = ? AND deleted = 0 ORDER BY datetime ASC, id ASC LIMIT 1", carId);
  }

  // The newest reading of the car.
  @Override
  public DraveFenDb findLast(final long carId) {
    return queryOne("SELECT * FROM mileage_history WHERE carId = ? AND deleted = 0 ORDER BY datetime DESC, id DESC LIMIT 1", carId);
  }

  @Override
  public List<DraveFenDb> findByCarId(final long carId) {
    // There is no tie-break on id, so rows that share a datetime come back in no fixed order.
    return queryList("SELECT * FROM mileage_history WHERE carId = ? AND deleted = 0 ORDER BY datetime DESC", carId);
  }

  @Override
  public List<DraveFenDb> getAll() {
    // Passes null, so the query is acquired with no argument slot and returns every unflagged row
    // of every car.
    return queryList("SELECT * FROM mileage_history WHERE deleted = 0", null);
  }

  // Rows known to the server that were changed here.
  @Override
  public List<DraveFenDb> listPending() {
    // A NULL serverId fails serverId > 0, so such rows never appear here. Rows with serverId 0 or
    // NULL are also left out of getAllOrdered.
    return queryList("SELECT * FROM mileage_history WHERE deleted = 0 AND serverId > 0 AND dirty = 1", null);
  }

  // Rows not yet sent to the server (negative serverId).
  @Override
  public List<DraveFenDb> getAllOrdered() {
    // Sorted oldest first, with no tie-break on equal datetimes.
    return queryList("SELECT * FROM mileage_history WHERE deleted = 0 AND serverId < 0 ORDER BY datetime", null);
  }

  // The query re-runs each time mileage_history is invalidated.
  @Override
  public LiveData<List<DraveFenDb>> observeAll() {
    // The statement is acquired once and reused by every rerun of the callable, so it is not
    // released after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mileage_history WHERE deleted = 0 ORDER BY datetime DESC", 0);
    // The false argument runs the query outside a transaction; the array names the table whose
    // changes trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mileage_history"}, false, new Callable<List<DraveFenDb>>() {
      @Override
      public List<DraveFenDb> call() {
        // Each rerun opens a fresh cursor and closes it, so readRows always starts before the
        // first row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readRows(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the callable is garbage collected, since the
        // LiveData may rerun it at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Removes every row, including unsynced rows and rows flagged deleted.
    execute(__preparedStmtOfDeleteAll, null);
  }

  // Removes the rows flagged deleted.
  @Override
  public void reset() {
    execute(__preparedStmtOfDeleteDeleted, null);
  }

  // Deletes by serverId, not by the local id.
  @Override
  public int deleteById(final long serverId) {
    return execute(__preparedStmtOfDeleteByServerId, serverId);
  }

  @Override
  public int deleteByCarId(final long carId) {
    // Removes every row of the car, flagged or not, and returns how many rows went.
    return execute(__preparedStmtOfDeleteByCarId, carId);
  }

  // One placeholder per id, each bound as a parameter.
  @Override
  public int countByServerIds(final List<Long> serverIds) {
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("SELECT COUNT(*) FROM mileage_history WHERE serverId IN (");
    // Example: three ids build IN (?,?,?), and the loop below binds them to positions 1, 2 and 3.
    StringUtil.appendPlaceholders(_sql, serverIds.size());
    _sql.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), serverIds.size());
    int _argIndex = 1;
    for (Long _item : serverIds) {
      // A null element throws here, because bindLong takes a primitive long and the Long is
      // unboxed.
      _statement.bindLong(_argIndex++, _item);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) without GROUP BY yields one row, so the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The server ids of the rows flagged deleted, which the next sync reports.
  @Override
  public List<Long> findDeletedServerIds() {
    // The serverId > 0 test leaves out flagged rows whose serverId is NULL, zero or negative.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT serverId FROM mileage_history WHERE deleted = 1 AND serverId > 0", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
