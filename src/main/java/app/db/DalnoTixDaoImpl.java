/*
 * Reads, bulk inserts and deletes rows of other_spendings_info, where each row ties a categoryId,
 * categoryName and price to a spendingId. The constructor prepares the SQL objects once against
 * the shared RoomDatabase, and each method reuses them. insertAll and deleteBySpendingId wrap
 * their write in a transaction. getBySpendingId runs a pooled query and maps every matching row to
 * a DalnoTixInfoDb. Reads and writes all go through the same __db, so a read sees the rows
 * committed by earlier writes.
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

public final class DalnoTixDaoImpl implements DalnoTixDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DalnoTixInfoDb> __insertionAdapterOfDalnoTixInfoDb;

  private final EntityDeletionOrUpdateAdapter<DalnoTixInfoDb> __updateAdapterOfDalnoTixInfoDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * A reusable DELETE statement: acquire() lends out the compiled statement and release() must
   * hand it back, so repeated deletes need not compile the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySpendingId;

  public DalnoTixDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDalnoTixInfoDb = new EntityInsertionAdapter<DalnoTixInfoDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an item with id 0 is inserted with a NULL id
        // rather than 0. OR REPLACE swaps out any existing row that the new row clashes with on a
        // uniqueness constraint, for example an item sent again with an id already stored.
        return "INSERT OR REPLACE INTO `other_spendings_info` (`id`,`spendingId`,`categoryId`,`categoryName`,`price`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DalnoTixInfoDb entity) {
        // Indexes 1 to 5 follow the column order written in createQuery(), so reorder both together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSpendingId());
        statement.bindLong(3, entity.getCategoryId());
        // categoryName is the only nullable field here; a null name is stored as SQL NULL, while
        // the other four values are bound as numbers.
        if (entity.getCategoryName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCategoryName());
        }
        // price is bound as a double, so a value such as 12.5 keeps its fraction in the table.
        statement.bindDouble(5, entity.getPrice());
      }
    };
    this.__updateAdapterOfDalnoTixInfoDb = new EntityDeletionOrUpdateAdapter<DalnoTixInfoDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `other_spendings_info` SET `id` = ?,`spendingId` = ?,`categoryId` = ?,`categoryName` = ?,`price` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DalnoTixInfoDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSpendingId());
        statement.bindLong(3, entity.getCategoryId());
        if (entity.getCategoryName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCategoryName());
        }
        statement.bindDouble(5, entity.getPrice());
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE from other_spendings_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySpendingId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM other_spendings_info WHERE spendingId=?";
        return _query;
      }
    };
  }

  @Override
  @NonNull
  public List<DalnoTixInfoDb> getBySpendingId(final long spendingId) {
    final String _sql = "SELECT * FROM other_spendings_info WHERE spendingId=?";
    // The query comes from Room's shared pool with room for one argument; the finally below hands
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, spendingId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found by name before the loop; a missing column throws before any row
      // is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "spendingId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      // Presized to the cursor's row count. A spendingId with no rows yields an empty list, never
      // null.
      final List<DalnoTixInfoDb> _result = new ArrayList<DalnoTixInfoDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DalnoTixInfoDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSpendingId;
        _tmpSpendingId = _cursor.getLong(_cursorIndexOfSpendingId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final String _tmpCategoryName;
        // A NULL categoryName becomes Java null; the other columns are read straight into
        // primitives.
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item = new DalnoTixInfoDb(_tmpId,_tmpSpendingId,_tmpCategoryId,_tmpCategoryName,_tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<Long> insertAll(@NonNull final List<DalnoTixInfoDb> items) {
    this.__db.assertNotSuspendingTransaction();
    // setTransactionSuccessful() is reached only if every insert succeeds, while endTransaction()
    // runs in the finally either way.
    this.__db.beginTransaction();
    try {
      // insertAndReturnIdsList inserts the items one by one and returns one row id per item in
      // list order, so three items give a three-element list. An empty input list gives an empty
      // result.
      final List<Long> _result = this.__insertionAdapterOfDalnoTixInfoDb.insertAndReturnIdsList(items);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteBySpendingId(final long spendingId) {
    this.__db.assertNotSuspendingTransaction();
    // The statement is handed back through release() after endTransaction(), also when execution fails.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBySpendingId.acquire();
    int _argIndex = 1;
    // The single argument is bound before the transaction starts; each call rebinds it on the
    // shared statement.
    _stmt.bindLong(_argIndex, spendingId);
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, and that count is this method's
      // result. It is 0 when no row has this spendingId.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteBySpendingId.release(_stmt);
    }
  }

  /**
   * Returns Collections.emptyList(), which is immutable, so trying to add to it throws
   * UnsupportedOperationException.
   */
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
