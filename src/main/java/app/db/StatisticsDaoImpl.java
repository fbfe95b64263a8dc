/*
 * Stores and reads statistics_update_history rows for StatisticsUpdateHistoryDb objects through
 * Room, implementing DraveFenDao. The constructor builds a single INSERT OR REPLACE adapter, and
 * insert runs it inside a transaction. findById reads back only the row with the highest id for a
 * carId. The four totals are nullable Double values that travel as SQL NULL, while carId, start,
 * end and datetime are plain longs.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDaoImpl implements DraveFenDao {
    private final RoomDatabase __db;

    // Binds nine columns in table order, from id through datetime.
    private final EntityInsertionAdapter<StatisticsUpdateHistoryDb> __insertionAdapterOfStatisticsUpdateHistoryDb;

    public StatisticsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStatisticsUpdateHistoryDb = new EntityInsertionAdapter<StatisticsUpdateHistoryDb>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new id; an existing
                // nonzero id makes OR REPLACE overwrite that row instead of adding one.
                return "INSERT OR REPLACE INTO `statistics_update_history` (`id`,`carId`,`totalDetail`,`totalOil`,`totalGas`,`totalOther`,`start`,`end`,`datetime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StatisticsUpdateHistoryDb value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCarId());
                // A null total binds SQL NULL, which keeps an unknown total apart from a total of
                // 0.0 bound as a number.
                if (value.getTotalDetail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, value.getTotalDetail());
                }
                if (value.getTotalOil() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, value.getTotalOil());
                }
                if (value.getTotalGas() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindDouble(5, value.getTotalGas());
                }
                if (value.getTotalOther() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.getTotalOther());
                }
                // start, end and datetime are longs with no null case.
                stmt.bindLong(7, value.getStart());
                stmt.bindLong(8, value.getEnd());
                stmt.bindLong(9, value.getDatetime());
            }
        };
    }

    // Empty, because every field maps to a long or Double column without conversion.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // Returns the row with the highest id for the given carId. Example: rows with ids 3 and 8 for
    // carId 2 give row 8.
    @Override
    public StatisticsUpdateHistoryDb findById(final long carId) {
        final String _sql = "SELECT * FROM statistics_update_history WHERE carId = ? ORDER BY ID DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, carId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
            final int _cursorIndexOfTotalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDetail");
            final int _cursorIndexOfTotalOil = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOil");
            final int _cursorIndexOfTotalGas = CursorUtil.getColumnIndexOrThrow(_cursor, "totalGas");
            final int _cursorIndexOfTotalOther = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOther");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
            final StatisticsUpdateHistoryDb _result;
            // moveToFirst is false when the car has no rows, and the method then returns null
            // instead of throwing.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpCarId;
                _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
                final Double _tmpTotalDetail;
                // Each total is checked with isNull, so a stored NULL comes back as null rather
                // than 0.0.
                if (_cursor.isNull(_cursorIndexOfTotalDetail)) {
                    _tmpTotalDetail = null;
                } else {
                    _tmpTotalDetail = _cursor.getDouble(_cursorIndexOfTotalDetail);
                }
                final Double _tmpTotalOil;
                if (_cursor.isNull(_cursorIndexOfTotalOil)) {
                    _tmpTotalOil = null;
                } else {
                    _tmpTotalOil = _cursor.getDouble(_cursorIndexOfTotalOil);
                }
                final Double _tmpTotalGas;
                if (_cursor.isNull(_cursorIndexOfTotalGas)) {
                    _tmpTotalGas = null;
                } else {
                    _tmpTotalGas = _cursor.getDouble(_cursorIndexOfTotalGas);
                }
                final Double _tmpTotalOther;
                if (_cursor.isNull(_cursorIndexOfTotalOther)) {
                    _tmpTotalOther = null;
                } else {
                    _tmpTotalOther = _cursor.getDouble(_cursorIndexOfTotalOther);
                }
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final long _tmpDatetime;
                _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
                // Constructor arguments follow the column order: id, carId, the four totals,
                // start, end, datetime.
                _result = new StatisticsUpdateHistoryDb(_tmpId,_tmpCarId,_tmpTotalDetail,_tmpTotalOil,_tmpTotalGas,_tmpTotalOther,_tmpStart,_tmpEnd,_tmpDatetime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the row id written, which is a new id when the item's id was 0. If the insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
    @Override
    public long insert(final StatisticsUpdateHistoryDb item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfStatisticsUpdateHistoryDb.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
