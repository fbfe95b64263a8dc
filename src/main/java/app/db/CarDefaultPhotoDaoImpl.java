/*
 * Saves and reads rows of the car_default_photo table through Room. The constructor builds one
 * insertion adapter tied to the given database. insert runs that adapter inside a transaction.
 * findByModelId runs a pooled one-argument query and maps the first matching row, if any, back to
 * a CarDefaultPhotoDb. Both methods work against the same RoomDatabase held in __db.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class CarDefaultPhotoDaoImpl implements CarDefaultPhotoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CarDefaultPhotoDb> __insertionAdapterOfCarDefaultPhotoDb;

  public CarDefaultPhotoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarDefaultPhotoDb = new EntityInsertionAdapter<CarDefaultPhotoDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a new row that breaks a uniqueness constraint deletes the clashing row
        // and takes its place instead of throwing, so saving the same record twice keeps only the
        // latest url and localPath.
        return "INSERT OR REPLACE INTO `car_default_photo` (`modelId`,`url`,`localPath`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CarDefaultPhotoDb entity) {
        // Bind indexes follow the column list in createQuery(): 1 is modelId, 2 is url and 3 is
        // localPath. A null url or localPath is written as SQL NULL.
        statement.bindLong(1, entity.getModelId());
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocalPath());
        }
      }
    };
  }

  @Override
  public void insert(final CarDefaultPhotoDb carDefaultPhotoDb) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before any work starts.
    this.__db.assertNotSuspendingTransaction();
    // If insert() throws, setTransactionSuccessful() is skipped, and endTransaction() still runs in
    // the finally.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfCarDefaultPhotoDb.insert(carDefaultPhotoDb);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  @Nullable
  public CarDefaultPhotoDb findByModelId(final long modelId) {
    final String _sql = "SELECT * FROM car_default_photo WHERE modelId = ?";
    // acquire takes a query object from Room's shared pool sized for one argument, and the finally
    // below must give it back through release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, modelId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if the SELECT * result lacks one of these columns.
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final CarDefaultPhotoDb _result;
      // Only the first row is read. If no row has this modelId, the result is null, so callers
      // must handle a missing photo.
      if (_cursor.moveToFirst()) {
        final long _tmpModelId;
        _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
        final String _tmpUrl;
        // url and localPath may be NULL in the table and are mapped to Java null rather than read
        // with getString.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _result = new CarDefaultPhotoDb(_tmpModelId,_tmpUrl,_tmpLocalPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released in finally, so both happen whether
      // mapping succeeds or throws.
      _cursor.close();
      _statement.release();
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
