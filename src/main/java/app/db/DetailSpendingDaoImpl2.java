/*
 * Reads and writes rows of the detail_spending_info table for NorroVikDb objects through Room. The
 * constructor builds an insert adapter, an update adapter and two shared delete statements once
 * per instance. The public methods borrow these, so each write runs a prepared statement bound
 * field by field from NorroVikDb getters. uploadAll and deleteBySpendingId each run inside their
 * own transaction. fetchByCarId turns cursor rows back into NorroVikDb objects using the same
 * fifteen columns in the same order. Nullable text and the Boolean isOnlineStore are written as
 * SQL NULL and read back as null, so a null field survives a round trip.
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
 * Holds no row data itself, only the database and the statement builders made from it, so every
 * call reads or writes the database directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DetailSpendingDaoImpl2 implements DetailSpendingRemote {
    // Database that every adapter and statement is bound to; it also supplies the transaction
    // calls used by the write methods.
    private final RoomDatabase __db;

    // Builds and binds the INSERT OR REPLACE statement; uploadAll uses it to write a batch and
    // collect the row ids.
    private final EntityInsertionAdapter<NorroVikDb> __insertionAdapterOfNorroVikDb;

    // Builds and binds an UPDATE keyed on id, which needs sixteen bindings: the fifteen column
    // values, then the id again for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<NorroVikDb> __updateAdapterOfNorroVikDb;

    // Shared statement that deletes every row of detail_spending_info, with no filter.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    // Shared statement that deletes all rows of one spendingId; deleteBySpendingId borrows it and
    // hands it back on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteNorroVikBySpendingId;

    public DetailSpendingDaoImpl2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNorroVikDb = new EntityInsertionAdapter<NorroVikDb>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new row id for an
                // integer primary key instead of storing 0. A nonzero id that already exists makes
                // OR REPLACE delete the old row and write the new one. Example: a NorroVikDb with
                // id 0 may come back as id 12, while one with id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `detail_spending_info` (`id`,`spendingId`,`subcategoryId`,`categoryId`,`price`,`article`,`detailName`,`detailBrand`,`detailOEM`,`isOnlineStore`,`modeOnlineShopping`,`storeNote`,`storeName`,`storeUrl`,`storeAddress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NorroVikDb value) {
                // Bind indexes follow the column list above, from 1 for id through 15 for
                // storeAddress; moving a column in the SQL means moving its index here too.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSpendingId());
                stmt.bindLong(3, value.getSubcategoryId());
                stmt.bindLong(4, value.getCategoryId());
                stmt.bindDouble(5, value.getPrice());
                // Nullable text fields bind SQL NULL when absent and the text otherwise, so
                // fetchByCarId reads a missing field back as null.
                if (value.getArticle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getArticle());
                }
                if (value.getDetailName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDetailName());
                }
                if (value.getDetailBrand() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDetailBrand());
                }
                if (value.getDetailOEM() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDetailOEM());
                }
                // isOnlineStore is a three-state Boolean stored as an integer: null binds NULL,
                // true binds 1 and false binds 0.
                final Integer _tmp;
                if (value.isOnlineStore() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isOnlineStore() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
                // modeOnlineShopping is bound as a plain number and has no null case.
                stmt.bindLong(11, value.getModeOnlineShopping());
                if (value.getStoreNote() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStoreNote());
                }
                if (value.getStoreName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getStoreName());
                }
                if (value.getStoreUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getStoreUrl());
                }
                if (value.getStoreAddress() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStoreAddress());
                }
            }
        };
        this.__updateAdapterOfNorroVikDb = new EntityDeletionOrUpdateAdapter<NorroVikDb>(__db) {
            @Override
            public String createQuery() {
                // The SET list rewrites every column, including id with the same value it is
                // matched on. OR ABORT makes a constraint clash fail this statement rather than
                // replace another row.
                return "UPDATE OR ABORT `detail_spending_info` SET `id` = ?,`spendingId` = ?,`subcategoryId` = ?,`categoryId` = ?,`price` = ?,`article` = ?,`detailName` = ?,`detailBrand` = ?,`detailOEM` = ?,`isOnlineStore` = ?,`modeOnlineShopping` = ?,`storeNote` = ?,`storeName` = ?,`storeUrl` = ?,`storeAddress` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NorroVikDb value) {
                // Bindings 1 to 15 mirror the insert adapter's order; keep both in step with their
                // column lists.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSpendingId());
                stmt.bindLong(3, value.getSubcategoryId());
                stmt.bindLong(4, value.getCategoryId());
                stmt.bindDouble(5, value.getPrice());
                if (value.getArticle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getArticle());
                }
                if (value.getDetailName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDetailName());
                }
                if (value.getDetailBrand() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDetailBrand());
                }
                if (value.getDetailOEM() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDetailOEM());
                }
                final Integer _tmp;
                if (value.isOnlineStore() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isOnlineStore() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
                stmt.bindLong(11, value.getModeOnlineShopping());
                if (value.getStoreNote() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStoreNote());
                }
                if (value.getStoreName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getStoreName());
                }
                if (value.getStoreUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getStoreUrl());
                }
                if (value.getStoreAddress() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStoreAddress());
                }
                // The sixteenth binding fills WHERE `id` = ?; if no row has that id, the update
                // changes nothing.
                stmt.bindLong(16, value.getId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from detail_spending_info";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteNorroVikBySpendingId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is filled by deleteBySpendingId before each run.
                final String _query = "DELETE FROM detail_spending_info WHERE spendingId=?";
                return _query;
            }
        };
    }

    // No type converter class is needed, because every column maps to a long, double, int, String
    // or Boolean that the bind and read code handles directly.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // Inserts the whole list and returns one row id per item, in list order; an empty list inserts
    // nothing and yields an empty list.
    @Override
    public List<Long> uploadAll(final List<NorroVikDb> items) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole batch. If any row's insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row.
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfNorroVikDb.insertAndReturnIdsList(items);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns all rows whose spendingId equals the carId argument, mapped to NorroVikDb objects.
    @Override
    public List<NorroVikDb> fetchByCarId(final long carId) {
        final String _sql = "SELECT * FROM detail_spending_info WHERE spendingId=?";
        // Borrows a pooled query object with room for one argument; it must be released in the
        // finally block to return to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, carId);
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as is rather than a copied one, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here instead of producing misplaced values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSpendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "spendingId");
            final int _cursorIndexOfSubcategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
            final int _cursorIndexOfDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "detailName");
            final int _cursorIndexOfDetailBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "detailBrand");
            final int _cursorIndexOfDetailOEM = CursorUtil.getColumnIndexOrThrow(_cursor, "detailOEM");
            final int _cursorIndexOfIsOnlineStore = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlineStore");
            final int _cursorIndexOfModeOnlineShopping = CursorUtil.getColumnIndexOrThrow(_cursor, "modeOnlineShopping");
            final int _cursorIndexOfStoreNote = CursorUtil.getColumnIndexOrThrow(_cursor, "storeNote");
            final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
            final int _cursorIndexOfStoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storeUrl");
            final int _cursorIndexOfStoreAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "storeAddress");
            // The list is sized by the row count up front. With no matching rows the loop never
            // runs, and an empty list, never null, is returned.
            final List<NorroVikDb> _result = new ArrayList<NorroVikDb>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NorroVikDb _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSpendingId;
                _tmpSpendingId = _cursor.getLong(_cursorIndexOfSpendingId);
                final long _tmpSubcategoryId;
                _tmpSubcategoryId = _cursor.getLong(_cursorIndexOfSubcategoryId);
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final String _tmpArticle;
                // Text columns are checked with isNull first, so SQL NULL becomes a Java null.
                if (_cursor.isNull(_cursorIndexOfArticle)) {
                    _tmpArticle = null;
                } else {
                    _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
                }
                final String _tmpDetailName;
                if (_cursor.isNull(_cursorIndexOfDetailName)) {
                    _tmpDetailName = null;
                } else {
                    _tmpDetailName = _cursor.getString(_cursorIndexOfDetailName);
                }
                final String _tmpDetailBrand;
                if (_cursor.isNull(_cursorIndexOfDetailBrand)) {
                    _tmpDetailBrand = null;
                } else {
                    _tmpDetailBrand = _cursor.getString(_cursorIndexOfDetailBrand);
                }
                final String _tmpDetailOEM;
                if (_cursor.isNull(_cursorIndexOfDetailOEM)) {
                    _tmpDetailOEM = null;
                } else {
                    _tmpDetailOEM = _cursor.getString(_cursorIndexOfDetailOEM);
                }
                // Reverses the insert mapping: NULL gives null, 0 gives false and any other number
                // gives true, so a stored 2 reads as true.
                final Boolean _tmpIsOnlineStore;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsOnlineStore)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsOnlineStore);
                }
                if (_tmp == null) {
                    _tmpIsOnlineStore = null;
                } else {
                    _tmpIsOnlineStore = _tmp != 0;
                }
                final int _tmpModeOnlineShopping;
                _tmpModeOnlineShopping = _cursor.getInt(_cursorIndexOfModeOnlineShopping);
                final String _tmpStoreNote;
                if (_cursor.isNull(_cursorIndexOfStoreNote)) {
                    _tmpStoreNote = null;
                } else {
                    _tmpStoreNote = _cursor.getString(_cursorIndexOfStoreNote);
                }
                final String _tmpStoreName;
                if (_cursor.isNull(_cursorIndexOfStoreName)) {
                    _tmpStoreName = null;
                } else {
                    _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                }
                final String _tmpStoreUrl;
                if (_cursor.isNull(_cursorIndexOfStoreUrl)) {
                    _tmpStoreUrl = null;
                } else {
                    _tmpStoreUrl = _cursor.getString(_cursorIndexOfStoreUrl);
                }
                final String _tmpStoreAddress;
                if (_cursor.isNull(_cursorIndexOfStoreAddress)) {
                    _tmpStoreAddress = null;
                } else {
                    _tmpStoreAddress = _cursor.getString(_cursorIndexOfStoreAddress);
                }
                // Argument order here must match NorroVikDb's constructor; the values are the
                // fifteen columns read above.
                _item = new NorroVikDb(_tmpId,_tmpSpendingId,_tmpSubcategoryId,_tmpCategoryId,_tmpPrice,_tmpArticle,_tmpDetailName,_tmpDetailBrand,_tmpDetailOEM,_tmpIsOnlineStore,_tmpModeOnlineShopping,_tmpStoreNote,_tmpStoreName,_tmpStoreUrl,_tmpStoreAddress);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Deletes every row with the given spendingId and returns how many were removed, 0 when none
    // matched.
    @Override
    public int deleteBySpendingId(final long spendingId) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled DELETE; the release in the finally block hands it back so
        // later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNorroVikBySpendingId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, spendingId);
        // Binding happens before the transaction opens and only the execution runs inside it, so a
        // failing delete is rolled back.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteNorroVikBySpendingId.release(_stmt);
        }
    }
}
