/*
 * Stores and reads fuel-purchase rows of the gas_spendings table through Room, turning each row
 * into a GasSpendingDb and back. The constructor builds insert, delete and update adapters plus
 * several fixed DELETE statements, all tied to one RoomDatabase. Except for the static getAll,
 * each public method either runs one of these adapters or statements inside a transaction, or runs
 * a SELECT and maps the cursor column by column into entities. A deleted flag hides rows from
 * getAllByOwner, getItems and getPage without removing them; removeAll later purges the flagged
 * rows, and getAllPages lists the positive serverIds among them. The sign of serverId splits rows
 * into groups that getItems, deleteAll, getAllPages and findPageByServerId select on.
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
 * Implements PageDao for gas_spendings; every method runs synchronously on the calling thread, and
 * the only state kept between calls is the database handle and the adapters and statements created
 * once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasSpendingDaoImpl implements PageDao {
  // Shared by every adapter and statement below; all transactions and queries of this class go
  // through this one handle, so they take part in whatever transaction is open on it.
  private final RoomDatabase __db;

  // Turns a GasSpendingDb into an INSERT OR REPLACE row; insert() uses it so the row id SQLite
  // ends up with can be returned to the caller.
  private final EntityInsertionAdapter<GasSpendingDb> __insertionAdapterOfGasSpendingDb;

  // Matches a row by its local id only; every other field of the entity passed to it is ignored.
  private final EntityDeletionOrUpdateAdapter<GasSpendingDb> __deletionAdapterOfGasSpendingDb;

  // Rewrites all nineteen columns of the row whose id matches the entity's id; update() runs it
  // and returns its row count.
  private final EntityDeletionOrUpdateAdapter<GasSpendingDb> __updateAdapterOfGasSpendingDb;

  // Each SharedSQLiteStatement holds one fixed SQL text and hands out a compiled statement through
  // acquire(); a caller must release() it afterwards so the compiled statement can be reused
  // rather than built again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCarId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeleted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNegativeServerId;

  // Only builds the adapters and statements and keeps the handle; no SQL runs here, so
  // constructing this class never touches the table.
  public GasSpendingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasSpendingDb = new EntityInsertionAdapter<GasSpendingDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a not-yet-stored entity does not claim key 0
        // and SQLite picks the key; for example an entity with id 0 may be stored as id 42, which
        // insert() returns. With OR REPLACE, a row clashing on a unique key, such as an existing
        // id, is overwritten instead of making the insert fail.
        return "INSERT OR REPLACE INTO `gas_spendings` (`id`,`serverId`,`carId`,`draveFenId`,`datetime`,`mileage`,`priceUnit`,`fillUnit`,`filled`,`totalPrice`,`fuel`,`fuelId`,`pricePerUnit`,`gasStationName`,`gasStationAddress`,`notes`,`timestamp`,`dirty`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasSpendingDb value) {
        // Placeholder positions 1 to 19 follow the column list in createQuery() one for one;
        // adding, removing or reordering a column means changing both in step, or values land in
        // the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        stmt.bindLong(3, value.getCarId());
        // Boxed nullable fields are tested first because bindLong and bindDouble take primitives
        // and unboxing a null would throw NullPointerException; a null field is stored as SQL NULL
        // instead.
        if (value.getDraveFenId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDraveFenId());
        }
        // datetime and mileage are bound with no null check, so every row written here has a
        // number in these columns.
        stmt.bindLong(5, value.getDatetime());
        stmt.bindLong(6, value.getMileage());
        if (value.getPriceUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPriceUnit());
        }
        if (value.getFillUnit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFillUnit());
        }
        if (value.getFilled() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getFilled());
        }
        if (value.getTotalPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getTotalPrice());
        }
        if (value.getFuel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFuel());
        }
        if (value.getFuelId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFuelId());
        }
        if (value.getPricePerUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getPricePerUnit());
        }
        if (value.getGasStationName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGasStationName());
        }
        if (value.getGasStationAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGasStationAddress());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNotes());
        }
        stmt.bindLong(17, value.getTimestamp());
        // SQLite has no boolean type, so dirty and deleted are stored as 1 or 0; the readers below
        // turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getDirty() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
      }
    };
    this.__deletionAdapterOfGasSpendingDb = new EntityDeletionOrUpdateAdapter<GasSpendingDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gas_spendings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasSpendingDb value) {
        // Only the id is bound, matching the single placeholder; an entity whose id has no row
        // deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGasSpendingDb = new EntityDeletionOrUpdateAdapter<GasSpendingDb>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders: the first nineteen set every column, including id itself, and the
        // twentieth selects the row by the entity's id, so for an entity with id 5 the statement
        // sets id = 5 WHERE id = 5 and the key does not move. OR REPLACE makes a unique-key clash
        // remove the other row instead of failing.
        return "UPDATE OR REPLACE `gas_spendings` SET `id` = ?,`serverId` = ?,`carId` = ?,`draveFenId` = ?,`datetime` = ?,`mileage` = ?,`priceUnit` = ?,`fillUnit` = ?,`filled` = ?,`totalPrice` = ?,`fuel` = ?,`fuelId` = ?,`pricePerUnit` = ?,`gasStationName` = ?,`gasStationAddress` = ?,`notes` = ?,`timestamp` = ?,`dirty` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasSpendingDb value) {
        // Positions 1 to 19 repeat the insert binding exactly; a change to one binding needs the
        // same change here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        stmt.bindLong(3, value.getCarId());
        if (value.getDraveFenId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDraveFenId());
        }
        stmt.bindLong(5, value.getDatetime());
        stmt.bindLong(6, value.getMileage());
        if (value.getPriceUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPriceUnit());
        }
        if (value.getFillUnit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFillUnit());
        }
        if (value.getFilled() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getFilled());
        }
        if (value.getTotalPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getTotalPrice());
        }
        if (value.getFuel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFuel());
        }
        if (value.getFuelId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFuelId());
        }
        if (value.getPricePerUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getPricePerUnit());
        }
        if (value.getGasStationName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGasStationName());
        }
        if (value.getGasStationAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGasStationAddress());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNotes());
        }
        stmt.bindLong(17, value.getTimestamp());
        final int _tmp;
        _tmp = value.getDirty() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        // Position 20 feeds the WHERE clause; when no row has this id nothing changes and update()
        // reports 0.
        stmt.bindLong(20, value.getId());
      }
    };
    // Unlike the entity adapters, these statements get their arguments at the call site, where the
    // methods below bind and execute them.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from gas_spendings";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCarId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from gas_spendings WHERE carId = ?";
        return _query;
      }
    };
    // Used by deleteById, which binds the serverId to its one placeholder.
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gas_spendings WHERE serverId = ?";
        return _query;
      }
    };
    // Used by removeAll to purge the rows whose deleted flag is 1.
    this.__preparedStmtOfDeleteDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gas_spendings WHERE deleted = 1";
        return _query;
      }
    };
    // Used by deleteAll. For rows with serverId -3, 0, 8 and NULL only the -3 row goes: 0 is not
    // below 0, and NULL < 0 is not true in SQL.
    this.__preparedStmtOfDeleteNegativeServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gas_spendings WHERE serverId < 0";
        return _query;
      }
    };
  }

  // Deletes every row whose serverId equals the argument, not the local id, and returns how many
  // went; rows sharing that serverId all go, and a serverId with no row returns 0.
  @Override
  public int deleteById(final long serverId) {
    // Room throws here when the call comes from within a suspending transaction's context, keeping
    // this blocking call out of it.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the compiled
    // statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serverId);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back, leaving the table as it was.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByServerId.release(_stmt);
    }
  }

  // Removes only rows whose serverId is below 0, whatever their deleted flag; rows with serverId 0
  // or above, or NULL, stay, and the count of removed rows is discarded.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNegativeServerId.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNegativeServerId.release(_stmt);
    }
  }

  // Returns every row of the given carId whose deleted flag is 0, in no set order; a carId with no
  // such rows gives an empty list, never null.
  @Override
  public List<GasSpendingDb> getAllByOwner(final long owner) {
    final String _sql = "SELECT * FROM gas_spendings WHERE carId = ? AND deleted = 0";
    // The argument count 1 matches the single placeholder; the pooled query object is handed back
    // by release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, owner);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it rather than a copy, and null passes no
    // cancellation signal; the cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop; getColumnIndexOrThrow throws if the
      // result lacks one, so renaming a table column without changing these names fails at the
      // first read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfFillUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "fillUnit");
      final int _cursorIndexOfFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "filled");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel");
      final int _cursorIndexOfFuelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelId");
      final int _cursorIndexOfPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerUnit");
      final int _cursorIndexOfGasStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationName");
      final int _cursorIndexOfGasStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationAddress");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // getCount() presizes the list to the number of rows found.
      final List<GasSpendingDb> _result = new ArrayList<GasSpendingDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GasSpendingDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final Long _tmpDraveFenId;
        // Nullable columns are tested with isNull first so that a NULL comes back as a null field
        // rather than being read as a number.
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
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
        final String _tmpFillUnit;
        if (_cursor.isNull(_cursorIndexOfFillUnit)) {
          _tmpFillUnit = null;
        } else {
          _tmpFillUnit = _cursor.getString(_cursorIndexOfFillUnit);
        }
        final Double _tmpFilled;
        if (_cursor.isNull(_cursorIndexOfFilled)) {
          _tmpFilled = null;
        } else {
          _tmpFilled = _cursor.getDouble(_cursorIndexOfFilled);
        }
        final Double _tmpTotalPrice;
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _tmpTotalPrice = null;
        } else {
          _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        }
        final String _tmpFuel;
        if (_cursor.isNull(_cursorIndexOfFuel)) {
          _tmpFuel = null;
        } else {
          _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
        }
        final Long _tmpFuelId;
        if (_cursor.isNull(_cursorIndexOfFuelId)) {
          _tmpFuelId = null;
        } else {
          _tmpFuelId = _cursor.getLong(_cursorIndexOfFuelId);
        }
        final Double _tmpPricePerUnit;
        if (_cursor.isNull(_cursorIndexOfPricePerUnit)) {
          _tmpPricePerUnit = null;
        } else {
          _tmpPricePerUnit = _cursor.getDouble(_cursorIndexOfPricePerUnit);
        }
        final String _tmpGasStationName;
        if (_cursor.isNull(_cursorIndexOfGasStationName)) {
          _tmpGasStationName = null;
        } else {
          _tmpGasStationName = _cursor.getString(_cursorIndexOfGasStationName);
        }
        final String _tmpGasStationAddress;
        if (_cursor.isNull(_cursorIndexOfGasStationAddress)) {
          _tmpGasStationAddress = null;
        } else {
          _tmpGasStationAddress = _cursor.getString(_cursorIndexOfGasStationAddress);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDirty);
        // Any nonzero stored value reads as true, so a row written as 2 by other SQL would still
        // count as dirty.
        _tmpDirty = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        // Argument order must match the GasSpendingDb constructor; several neighbouring parameters
        // share a type, so a swap would still compile and silently mix up fields.
        _item = new GasSpendingDb(_tmpId,_tmpServerId,_tmpCarId,_tmpDraveFenId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpFillUnit,_tmpFilled,_tmpTotalPrice,_tmpFuel,_tmpFuelId,_tmpPricePerUnit,_tmpGasStationName,_tmpGasStationAddress,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so neither the cursor nor the pooled query is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  // Static and touching no database: returns the shared immutable empty list, so a caller trying
  // to add to it gets UnsupportedOperationException.
  public static List<GasSpendingDb> getAll() {
    return Collections.emptyList();
  }

  // Returns the row id SQLite kept for the row; for an entity with id 0 that is the newly chosen
  // key, which this method does not write back into the entity, so the caller has to store it.
  @Override
  public long insert(final GasSpendingDb spending) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfGasSpendingDb.insertAndReturnId(spending);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, 0 when no row has the entity's id; with a single entity
  // _total just equals that one count.
  @Override
  public int update(final GasSpendingDb spending) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _tmpResult = __updateAdapterOfGasSpendingDb.handle(spending);
      _total +=_tmpResult;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Like getAllByOwner but also limited to rows whose serverId is below 0, so every row it returns
  // is one that deleteAll would remove. For rows of the car with serverId -2, 0 and 7, none
  // flagged deleted, only the -2 row comes back.
  @Override
  public List<GasSpendingDb> getItems(final long carId) {
    final String _sql = "SELECT * FROM gas_spendings WHERE deleted = 0 AND serverId < 0 AND carId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, carId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfFillUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "fillUnit");
      final int _cursorIndexOfFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "filled");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel");
      final int _cursorIndexOfFuelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelId");
      final int _cursorIndexOfPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerUnit");
      final int _cursorIndexOfGasStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationName");
      final int _cursorIndexOfGasStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationAddress");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // Maps each row the same way getAllByOwner does; a column change must be made in every one
      // of these mapping blocks.
      final List<GasSpendingDb> _result = new ArrayList<GasSpendingDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GasSpendingDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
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
        final String _tmpFillUnit;
        if (_cursor.isNull(_cursorIndexOfFillUnit)) {
          _tmpFillUnit = null;
        } else {
          _tmpFillUnit = _cursor.getString(_cursorIndexOfFillUnit);
        }
        final Double _tmpFilled;
        if (_cursor.isNull(_cursorIndexOfFilled)) {
          _tmpFilled = null;
        } else {
          _tmpFilled = _cursor.getDouble(_cursorIndexOfFilled);
        }
        final Double _tmpTotalPrice;
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _tmpTotalPrice = null;
        } else {
          _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        }
        final String _tmpFuel;
        if (_cursor.isNull(_cursorIndexOfFuel)) {
          _tmpFuel = null;
        } else {
          _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
        }
        final Long _tmpFuelId;
        if (_cursor.isNull(_cursorIndexOfFuelId)) {
          _tmpFuelId = null;
        } else {
          _tmpFuelId = _cursor.getLong(_cursorIndexOfFuelId);
        }
        final Double _tmpPricePerUnit;
        if (_cursor.isNull(_cursorIndexOfPricePerUnit)) {
          _tmpPricePerUnit = null;
        } else {
          _tmpPricePerUnit = _cursor.getDouble(_cursorIndexOfPricePerUnit);
        }
        final String _tmpGasStationName;
        if (_cursor.isNull(_cursorIndexOfGasStationName)) {
          _tmpGasStationName = null;
        } else {
          _tmpGasStationName = _cursor.getString(_cursorIndexOfGasStationName);
        }
        final String _tmpGasStationAddress;
        if (_cursor.isNull(_cursorIndexOfGasStationAddress)) {
          _tmpGasStationAddress = null;
        } else {
          _tmpGasStationAddress = _cursor.getString(_cursorIndexOfGasStationAddress);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _item = new GasSpendingDb(_tmpId,_tmpServerId,_tmpCarId,_tmpDraveFenId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpFillUnit,_tmpFilled,_tmpTotalPrice,_tmpFuel,_tmpFuelId,_tmpPricePerUnit,_tmpGasStationName,_tmpGasStationAddress,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the not-deleted row of this car with the highest id, or null if there is none; ORDER
  // BY ID names the id column because SQLite matches column names without regard to case. For rows
  // with id 3, 7 and 5, the one with id 7 comes back.
  @Override
  public GasSpendingDb getPage(final long carId) {
    final String _sql = "SELECT * FROM gas_spendings WHERE carId = ? AND deleted = 0 ORDER BY ID DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, carId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfFillUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "fillUnit");
      final int _cursorIndexOfFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "filled");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel");
      final int _cursorIndexOfFuelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelId");
      final int _cursorIndexOfPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerUnit");
      final int _cursorIndexOfGasStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationName");
      final int _cursorIndexOfGasStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationAddress");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final GasSpendingDb _result;
      // moveToFirst is false on an empty result, which is how the null return arises.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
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
        final String _tmpFillUnit;
        if (_cursor.isNull(_cursorIndexOfFillUnit)) {
          _tmpFillUnit = null;
        } else {
          _tmpFillUnit = _cursor.getString(_cursorIndexOfFillUnit);
        }
        final Double _tmpFilled;
        if (_cursor.isNull(_cursorIndexOfFilled)) {
          _tmpFilled = null;
        } else {
          _tmpFilled = _cursor.getDouble(_cursorIndexOfFilled);
        }
        final Double _tmpTotalPrice;
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _tmpTotalPrice = null;
        } else {
          _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        }
        final String _tmpFuel;
        if (_cursor.isNull(_cursorIndexOfFuel)) {
          _tmpFuel = null;
        } else {
          _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
        }
        final Long _tmpFuelId;
        if (_cursor.isNull(_cursorIndexOfFuelId)) {
          _tmpFuelId = null;
        } else {
          _tmpFuelId = _cursor.getLong(_cursorIndexOfFuelId);
        }
        final Double _tmpPricePerUnit;
        if (_cursor.isNull(_cursorIndexOfPricePerUnit)) {
          _tmpPricePerUnit = null;
        } else {
          _tmpPricePerUnit = _cursor.getDouble(_cursorIndexOfPricePerUnit);
        }
        final String _tmpGasStationName;
        if (_cursor.isNull(_cursorIndexOfGasStationName)) {
          _tmpGasStationName = null;
        } else {
          _tmpGasStationName = _cursor.getString(_cursorIndexOfGasStationName);
        }
        final String _tmpGasStationAddress;
        if (_cursor.isNull(_cursorIndexOfGasStationAddress)) {
          _tmpGasStationAddress = null;
        } else {
          _tmpGasStationAddress = _cursor.getString(_cursorIndexOfGasStationAddress);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _result = new GasSpendingDb(_tmpId,_tmpServerId,_tmpCarId,_tmpDraveFenId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpFillUnit,_tmpFilled,_tmpTotalPrice,_tmpFuel,_tmpFuelId,_tmpPricePerUnit,_tmpGasStationName,_tmpGasStationAddress,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Hard-deletes every row whose deleted flag is 1, the rows the other reads hide; after this,
  // getAllPages returns an empty list until new rows are flagged.
  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeleted.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeleted.release(_stmt);
    }
  }

  // Rows flagged deleted are included here. If several rows share the draveFenId, the query
  // sets no order, so which one is returned is up to SQLite.
  @Override
  public GasSpendingDb findByDraveFenId(final Long mileageId) {
    // The parameter is a nullable Long, unlike the other lookups, which is why the bind below
    // branches on null.
    final String _sql = "SELECT * FROM gas_spendings WHERE draveFenId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and "draveFenId = NULL" is never true in SQL, so a null
    // mileageId always yields null, even for rows whose column is NULL.
    if (mileageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, mileageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfFillUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "fillUnit");
      final int _cursorIndexOfFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "filled");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel");
      final int _cursorIndexOfFuelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelId");
      final int _cursorIndexOfPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerUnit");
      final int _cursorIndexOfGasStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationName");
      final int _cursorIndexOfGasStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationAddress");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final GasSpendingDb _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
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
        final String _tmpFillUnit;
        if (_cursor.isNull(_cursorIndexOfFillUnit)) {
          _tmpFillUnit = null;
        } else {
          _tmpFillUnit = _cursor.getString(_cursorIndexOfFillUnit);
        }
        final Double _tmpFilled;
        if (_cursor.isNull(_cursorIndexOfFilled)) {
          _tmpFilled = null;
        } else {
          _tmpFilled = _cursor.getDouble(_cursorIndexOfFilled);
        }
        final Double _tmpTotalPrice;
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _tmpTotalPrice = null;
        } else {
          _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        }
        final String _tmpFuel;
        if (_cursor.isNull(_cursorIndexOfFuel)) {
          _tmpFuel = null;
        } else {
          _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
        }
        final Long _tmpFuelId;
        if (_cursor.isNull(_cursorIndexOfFuelId)) {
          _tmpFuelId = null;
        } else {
          _tmpFuelId = _cursor.getLong(_cursorIndexOfFuelId);
        }
        final Double _tmpPricePerUnit;
        if (_cursor.isNull(_cursorIndexOfPricePerUnit)) {
          _tmpPricePerUnit = null;
        } else {
          _tmpPricePerUnit = _cursor.getDouble(_cursorIndexOfPricePerUnit);
        }
        final String _tmpGasStationName;
        if (_cursor.isNull(_cursorIndexOfGasStationName)) {
          _tmpGasStationName = null;
        } else {
          _tmpGasStationName = _cursor.getString(_cursorIndexOfGasStationName);
        }
        final String _tmpGasStationAddress;
        if (_cursor.isNull(_cursorIndexOfGasStationAddress)) {
          _tmpGasStationAddress = null;
        } else {
          _tmpGasStationAddress = _cursor.getString(_cursorIndexOfGasStationAddress);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _result = new GasSpendingDb(_tmpId,_tmpServerId,_tmpCarId,_tmpDraveFenId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpFillUnit,_tmpFilled,_tmpTotalPrice,_tmpFuel,_tmpFuelId,_tmpPricePerUnit,_tmpGasStationName,_tmpGasStationAddress,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Collects the serverIds of rows flagged deleted that have a positive serverId. For rows
  // (deleted 1, serverId 12), (deleted 1, serverId -4) and (deleted 0, serverId 9), the result is
  // [12].
  @Override
  public List<Long> getAllPages() {
    final String _sql = "SELECT serverId FROM gas_spendings WHERE deleted = 1 AND serverId > 0";
    // Zero arguments, matching a query with no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query selects a single column, so the loop reads it at index 0 instead of looking it up
    // by name.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // serverId > 0 already excludes NULL, since NULL > 0 is not true, so for this query every
        // entry is a positive number.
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

  // Looks up by serverId including rows flagged deleted; with several matches one row comes back
  // in no set order, and no match gives null.
  @Override
  public GasSpendingDb findPageByServerId(final long serverId) {
    final String _sql = "SELECT * FROM gas_spendings WHERE serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfDraveFenId = CursorUtil.getColumnIndexOrThrow(_cursor, "draveFenId");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPriceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
      final int _cursorIndexOfFillUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "fillUnit");
      final int _cursorIndexOfFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "filled");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel");
      final int _cursorIndexOfFuelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelId");
      final int _cursorIndexOfPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerUnit");
      final int _cursorIndexOfGasStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationName");
      final int _cursorIndexOfGasStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationAddress");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final GasSpendingDb _result;
      // Only the first cursor row is mapped; any further matches stay unread and are dropped when
      // the cursor closes.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final Long _tmpDraveFenId;
        if (_cursor.isNull(_cursorIndexOfDraveFenId)) {
          _tmpDraveFenId = null;
        } else {
          _tmpDraveFenId = _cursor.getLong(_cursorIndexOfDraveFenId);
        }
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
        final String _tmpFillUnit;
        if (_cursor.isNull(_cursorIndexOfFillUnit)) {
          _tmpFillUnit = null;
        } else {
          _tmpFillUnit = _cursor.getString(_cursorIndexOfFillUnit);
        }
        final Double _tmpFilled;
        if (_cursor.isNull(_cursorIndexOfFilled)) {
          _tmpFilled = null;
        } else {
          _tmpFilled = _cursor.getDouble(_cursorIndexOfFilled);
        }
        final Double _tmpTotalPrice;
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _tmpTotalPrice = null;
        } else {
          _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        }
        final String _tmpFuel;
        if (_cursor.isNull(_cursorIndexOfFuel)) {
          _tmpFuel = null;
        } else {
          _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
        }
        final Long _tmpFuelId;
        if (_cursor.isNull(_cursorIndexOfFuelId)) {
          _tmpFuelId = null;
        } else {
          _tmpFuelId = _cursor.getLong(_cursorIndexOfFuelId);
        }
        final Double _tmpPricePerUnit;
        if (_cursor.isNull(_cursorIndexOfPricePerUnit)) {
          _tmpPricePerUnit = null;
        } else {
          _tmpPricePerUnit = _cursor.getDouble(_cursorIndexOfPricePerUnit);
        }
        final String _tmpGasStationName;
        if (_cursor.isNull(_cursorIndexOfGasStationName)) {
          _tmpGasStationName = null;
        } else {
          _tmpGasStationName = _cursor.getString(_cursorIndexOfGasStationName);
        }
        final String _tmpGasStationAddress;
        if (_cursor.isNull(_cursorIndexOfGasStationAddress)) {
          _tmpGasStationAddress = null;
        } else {
          _tmpGasStationAddress = _cursor.getString(_cursorIndexOfGasStationAddress);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _result = new GasSpendingDb(_tmpId,_tmpServerId,_tmpCarId,_tmpDraveFenId,_tmpDatetime,_tmpMileage,_tmpPriceUnit,_tmpFillUnit,_tmpFilled,_tmpTotalPrice,_tmpFuel,_tmpFuelId,_tmpPricePerUnit,_tmpGasStationName,_tmpGasStationAddress,_tmpNotes,_tmpTimestamp,_tmpDirty,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
