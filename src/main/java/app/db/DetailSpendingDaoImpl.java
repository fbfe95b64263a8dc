/*
 * Maps DetailSpendingDb entities to and from the detail_spendings SQLite table through Room,
 * implementing ReminderDao. Writes go through insertion and update adapters and shared delete
 * statements, each an anonymous subclass built once in the constructor that supplies its SQL
 * through createQuery. Every write runs in its own transaction, which commits only if the
 * statement returns without throwing. Reads bind their single argument into a pooled
 * RoomSQLiteQuery, walk the cursor and rebuild entities column by column, turning 0/1 integers
 * into booleans and NULL into null. Cursors, queries and shared statements are all released in
 * finally blocks so they can be reused by later calls.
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
 * Each ReminderDao method here is tied to the table only by the SQL inside its body. For example,
 * findById filters on serverId, deleteAll removes only rows flagged deleted, and countByUserId
 * deletes rows and returns how many it removed, so read each query before relying on a method's
 * name.
 */
public final class DetailSpendingDaoImpl implements ReminderDao {
  /**
   * Room database passed to every adapter and statement below; it opens the transactions the write
   * methods use and runs the read queries.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole entity with INSERT OR REPLACE; only insertReturningId uses it, because that
   * method needs the row id it returns.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Deletes one row by its id column; it binds nothing but the entity's id, so the entity's other
   * fields do not affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites every column of the row whose id equals the entity's id; insert() runs it and returns
   * its affected-row count.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Statement with no WHERE clause, so running it empties the whole table regardless of the dirty
   * or deleted flags.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Statement that removes every row belonging to one car, bound with the carId that listByUserId
   * and listByReminder also filter on.
   */
  private final SharedSQLiteStatement deleteByCarIdStatement;

  /**
   * Shared statement that removes rows by serverId; countByUserId binds and runs it.
   */
  private final SharedSQLiteStatement deleteByServerIdStatement;

  /**
   * Shared statement that purges rows whose deleted flag is 1; deleteAll runs it.
   */
  private final SharedSQLiteStatement deleteDeletedStatement;

  /**
   * Shared statement that removes rows with a negative serverId; reset runs it.
   */
  private final SharedSQLiteStatement deleteInvalidStatement;

  /**
   * Only creates the adapter and statement objects; each one hands its SQL to the Room base class
   * through createQuery when the base class compiles the statement.
   */
  public DetailSpendingDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DetailSpendingDb>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is written without a key
        // value rather than as key 0; id 12 binds 12. OR REPLACE makes SQLite delete any row that
        // clashes on a unique column before writing, so inserting id 12 again overwrites row 12
        // instead of failing.
        return "INSERT OR REPLACE INTO `detail_spendings` (`id`,`serverId`,`draveFenId`,`carId`,`datetime`,`mileage`,`priceUnit`,`isSelfService`,`isSamePurchasePlace`,`servicePrice`,`serviceName`,`serviceLocation`,`notes`,`timestamp`,`dirty`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DetailSpendingDb entity) {
        // Parameter positions follow the column list in createQuery one to one (1 is id, 16 is
        // deleted); adding or reordering a column means changing both places together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        // Nullable columns test the getter first and bind SQL NULL, because unboxing a null Long
        // for bindLong would throw NullPointerException.
        if (entity.getDraveFenId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDraveFenId());
        }
        statement.bindLong(4, entity.getCarId());
        statement.bindLong(5, entity.getDatetime());
        statement.bindLong(6, entity.getMileage());
        if (entity.getPriceUnit() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPriceUnit());
        }
        final Integer _tmp;
        // The nullable Boolean is stored in three states: null binds NULL, true binds 1 and false
        // binds 0, so an unknown value stays distinct from false when the row is read back.
        _tmp = entity.isSelfService() == null ? null : (entity.isSelfService() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = entity.isSamePurchasePlace() == null ? null : (entity.isSamePurchasePlace() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        // servicePrice is bound as a double; a null price binds NULL rather than 0.0, so a missing
        // price and a zero price remain different.
        if (entity.getServicePrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getServicePrice());
        }
        if (entity.getServiceName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getServiceName());
        }
        if (entity.getServiceLocation() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getServiceLocation());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNotes());
        }
        statement.bindLong(14, entity.getTimestamp());
        final int _tmp_2;
        // dirty and deleted are plain booleans, always written as 1 or 0 and never NULL. The
        // deleted = 0 and deleted = 1 filters in the queries below depend on exactly these two
        // values.
        _tmp_2 = entity.getDirty() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DetailSpendingDb>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `detail_spendings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DetailSpendingDb entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DetailSpendingDb>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE sets all sixteen columns, id included, on the row matched by WHERE id
        // = ?. If the new values clash with another row on a unique column, SQLite deletes that
        // other row instead of failing. An entity whose id matches no row changes nothing.
        return "UPDATE OR REPLACE `detail_spendings` SET `id` = ?,`serverId` = ?,`draveFenId` = ?,`carId` = ?,`datetime` = ?,`mileage` = ?,`priceUnit` = ?,`isSelfService` = ?,`isSamePurchasePlace` = ?,`servicePrice` = ?,`serviceName` = ?,`serviceLocation` = ?,`notes` = ?,`timestamp` = ?,`dirty` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DetailSpendingDb entity) {
        // Positions 1 to 16 are bound exactly as in insertAdapter; only position 17 is extra.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        if (entity.getDraveFenId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDraveFenId());
        }
        statement.bindLong(4, entity.getCarId());
        statement.bindLong(5, entity.getDatetime());
        statement.bindLong(6, entity.getMileage());
        if (entity.getPriceUnit() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPriceUnit());
        }
        final Integer _tmp;
        _tmp = entity.isSelfService() == null ? null : (entity.isSelfService() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = entity.isSamePurchasePlace() == null ? null : (entity.isSamePurchasePlace() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        if (entity.getServicePrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getServicePrice());
        }
        if (entity.getServiceName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getServiceName());
        }
        if (entity.getServiceLocation() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getServiceLocation());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNotes());
        }
        statement.bindLong(14, entity.getTimestamp());
        final int _tmp_2;
        _tmp_2 = entity.getDirty() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        // Position 17 fills the WHERE clause, so the row is found by the same id that is written
        // back into it.
        statement.bindLong(17, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from detail_spendings";
        return _query;
      }
    };
    this.deleteByCarIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from detail_spendings WHERE carId = ?";
        return _query;
      }
    };
    this.deleteByServerIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on serverId, not id. The removed count can be 0 when the value is absent, or
        // more than 1 if several rows share that serverId.
        final String _query = "DELETE FROM detail_spendings WHERE serverId = ?";
        return _query;
      }
    };
    this.deleteDeletedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // listAll reads serverIds from this same set of flagged rows, so once deleteAll has run,
        // listAll finds nothing until more rows are flagged.
        final String _query = "DELETE FROM detail_spendings WHERE deleted = 1";
        return _query;
      }
    };
    this.deleteInvalidStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row that listByReminder could return and also negative-serverId rows
        // flagged deleted; rows with serverId 0 are kept because 0 is not below 0.
        final String _query = "DELETE FROM detail_spendings WHERE serverId < 0";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to a primitive, a boxed number or a
   * String, so no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int insert(final DetailSpendingDb items) {
    // Room check that rejects this blocking call while a suspending (coroutine) transaction is
    // active on the database.
    database.assertNotSuspendingTransaction();
    int _total = 0;
    database.beginTransaction();
    try {
      // handle binds the entity into the UPDATE, executes it and returns the affected-row count,
      // which is added to _total.
      _total += updateAdapter.handle(items);
      // Marking success before endTransaction is what commits the change; if handle throws, this
      // line is skipped and endTransaction rolls the update back.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public DetailSpendingDb findById(final long id) {
    final String _sql = "SELECT * FROM detail_spendings WHERE serverId = ?";
    // Takes a pooled query sized for one bind argument; it is handed back to the pool in the
    // finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    // false keeps the live cursor instead of copying it into memory, and null means no
    // cancellation signal; the cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indices are looked up by column name, so SELECT * works whatever the table's physical
      // column order; a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfIsSelfService = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfService");
      final int _cursorIndexOfIsSamePurchasePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "isSamePurchasePlace");
      final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLocation");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final DetailSpendingDb _result;
      // There is no ORDER BY, so when several rows share the serverId, SQLite decides which one
      // comes first and the others are ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final long _tmpDatetime;
        _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        final String _tmpPriceUnit;
        if (_cursor.isNull(_cursorIndexOfPriceUnit)) {
          _tmpPriceUnit = null;
        } else {
          _tmpPriceUnit = _cursor.getString(_cursorIndexOfPriceUnit);
        }
        final Boolean _tmpIsSelfService;
        final Integer _tmp;
        // A NULL integer becomes a null Boolean and any nonzero value reads as true: stored 1
        // gives true, 0 gives false and NULL gives null.
        if (_cursor.isNull(_cursorIndexOfIsSelfService)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSelfService);
        }
        _tmpIsSelfService = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsSamePurchasePlace;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSamePurchasePlace)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSamePurchasePlace);
        }
        _tmpIsSamePurchasePlace = _tmp_1 == null ? null : _tmp_1 != 0;
        final Double _tmpServicePrice;
        if (_cursor.isNull(_cursorIndexOfServicePrice)) {
          _tmpServicePrice = null;
        } else {
          _tmpServicePrice = _cursor.getDouble(_cursorIndexOfServicePrice);
        }
        final String _tmpServiceName;
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _tmpServiceName = null;
        } else {
          _tmpServiceName = _cursor.getString(_cursorIndexOfServiceName);
        }
        final String _tmpServiceLocation;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocation = null;
        } else {
          _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDirty);
        // dirty and deleted come back as non-null booleans: 0 reads false and any other value
        // reads true.
        _tmpDirty = _tmp_2 != 0;
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        // Constructor arguments follow the table's column order; they must stay aligned with
        // DetailSpendingDb's constructor whenever fields change.
        _result = new DetailSpendingDb(_tmpId,_tmpServerId,_tmpDraveFenId,_tmpCarId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpIsSelfService,_tmpIsSamePurchasePlace,_tmpServicePrice,_tmpServiceName,_tmpServiceLocation,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the release in finally returns it so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = deleteDeletedStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteDeletedStatement.release(_stmt);
    }
  }

  @Override
  public int countByUserId(final long id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByServerIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the rows removed; for example, three rows sharing serverId 42
      // return 3.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByServerIdStatement.release(_stmt);
    }
  }

  /**
   * Filters on draveFenId and returns one row or null, synchronously. Rows whose
   * draveFenId is NULL never match, because NULL = ? is never true.
   */
  @Override
  public DetailSpendingDb observeById(final long id) {
    final String _sql = "SELECT * FROM detail_spendings WHERE draveFenId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfIsSelfService = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfService");
      final int _cursorIndexOfIsSamePurchasePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "isSamePurchasePlace");
      final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLocation");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final DetailSpendingDb _result;
      // Only the first matching row is mapped, so several rows with the same draveFenId still
      // yield one entity.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final long _tmpDatetime;
        _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        final String _tmpPriceUnit;
        if (_cursor.isNull(_cursorIndexOfPriceUnit)) {
          _tmpPriceUnit = null;
        } else {
          _tmpPriceUnit = _cursor.getString(_cursorIndexOfPriceUnit);
        }
        final Boolean _tmpIsSelfService;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSelfService)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSelfService);
        }
        _tmpIsSelfService = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsSamePurchasePlace;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSamePurchasePlace)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSamePurchasePlace);
        }
        _tmpIsSamePurchasePlace = _tmp_1 == null ? null : _tmp_1 != 0;
        final Double _tmpServicePrice;
        if (_cursor.isNull(_cursorIndexOfServicePrice)) {
          _tmpServicePrice = null;
        } else {
          _tmpServicePrice = _cursor.getDouble(_cursorIndexOfServicePrice);
        }
        final String _tmpServiceName;
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _tmpServiceName = null;
        } else {
          _tmpServiceName = _cursor.getString(_cursorIndexOfServiceName);
        }
        final String _tmpServiceLocation;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocation = null;
        } else {
          _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_2 != 0;
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _result = new DetailSpendingDb(_tmpId,_tmpServerId,_tmpDraveFenId,_tmpCarId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpIsSelfService,_tmpIsSamePurchasePlace,_tmpServicePrice,_tmpServiceName,_tmpServiceLocation,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DetailSpendingDb> listByUserId(final long id) {
    final String _sql = "SELECT * FROM detail_spendings WHERE carId = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfIsSelfService = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfService");
      final int _cursorIndexOfIsSamePurchasePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "isSamePurchasePlace");
      final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLocation");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // getCount sizes the list up front; it equals the number of rows the loop adds, so the list
      // never has to grow.
      final List<DetailSpendingDb> _result = new ArrayList<DetailSpendingDb>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext both advances to each row and ends
      // the loop after the last one.
      while(_cursor.moveToNext()) {
        final DetailSpendingDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final long _tmpDatetime;
        _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        final String _tmpPriceUnit;
        if (_cursor.isNull(_cursorIndexOfPriceUnit)) {
          _tmpPriceUnit = null;
        } else {
          _tmpPriceUnit = _cursor.getString(_cursorIndexOfPriceUnit);
        }
        final Boolean _tmpIsSelfService;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSelfService)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSelfService);
        }
        _tmpIsSelfService = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsSamePurchasePlace;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSamePurchasePlace)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSamePurchasePlace);
        }
        _tmpIsSamePurchasePlace = _tmp_1 == null ? null : _tmp_1 != 0;
        final Double _tmpServicePrice;
        if (_cursor.isNull(_cursorIndexOfServicePrice)) {
          _tmpServicePrice = null;
        } else {
          _tmpServicePrice = _cursor.getDouble(_cursorIndexOfServicePrice);
        }
        final String _tmpServiceName;
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _tmpServiceName = null;
        } else {
          _tmpServiceName = _cursor.getString(_cursorIndexOfServiceName);
        }
        final String _tmpServiceLocation;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocation = null;
        } else {
          _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_2 != 0;
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _item = new DetailSpendingDb(_tmpId,_tmpServerId,_tmpDraveFenId,_tmpCarId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpIsSelfService,_tmpIsSamePurchasePlace,_tmpServicePrice,_tmpServiceName,_tmpServiceLocation,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DetailSpendingDb> listByReminder(final long id) {
    final String _sql = "SELECT * FROM detail_spendings WHERE deleted = 0 AND serverId < 0 AND carId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfIsSelfService = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfService");
      final int _cursorIndexOfIsSamePurchasePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "isSamePurchasePlace");
      final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLocation");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final List<DetailSpendingDb> _result = new ArrayList<DetailSpendingDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailSpendingDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final long _tmpDatetime;
        _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        final String _tmpPriceUnit;
        if (_cursor.isNull(_cursorIndexOfPriceUnit)) {
          _tmpPriceUnit = null;
        } else {
          _tmpPriceUnit = _cursor.getString(_cursorIndexOfPriceUnit);
        }
        final Boolean _tmpIsSelfService;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSelfService)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSelfService);
        }
        _tmpIsSelfService = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsSamePurchasePlace;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSamePurchasePlace)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSamePurchasePlace);
        }
        _tmpIsSamePurchasePlace = _tmp_1 == null ? null : _tmp_1 != 0;
        final Double _tmpServicePrice;
        if (_cursor.isNull(_cursorIndexOfServicePrice)) {
          _tmpServicePrice = null;
        } else {
          _tmpServicePrice = _cursor.getDouble(_cursorIndexOfServicePrice);
        }
        final String _tmpServiceName;
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _tmpServiceName = null;
        } else {
          _tmpServiceName = _cursor.getString(_cursorIndexOfServiceName);
        }
        final String _tmpServiceLocation;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocation = null;
        } else {
          _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpDirty;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_2 != 0;
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _item = new DetailSpendingDb(_tmpId,_tmpServerId,_tmpDraveFenId,_tmpCarId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpIsSelfService,_tmpIsSamePurchasePlace,_tmpServicePrice,_tmpServiceName,_tmpServiceLocation,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void reset() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteInvalidStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends, committed or rolled back, before the shared statement is released
      // for reuse.
      database.endTransaction();
      deleteInvalidStatement.release(_stmt);
    }
  }

  @Override
  public long insertReturningId(final DetailSpendingDb items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // If insertAndReturnId throws, success was never marked, so ending the transaction rolls the
      // insert back.
      database.endTransaction();
    }
  }

  @Override
  public List<Long> listAll() {
    final String _sql = "SELECT serverId FROM detail_spendings WHERE deleted = 1 AND serverId > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is serverId, the only selected column; a NULL there is added as a null element
        // rather than skipped.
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
}
