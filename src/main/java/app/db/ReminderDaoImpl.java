/*
 * Stores, reads and removes reminder rows in the SQLite table reminders through Room's
 * RoomDatabase. Single RemindersDb writes go through three adapters (insert, update, delete by
 * id), and each runs in its own transaction that commits only if the adapter call returns
 * normally. Bulk deletes use three shared prepared statements, each acquired at the start of a
 * call and released in finally. Readers run a SELECT, look up column positions by name, and
 * rebuild RemindersDb objects field by field. The column order in the INSERT and UPDATE text, the
 * bind indices and the RemindersDb constructor arguments all follow one table layout and must
 * change together.
 */
package app.db;

import android.database.Cursor;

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
 * Every public method calls assertNotSuspendingTransaction() on the shared database before it
 * touches any statement, so all reads and writes go through that one RoomDatabase.
 */
public final class ReminderDaoImpl implements TransactionDao {
  /**
   * The one connection owner for every adapter, statement and query below. beginTransaction(),
   * setTransactionSuccessful() and endTransaction() are all called on this object, so the
   * transaction a write method opens is the one its adapter or statement runs in.
   */
  private final RoomDatabase database;

  /**
   * Used only by insertTransaction. It supplies the INSERT text and binds all twenty-one columns
   * of a reminder.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Used only by deleteTransaction. It matches rows by id alone, so the other fields of the
   * reminder passed in have no effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Used only by updateTransaction. It rewrites every column of the row whose id equals the
   * reminder's id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Used only by countByAccount, which binds its long argument as the serverId to match.
   */
  private final SharedSQLiteStatement deleteByServerIdStatement;

  /**
   * Used only by deleteAll. Its text takes no arguments.
   */
  private final SharedSQLiteStatement deleteDeletedStatement;

  /**
   * Used only by reset. Its text takes no arguments.
   */
  private final SharedSQLiteStatement deleteNegativeServerIdStatement;

  /**
   * Builds the adapters and shared statements but runs no SQL. Each anonymous class only returns
   * its SQL text from createQuery(), and Room uses that text when the adapter or statement is
   * first used in one of the methods below.
   */
  public ReminderDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and passes any other id through. A reminder
        // with id 0 is therefore stored with a NULL id and the table picks the key, while id 7 is
        // written as 7. INSERT OR ABORT makes a constraint conflict fail the statement, which ends
        // insertTransaction with an exception. The list has twenty-one column names and twenty-one
        // placeholders, matching indices 1 to 21 in bind below.
        return "INSERT OR ABORT INTO `reminders` (`id`,`serverId`,`type`,`categoryId`,`subcategoryId`,`carId`,`isRepeat`,`mileage`,`created`,`odometerData`,`distanceInterval`,`periodId`,`date`,`priority`,`custom`,`expired`,`completed`,`notes`,`timestamp`,`dirty`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        // The adapter's untyped entry point casts to RemindersDb and forwards to the typed
        // overload. Passing any other type throws ClassCastException here, before anything is
        // bound.
        bind(statement, (RemindersDb) entity);
      }

      // Binds the reminder's columns in table order
      public void bind(final SupportSQLiteStatement statement, final RemindersDb entity) {
        // The raw id is bound even when it is 0. The nullif in the INSERT text, not this method,
        // decides whether the table assigns a fresh key.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        statement.bindLong(3, entity.getType());
        // Nullable fields take the bindNull(index) branch when null, so bindLong and bindString only ever receive
        // non-null values.
        if (entity.getCategoryId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCategoryId());
        }
        if (entity.getSubcategoryId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSubcategoryId());
        }
        statement.bindLong(6, entity.getCarId());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers turn them back with != 0, so true round-trips
        // as 1 and reads back as true.
        _tmp = entity.isRepeat() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, entity.getMileage());
        statement.bindLong(9, entity.getCreated());
        if (entity.getOdometerData() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getOdometerData());
        }
        if (entity.getDistanceInterval() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDistanceInterval());
        }
        if (entity.getPeriodId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPeriodId());
        }
        if (entity.getDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getDate());
        }
        // Priority is a plain int and always bound, unlike the nullable Long and Integer fields
        // around it.
        statement.bindLong(14, entity.getPriority());
        if (entity.getCustom() == null) {
          statement.bindNull(15);
        } else {
          // custom and notes are the only text columns. They use bindString when present and
          // bindNull otherwise, so an empty string and null stay distinct in storage.
          statement.bindString(15, entity.getCustom());
        }
        final int _tmp_1;
        _tmp_1 = entity.getExpired() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getCompleted() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getNotes() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNotes());
        }
        // Index 19 must stay in step with the nineteenth name in the INSERT column list. Shifting
        // one index without the other writes values into the wrong column with no error.
        statement.bindLong(19, entity.getTimestamp());
        final int _tmp_3;
        _tmp_3 = entity.getDirty() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        final int _tmp_4;
        // deleted is the last column (index 21). The readers treat 1 as a flagged row, and
        // listAll, deleteAll and the deleted = 0 filters all depend on it.
        _tmp_4 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
      }
    };
    // Deletes by primary key only. handle() returns how many rows the DELETE removed, so a
    // reminder whose id is not in the table gives 0.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminders` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (RemindersDb) entity);
      }

      public void bind(final SupportSQLiteStatement statement, final RemindersDb entity) {
        // The single placeholder is the WHERE id value. No other field of the reminder is read.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 21 set every column, including id, and placeholder 22 picks the row by
        // id. Because the same entity id fills both id slots, the key of the matched row is
        // written back unchanged. UPDATE OR ABORT makes a constraint conflict raise an exception
        // instead of changing the row.
        return "UPDATE OR ABORT `reminders` SET `id` = ?,`serverId` = ?,`type` = ?,`categoryId` = ?,`subcategoryId` = ?,`carId` = ?,`isRepeat` = ?,`mileage` = ?,`created` = ?,`odometerData` = ?,`distanceInterval` = ?,`periodId` = ?,`date` = ?,`priority` = ?,`custom` = ?,`expired` = ?,`completed` = ?,`notes` = ?,`timestamp` = ?,`dirty` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (RemindersDb) entity);
      }

      // Binds all columns, then the id again for the WHERE clause
      public void bind(final SupportSQLiteStatement statement, final RemindersDb entity) {
        // Indices 1 to 21 follow the same order and null handling as the insert binding, so the
        // two bind methods change together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        statement.bindLong(3, entity.getType());
        if (entity.getCategoryId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCategoryId());
        }
        if (entity.getSubcategoryId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSubcategoryId());
        }
        statement.bindLong(6, entity.getCarId());
        final int _tmp;
        _tmp = entity.isRepeat() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, entity.getMileage());
        statement.bindLong(9, entity.getCreated());
        if (entity.getOdometerData() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getOdometerData());
        }
        if (entity.getDistanceInterval() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDistanceInterval());
        }
        if (entity.getPeriodId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPeriodId());
        }
        if (entity.getDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getDate());
        }
        statement.bindLong(14, entity.getPriority());
        if (entity.getCustom() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCustom());
        }
        final int _tmp_1;
        _tmp_1 = entity.getExpired() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getCompleted() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getNotes() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNotes());
        }
        statement.bindLong(19, entity.getTimestamp());
        final int _tmp_3;
        _tmp_3 = entity.getDirty() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        // The twenty-second placeholder is the WHERE key. A reminder whose id matches no stored
        // row updates nothing, and updateTransaction then returns 0.
        statement.bindLong(22, entity.getId());
      }
    };
    // Each of these statements is taken with acquire() and handed back with release() in the methods that use
    // it. The text is fixed here, so only serverId takes an argument.
    this.deleteByServerIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row whose serverId equals the bound value, which can be more than one row
        // if several share that serverId.
        return "DELETE FROM reminders WHERE serverId = ?";
      }
    };
    this.deleteDeletedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row whose deleted flag is 1, whatever its serverId or carId.
        return "DELETE FROM reminders WHERE deleted = 1";
      }
    };
    this.deleteNegativeServerIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row with a negative serverId, whatever its deleted flag.
        return "DELETE FROM reminders WHERE serverId < 0";
      }
    };
  }

  /**
   * No type converters are needed, because every column maps directly to a long, int, String or
   * boolean handled in the bind and read code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * setTransactionSuccessful() is reached only if insertAndReturnId() returns normally. An
   * exception skips setTransactionSuccessful() and goes straight to endTransaction()
   * in finally.
   */
  @Override
  public long insertTransaction(final RemindersDb reminder) {
    // assertNotSuspendingTransaction() and beginTransaction() sit before the try. If either
    // throws, endTransaction() is not reached.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new row. With id 0 and the nullif in the INSERT
      // text, this is the key the table assigned, which callers can use with findById.
      long _result = this.insertAdapter.insertAndReturnId(reminder);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Rewrites the stored row whose id matches the reminder's id and returns the number of rows
   * changed, 0 when no row has that id. A failed update rolls back because
   * setTransactionSuccessful() is skipped.
   */
  @Override
  public int updateTransaction(final RemindersDb reminder) {
    int _result = 0;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle() returns the affected-row count, and adding it to the starting 0 gives that count
      // unchanged.
      _result += this.updateAdapter.handle(reminder);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on both paths. It commits only if setTransactionSuccessful() was
      // reached, otherwise the change is rolled back.
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the row with the reminder's id inside its own transaction and returns how many rows
   * were removed, 0 when the id is absent.
   */
  @Override
  public int deleteTransaction(final RemindersDb reminder) {
    int _result = 0;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle() binds only the id through the delete adapter's bind method, so a reminder built
      // with just the right id is enough.
      _result += this.deleteAdapter.handle(reminder);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns every row whose deleted flag is 0, across all carId values and whether completed or
   * not. An empty table gives an empty list, never null.
   */
  @Override
  public List<RemindersDb> listPending() {
    final String _sql = "SELECT * FROM reminders WHERE deleted = 0";
    // The second argument is the number of placeholders. This query has none, so nothing is bound
    // before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The query runs outside any transaction opened here. The cursor is read in full below and
    // closed in finally.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column, so a schema that does not match fails before any row is
      // turned into an object.
      final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _columnIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _columnIndexOfSubcategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _columnIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _columnIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
      final int _columnIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _columnIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _columnIndexOfOdometerData = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerData");
      final int _columnIndexOfDistanceInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInterval");
      final int _columnIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "periodId");
      final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _columnIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _columnIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _columnIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _columnIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _columnIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _columnIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _columnIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _columnIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // getCount() sizes the list to the number of rows, and the loop adds exactly one item per
      // row.
      final List<RemindersDb> _result = new ArrayList<RemindersDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RemindersDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_columnIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_columnIndexOfServerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_columnIndexOfType);
        final Long _tmpCategoryId;
        // isNull is checked before getLong because a NULL column read as a long gives 0. Checking
        // first keeps a missing categoryId as null instead of turning it into 0.
        if (_cursor.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_columnIndexOfCategoryId);
        }
        final Long _tmpSubcategoryId;
        if (_cursor.isNull(_columnIndexOfSubcategoryId)) {
          _tmpSubcategoryId = null;
        } else {
          _tmpSubcategoryId = _cursor.getLong(_columnIndexOfSubcategoryId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_columnIndexOfCarId);
        final boolean _tmpIsRepeat;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfIsRepeat);
        // Any nonzero stored value reads as true: a stored 1 gives true and a stored 0 gives
        // false.
        _tmpIsRepeat = _tmp != 0;
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_columnIndexOfMileage);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_columnIndexOfCreated);
        final Integer _tmpOdometerData;
        if (_cursor.isNull(_columnIndexOfOdometerData)) {
          _tmpOdometerData = null;
        } else {
          _tmpOdometerData = _cursor.getInt(_columnIndexOfOdometerData);
        }
        final Integer _tmpDistanceInterval;
        if (_cursor.isNull(_columnIndexOfDistanceInterval)) {
          _tmpDistanceInterval = null;
        } else {
          _tmpDistanceInterval = _cursor.getInt(_columnIndexOfDistanceInterval);
        }
        final Long _tmpPeriodId;
        if (_cursor.isNull(_columnIndexOfPeriodId)) {
          _tmpPeriodId = null;
        } else {
          _tmpPeriodId = _cursor.getLong(_columnIndexOfPeriodId);
        }
        final Long _tmpDate;
        if (_cursor.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_columnIndexOfDate);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_columnIndexOfPriority);
        final String _tmpCustom;
        if (_cursor.isNull(_columnIndexOfCustom)) {
          _tmpCustom = null;
        } else {
          _tmpCustom = _cursor.getString(_columnIndexOfCustom);
        }
        final boolean _tmpExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_columnIndexOfExpired);
        _tmpExpired = _tmp_1 != 0;
        final boolean _tmpCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_columnIndexOfCompleted);
        _tmpCompleted = _tmp_2 != 0;
        final String _tmpNotes;
        if (_cursor.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_columnIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfDirty);
        _tmpDirty = _tmp_3 != 0;
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_columnIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        // The arguments are passed in table column order. The constructor's parameter order must
        // match this call, or values land in the wrong fields without any error.
        _item = new RemindersDb(_tmpId,_tmpServerId,_tmpType,_tmpCategoryId,_tmpSubcategoryId,_tmpCarId,_tmpIsRepeat,_tmpMileage,_tmpCreated,_tmpOdometerData,_tmpDistanceInterval,_tmpPeriodId,_tmpDate,_tmpPriority,_tmpCustom,_tmpExpired,_tmpCompleted,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when building a row throws. release() on the
      // query runs after it on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the argument as carId and returns that car's rows that are neither completed nor flagged
   * deleted. A car with no such rows gives an empty list.
   */
  @Override
  public List<RemindersDb> listByCategory(final long carId) {
    final String _sql = "SELECT * FROM reminders WHERE carId =? AND completed = 0 AND deleted = 0";
    // Declares one placeholder, which is filled at index 1 just below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single ? in the WHERE clause is carId. completed and deleted are fixed at 0 in the text
    // itself.
    _statement.bindLong(_argIndex, carId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _columnIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _columnIndexOfSubcategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _columnIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _columnIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
      final int _columnIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _columnIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _columnIndexOfOdometerData = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerData");
      final int _columnIndexOfDistanceInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInterval");
      final int _columnIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "periodId");
      final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _columnIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _columnIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _columnIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _columnIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _columnIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _columnIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _columnIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _columnIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // The row mapping from here on is the same as in listPending. Only the WHERE clause and its
      // bound value differ.
      final List<RemindersDb> _result = new ArrayList<RemindersDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RemindersDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_columnIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_columnIndexOfServerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_columnIndexOfType);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_columnIndexOfCategoryId);
        }
        final Long _tmpSubcategoryId;
        if (_cursor.isNull(_columnIndexOfSubcategoryId)) {
          _tmpSubcategoryId = null;
        } else {
          _tmpSubcategoryId = _cursor.getLong(_columnIndexOfSubcategoryId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_columnIndexOfCarId);
        final boolean _tmpIsRepeat;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfIsRepeat);
        _tmpIsRepeat = _tmp != 0;
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_columnIndexOfMileage);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_columnIndexOfCreated);
        final Integer _tmpOdometerData;
        if (_cursor.isNull(_columnIndexOfOdometerData)) {
          _tmpOdometerData = null;
        } else {
          _tmpOdometerData = _cursor.getInt(_columnIndexOfOdometerData);
        }
        final Integer _tmpDistanceInterval;
        if (_cursor.isNull(_columnIndexOfDistanceInterval)) {
          _tmpDistanceInterval = null;
        } else {
          _tmpDistanceInterval = _cursor.getInt(_columnIndexOfDistanceInterval);
        }
        final Long _tmpPeriodId;
        if (_cursor.isNull(_columnIndexOfPeriodId)) {
          _tmpPeriodId = null;
        } else {
          _tmpPeriodId = _cursor.getLong(_columnIndexOfPeriodId);
        }
        final Long _tmpDate;
        if (_cursor.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_columnIndexOfDate);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_columnIndexOfPriority);
        final String _tmpCustom;
        if (_cursor.isNull(_columnIndexOfCustom)) {
          _tmpCustom = null;
        } else {
          _tmpCustom = _cursor.getString(_columnIndexOfCustom);
        }
        final boolean _tmpExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_columnIndexOfExpired);
        _tmpExpired = _tmp_1 != 0;
        final boolean _tmpCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_columnIndexOfCompleted);
        _tmpCompleted = _tmp_2 != 0;
        final String _tmpNotes;
        if (_cursor.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_columnIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfDirty);
        _tmpDirty = _tmp_3 != 0;
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_columnIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        // Each matching row becomes one RemindersDb. Boolean columns such as completed come back
        // as false here because the query already required 0.
        _item = new RemindersDb(_tmpId,_tmpServerId,_tmpType,_tmpCategoryId,_tmpSubcategoryId,_tmpCarId,_tmpIsRepeat,_tmpMileage,_tmpCreated,_tmpOdometerData,_tmpDistanceInterval,_tmpPeriodId,_tmpDate,_tmpPriority,_tmpCustom,_tmpExpired,_tmpCompleted,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before release() hands the query object back. Both run whether the
      // loop finishes or a column read throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for the bound carId whose serverId is negative and whose deleted flag is 0.
   * Positive and zero serverId rows are left out, as are rows flagged deleted.
   */
  @Override
  public List<RemindersDb> listByMonth(final long carId) {
    final String _sql = "SELECT * FROM reminders WHERE deleted = 0 AND serverId < 0 AND carId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // carId is the last condition but the only placeholder, so it still binds at index 1.
    _statement.bindLong(_argIndex, carId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _columnIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _columnIndexOfSubcategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _columnIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _columnIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
      final int _columnIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _columnIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _columnIndexOfOdometerData = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerData");
      final int _columnIndexOfDistanceInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInterval");
      final int _columnIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "periodId");
      final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _columnIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _columnIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _columnIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _columnIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _columnIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _columnIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _columnIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _columnIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // As in the other readers, an empty cursor yields an empty list, not null.
      final List<RemindersDb> _result = new ArrayList<RemindersDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RemindersDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_columnIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_columnIndexOfServerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_columnIndexOfType);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_columnIndexOfCategoryId);
        }
        final Long _tmpSubcategoryId;
        if (_cursor.isNull(_columnIndexOfSubcategoryId)) {
          _tmpSubcategoryId = null;
        } else {
          _tmpSubcategoryId = _cursor.getLong(_columnIndexOfSubcategoryId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_columnIndexOfCarId);
        final boolean _tmpIsRepeat;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfIsRepeat);
        _tmpIsRepeat = _tmp != 0;
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_columnIndexOfMileage);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_columnIndexOfCreated);
        final Integer _tmpOdometerData;
        if (_cursor.isNull(_columnIndexOfOdometerData)) {
          _tmpOdometerData = null;
        } else {
          _tmpOdometerData = _cursor.getInt(_columnIndexOfOdometerData);
        }
        final Integer _tmpDistanceInterval;
        if (_cursor.isNull(_columnIndexOfDistanceInterval)) {
          _tmpDistanceInterval = null;
        } else {
          _tmpDistanceInterval = _cursor.getInt(_columnIndexOfDistanceInterval);
        }
        final Long _tmpPeriodId;
        if (_cursor.isNull(_columnIndexOfPeriodId)) {
          _tmpPeriodId = null;
        } else {
          _tmpPeriodId = _cursor.getLong(_columnIndexOfPeriodId);
        }
        final Long _tmpDate;
        if (_cursor.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_columnIndexOfDate);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_columnIndexOfPriority);
        final String _tmpCustom;
        if (_cursor.isNull(_columnIndexOfCustom)) {
          _tmpCustom = null;
        } else {
          _tmpCustom = _cursor.getString(_columnIndexOfCustom);
        }
        final boolean _tmpExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_columnIndexOfExpired);
        _tmpExpired = _tmp_1 != 0;
        final boolean _tmpCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_columnIndexOfCompleted);
        _tmpCompleted = _tmp_2 != 0;
        final String _tmpNotes;
        if (_cursor.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_columnIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfDirty);
        _tmpDirty = _tmp_3 != 0;
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_columnIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        // serverId here is always below zero because of the WHERE clause. reset() deletes exactly
        // this kind of row across all cars.
        _item = new RemindersDb(_tmpId,_tmpServerId,_tmpType,_tmpCategoryId,_tmpSubcategoryId,_tmpCarId,_tmpIsRepeat,_tmpMileage,_tmpCreated,_tmpOdometerData,_tmpDistanceInterval,_tmpPeriodId,_tmpDate,_tmpPriority,_tmpCustom,_tmpExpired,_tmpCompleted,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds accountId into the carId placeholder and returns every non-deleted row for it. Completed
   * rows are included, unlike listByCategory, which also requires completed = 0.
   */
  @Override
  public List<RemindersDb> listByAccount(final long accountId) {
    final String _sql = "SELECT * FROM reminders WHERE carId =? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter is matched against the carId column. Any long is accepted, and a value
    // matching no row gives an empty list.
    _statement.bindLong(_argIndex, accountId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _columnIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _columnIndexOfSubcategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _columnIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _columnIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
      final int _columnIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _columnIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _columnIndexOfOdometerData = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerData");
      final int _columnIndexOfDistanceInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInterval");
      final int _columnIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "periodId");
      final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _columnIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _columnIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _columnIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _columnIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _columnIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _columnIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _columnIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _columnIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // The row mapping matches the other readers field for field, so a column added to the table
      // must be added in each of them.
      final List<RemindersDb> _result = new ArrayList<RemindersDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RemindersDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_columnIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_columnIndexOfServerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_columnIndexOfType);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_columnIndexOfCategoryId);
        }
        final Long _tmpSubcategoryId;
        if (_cursor.isNull(_columnIndexOfSubcategoryId)) {
          _tmpSubcategoryId = null;
        } else {
          _tmpSubcategoryId = _cursor.getLong(_columnIndexOfSubcategoryId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_columnIndexOfCarId);
        final boolean _tmpIsRepeat;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfIsRepeat);
        _tmpIsRepeat = _tmp != 0;
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_columnIndexOfMileage);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_columnIndexOfCreated);
        final Integer _tmpOdometerData;
        if (_cursor.isNull(_columnIndexOfOdometerData)) {
          _tmpOdometerData = null;
        } else {
          _tmpOdometerData = _cursor.getInt(_columnIndexOfOdometerData);
        }
        final Integer _tmpDistanceInterval;
        if (_cursor.isNull(_columnIndexOfDistanceInterval)) {
          _tmpDistanceInterval = null;
        } else {
          _tmpDistanceInterval = _cursor.getInt(_columnIndexOfDistanceInterval);
        }
        final Long _tmpPeriodId;
        if (_cursor.isNull(_columnIndexOfPeriodId)) {
          _tmpPeriodId = null;
        } else {
          _tmpPeriodId = _cursor.getLong(_columnIndexOfPeriodId);
        }
        final Long _tmpDate;
        if (_cursor.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_columnIndexOfDate);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_columnIndexOfPriority);
        final String _tmpCustom;
        if (_cursor.isNull(_columnIndexOfCustom)) {
          _tmpCustom = null;
        } else {
          _tmpCustom = _cursor.getString(_columnIndexOfCustom);
        }
        final boolean _tmpExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_columnIndexOfExpired);
        _tmpExpired = _tmp_1 != 0;
        final boolean _tmpCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_columnIndexOfCompleted);
        _tmpCompleted = _tmp_2 != 0;
        final String _tmpNotes;
        if (_cursor.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_columnIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfDirty);
        _tmpDirty = _tmp_3 != 0;
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_columnIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        // Each row becomes one RemindersDb with the same null handling as listPending: nullable
        // numeric and text columns keep null, and flags become true only for nonzero values.
        _item = new RemindersDb(_tmpId,_tmpServerId,_tmpType,_tmpCategoryId,_tmpSubcategoryId,_tmpCarId,_tmpIsRepeat,_tmpMileage,_tmpCreated,_tmpOdometerData,_tmpDistanceInterval,_tmpPeriodId,_tmpDate,_tmpPriority,_tmpCustom,_tmpExpired,_tmpCompleted,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the serverId values, not whole rows, for reminders flagged deleted whose serverId
   * is positive. For example, rows (deleted 1, serverId 5), (deleted 1, serverId -2) and (deleted
   * 0, serverId 9) give the list [5].
   */
  @Override
  public List<Long> listAll() {
    final String _sql = "SELECT serverId FROM reminders WHERE deleted = 1 AND serverId > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list holds boxed Long values because the reader below allows for a NULL column.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is the only selected column. A NULL serverId fails serverId > 0 in SQL, so rows
        // reaching this check come from the filter with a value present.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row with a negative serverId in one transaction. The number of rows removed is
   * not returned.
   */
  @Override
  public void reset() {
    this.database.assertNotSuspendingTransaction();
    // _stmt is taken with acquire() before beginTransaction() and the try. Once the try is
    // entered, release(_stmt) runs in finally after endTransaction() on every path, so the
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteNegativeServerIdStatement.acquire();
    this.database.beginTransaction();
    try {
      // executeUpdateDelete() reports a count, but this method ignores it. Zero matching rows is
      // not an error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteNegativeServerIdStatement.release(_stmt);
    }
  }

  /**
   * Removes only rows whose deleted flag is 1, not every row in the table. Rows with deleted 0
   * remain, and the count removed is not returned.
   */
  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteDeletedStatement.acquire();
    this.database.beginTransaction();
    try {
      // Runs the shared statement with no bindings, since its text has no placeholders.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      // endTransaction() comes before release(). If the delete threw, setTransactionSuccessful()
      // was skipped and the transaction rolls back before the statement is handed back.
      this.database.endTransaction();
      this.deleteDeletedStatement.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose serverId equals the argument and returns how many were removed. For
   * example, three rows with serverId 42 give 3 for an argument of 42, and a value matching
   * nothing gives 0.
   */
  @Override
  public int countByAccount(final long carId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByServerIdStatement.acquire();
    int _argIndex = 1;
    // The value is bound at index 1 before beginTransaction(), outside the try. The statement text has exactly
    // one placeholder.
    _stmt.bindLong(_argIndex, carId);
    this.database.beginTransaction();
    try {
      // The count comes from the DELETE itself, so it reflects rows actually removed in this
      // transaction.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      // The commit or rollback happens first, then release() returns the statement for the next
      // call, matching the order in reset and deleteAll.
      this.database.endTransaction();
      this.deleteByServerIdStatement.release(_stmt);
    }
  }

  // Returns null when no reminder has the given id
  @Override
  public RemindersDb findById(final long eventId) {
    // LIMIT 1 caps the cursor at one row, so only moveToFirst is needed and no list is built.
    final String _sql = "SELECT * FROM reminders WHERE id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _columnIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _columnIndexOfSubcategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _columnIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _columnIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
      final int _columnIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _columnIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _columnIndexOfOdometerData = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerData");
      final int _columnIndexOfDistanceInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInterval");
      final int _columnIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "periodId");
      final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _columnIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _columnIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _columnIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _columnIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _columnIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _columnIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _columnIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _columnIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final RemindersDb _result;
      // moveToFirst() is false on an empty cursor, which is the path that leaves _result null. The
      // mapping inside the branch is the same as in the list readers.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_columnIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_columnIndexOfServerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_columnIndexOfType);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_columnIndexOfCategoryId);
        }
        final Long _tmpSubcategoryId;
        if (_cursor.isNull(_columnIndexOfSubcategoryId)) {
          _tmpSubcategoryId = null;
        } else {
          _tmpSubcategoryId = _cursor.getLong(_columnIndexOfSubcategoryId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_columnIndexOfCarId);
        final boolean _tmpIsRepeat;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfIsRepeat);
        _tmpIsRepeat = _tmp != 0;
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_columnIndexOfMileage);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_columnIndexOfCreated);
        final Integer _tmpOdometerData;
        if (_cursor.isNull(_columnIndexOfOdometerData)) {
          _tmpOdometerData = null;
        } else {
          _tmpOdometerData = _cursor.getInt(_columnIndexOfOdometerData);
        }
        final Integer _tmpDistanceInterval;
        if (_cursor.isNull(_columnIndexOfDistanceInterval)) {
          _tmpDistanceInterval = null;
        } else {
          _tmpDistanceInterval = _cursor.getInt(_columnIndexOfDistanceInterval);
        }
        final Long _tmpPeriodId;
        if (_cursor.isNull(_columnIndexOfPeriodId)) {
          _tmpPeriodId = null;
        } else {
          _tmpPeriodId = _cursor.getLong(_columnIndexOfPeriodId);
        }
        final Long _tmpDate;
        if (_cursor.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_columnIndexOfDate);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_columnIndexOfPriority);
        final String _tmpCustom;
        if (_cursor.isNull(_columnIndexOfCustom)) {
          _tmpCustom = null;
        } else {
          _tmpCustom = _cursor.getString(_columnIndexOfCustom);
        }
        final boolean _tmpExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_columnIndexOfExpired);
        _tmpExpired = _tmp_1 != 0;
        final boolean _tmpCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_columnIndexOfCompleted);
        _tmpCompleted = _tmp_2 != 0;
        final String _tmpNotes;
        if (_cursor.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_columnIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfDirty);
        _tmpDirty = _tmp_3 != 0;
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_columnIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        // Only the one row is mapped. Its deleted flag is not filtered, so a reminder flagged
        // deleted is still returned here, unlike the list readers that require deleted = 0.
        _result = new RemindersDb(_tmpId,_tmpServerId,_tmpType,_tmpCategoryId,_tmpSubcategoryId,_tmpCarId,_tmpIsRepeat,_tmpMileage,_tmpCreated,_tmpOdometerData,_tmpDistanceInterval,_tmpPeriodId,_tmpDate,_tmpPriority,_tmpCustom,_tmpExpired,_tmpCompleted,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run on both the found and the not-found path, and when a column read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
