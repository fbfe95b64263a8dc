package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import v0.k_2;
import v0.w_2;
import v0.z_2;
import x0.a_2;
import x0.b_2;

public final class CarDefaultPhotoDaoImpl implements CarDefaultPhotoDao {
  private final w_2 __db;

  private final k_2<CarDefaultPhotoDb> __insertionAdapterOfCarDefaultPhotoDb;

  public CarDefaultPhotoDaoImpl(@NonNull final w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarDefaultPhotoDb = new k_2<CarDefaultPhotoDb>(__db) {
      @Override
      @NonNull
      public String e() {
        // modelId has no nullif, so 0 is stored as 0. OR REPLACE swaps out any row that clashes on
        // a unique key.
        return "INSERT OR REPLACE INTO `car_default_photo` (`modelId`,`url`,`localPath`) VALUES (?,?,?)";
      }

      @Override
      public void i(@NonNull final z0.k_2 statement,
          @NonNull final CarDefaultPhotoDb entity) {
        statement.j0(1, entity.getModelId());
        if (entity.getUrl() == null) {
          statement.I(2);
        } else {
          statement.x(2, entity.getUrl());
        }
        if (entity.getLocalPath() == null) {
          statement.I(3);
        } else {
          statement.x(3, entity.getLocalPath());
        }
      }
    };
  }

  @Override
  public void insert(final CarDefaultPhotoDb carDefaultPhotoDb) {
    this.__db.d();
    // If k() throws, B() is skipped, and i() still runs in the finally.
    this.__db.e();
    try {
      this.__insertionAdapterOfCarDefaultPhotoDb.k(carDefaultPhotoDb);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  @Override
  @Nullable
  public CarDefaultPhotoDb findByModelId(final long modelId) {
    final String _sql = "SELECT * FROM car_default_photo WHERE modelId = ?";
    final z_2 _statement = z_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.j0(_argIndex, modelId);
    this.__db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModelId = a_2.e(_cursor, "modelId");
      final int _cursorIndexOfUrl = a_2.e(_cursor, "url");
      final int _cursorIndexOfLocalPath = a_2.e(_cursor, "localPath");
      final CarDefaultPhotoDb _result;
      // Only the first matching row is read, and no match returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpModelId;
        _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
        final String _tmpUrl;
        // A NULL url or localPath comes back as null.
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
      // The cursor and statement are released on every exit path.
      _cursor.close();
      _statement.n();
    }
  }

  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
