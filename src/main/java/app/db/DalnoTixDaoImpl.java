package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v0.f0_2;
import v0.j_2;
import v0.k_2;
import v0.w_2;
import v0.z_2;
import x0.a_2;
import x0.b_2;

public final class DalnoTixDaoImpl implements DalnoTixDao {
  private final w_2 __db;

  private final k_2<DalnoTixInfoDb> __insertionAdapterOfDalnoTixInfoDb;

  private final j_2<DalnoTixInfoDb> __updateAdapterOfDalnoTixInfoDb;

  private final f0_2 __preparedStmtOfDeleteAll;

  private final f0_2 __preparedStmtOfDeleteBySpendingId;

  public DalnoTixDaoImpl(@NonNull final w_2 __db) {
    this.__db = __db;
    // nullif stores an id of 0 as NULL. OR REPLACE overwrites a row that clashes on a unique key
    // instead of failing.
    this.__insertionAdapterOfDalnoTixInfoDb = new k_2<DalnoTixInfoDb>(__db) {
      @Override
      @NonNull
      public String e() {
        return "INSERT OR REPLACE INTO `other_spendings_info` (`id`,`spendingId`,`categoryId`,`categoryName`,`price`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void i(@NonNull final z0.k_2 statement,
          @NonNull final DalnoTixInfoDb entity) {
        // Indexes 1 to 5 follow the column order written in e(), so reorder both together.
        statement.j0(1, entity.getId());
        statement.j0(2, entity.getSpendingId());
        statement.j0(3, entity.getCategoryId());
        if (entity.getCategoryName() == null) {
          statement.I(4);
        } else {
          statement.x(4, entity.getCategoryName());
        }
        statement.L(5, entity.getPrice());
      }
    };
    // Index 6 binds the id again for the WHERE clause, so the row is matched by its current id.
    this.__updateAdapterOfDalnoTixInfoDb = new j_2<DalnoTixInfoDb>(__db) {
      @Override
      @NonNull
      public String e() {
        return "UPDATE OR ABORT `other_spendings_info` SET `id` = ?,`spendingId` = ?,`categoryId` = ?,`categoryName` = ?,`price` = ? WHERE `id` = ?";
      }

      @Override
      public void i(@NonNull final z0.k_2 statement,
          @NonNull final DalnoTixInfoDb entity) {
        statement.j0(1, entity.getId());
        statement.j0(2, entity.getSpendingId());
        statement.j0(3, entity.getCategoryId());
        if (entity.getCategoryName() == null) {
          statement.I(4);
        } else {
          statement.x(4, entity.getCategoryName());
        }
        statement.L(5, entity.getPrice());
        statement.j0(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new f0_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE from other_spendings_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySpendingId = new f0_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM other_spendings_info WHERE spendingId=?";
        return _query;
      }
    };
  }

  @Override
  @NonNull
  public List<DalnoTixInfoDb> getBySpendingId(final long spendingId) {
    // Columns are found by name, so the column order of SELECT * does not matter. No matching rows
    // gives an empty list.
    final String _sql = "SELECT * FROM other_spendings_info WHERE spendingId=?";
    final z_2 _statement = z_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.j0(_argIndex, spendingId);
    this.__db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfSpendingId = a_2.e(_cursor, "spendingId");
      final int _cursorIndexOfCategoryId = a_2.e(_cursor, "categoryId");
      final int _cursorIndexOfCategoryName = a_2.e(_cursor, "categoryName");
      final int _cursorIndexOfPrice = a_2.e(_cursor, "price");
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
        // A NULL categoryName stays null. Price and the ids are read with no null check.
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
      _statement.n();
    }
  }

  @Override
  @NonNull
  public List<Long> insertAll(@NonNull final List<DalnoTixInfoDb> items) {
    this.__db.d();
    // B() is reached only if every insert succeeds, while i() runs in the finally either way.
    this.__db.e();
    try {
      final List<Long> _result = this.__insertionAdapterOfDalnoTixInfoDb.m(items);
      this.__db.B();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public int deleteBySpendingId(final long spendingId) {
    this.__db.d();
    // The statement is handed back through h() after i(), also when execution fails.
    final z0.k_2 _stmt = this.__preparedStmtOfDeleteBySpendingId.b();
    int _argIndex = 1;
    _stmt.j0(_argIndex, spendingId);
    this.__db.e();
    try {
      final int _result = _stmt.B();
      this.__db.B();
      return _result;
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteBySpendingId.h(_stmt);
    }
  }

  /**
   * Always returns the same immutable empty list.
   */
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
