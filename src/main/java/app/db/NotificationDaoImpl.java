package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v0.f0_2;
import v0.f_2;
import v0.j_2;
import v0.k_2;
import v0.w_2;
import v0.z_2;
import x0.a_2;
import x0.b_2;

public final class NotificationDaoImpl implements NotificationDao {
  private final w_2 __db;

  private final k_2<PushNotificationDb> __insertionAdapterOfPushNotificationDb;

  private final j_2<PushNotificationDb> __updateAdapterOfPushNotificationDb;

  private final f0_2 __preparedStmtOfDeleteInvalid;

  public NotificationDaoImpl(@NonNull final w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushNotificationDb = new k_2<PushNotificationDb>(__db) {
      @Override
      @NonNull
      public String e() {
        // Unlike the spending tables, this uses OR ABORT, so a clash on a unique key fails the
        // insert rather than replacing the row. nullif still turns an id of 0 into NULL.
        return "INSERT OR ABORT INTO `notifications` (`id`,`userId`,`reminderId`,`title`,`message`,`type`,`timestamp`,`viewed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void i(@NonNull final z0.k_2 statement,
          @NonNull final PushNotificationDb entity) {
        statement.j0(1, entity.getId());
        statement.j0(2, entity.getUserId());
        // reminderId is a nullable Long, and title and message may also be null. The remaining
        // fields are always bound as values.
        if (entity.getReminderId() == null) {
          statement.I(3);
        } else {
          statement.j0(3, entity.getReminderId());
        }
        if (entity.getTitle() == null) {
          statement.I(4);
        } else {
          statement.x(4, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.I(5);
        } else {
          statement.x(5, entity.getMessage());
        }
        statement.j0(6, entity.getType());
        statement.j0(7, entity.getTimestamp());
        final int _tmp;
        // viewed is stored as 1 or 0, and on reading any non-zero value counts as true.
        _tmp = entity.isViewed() ? 1 : 0;
        statement.j0(8, _tmp);
      }
    };
    this.__updateAdapterOfPushNotificationDb = new j_2<PushNotificationDb>(__db) {
      @Override
      @NonNull
      public String e() {
        // The id appears both in SET and, at index 9, in WHERE, so the row is found by the id it
        // already has.
        return "UPDATE OR ABORT `notifications` SET `id` = ?,`userId` = ?,`reminderId` = ?,`title` = ?,`message` = ?,`type` = ?,`timestamp` = ?,`viewed` = ? WHERE `id` = ?";
      }

      @Override
      public void i(@NonNull final z0.k_2 statement,
          @NonNull final PushNotificationDb entity) {
        statement.j0(1, entity.getId());
        statement.j0(2, entity.getUserId());
        if (entity.getReminderId() == null) {
          statement.I(3);
        } else {
          statement.j0(3, entity.getReminderId());
        }
        if (entity.getTitle() == null) {
          statement.I(4);
        } else {
          statement.x(4, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.I(5);
        } else {
          statement.x(5, entity.getMessage());
        }
        statement.j0(6, entity.getType());
        statement.j0(7, entity.getTimestamp());
        final int _tmp;
        _tmp = entity.isViewed() ? 1 : 0;
        statement.j0(8, _tmp);
        statement.j0(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteInvalid = new f0_2(__db) {
      @Override
      @NonNull
      public String e() {
        // Removes every row whose userId is zero or negative, across all users at once.
        final String _query = "DELETE FROM notifications WHERE userId <= 0";
        return _query;
      }
    };
  }

  @Override
  public int countUnviewed(final long userId) {
    // COUNT(*) always yields exactly one row, so the ORDER BY does not change the result and the 0
    // fallback covers only an empty cursor.
    final String _sql = "SELECT COUNT(*) FROM notifications WHERE viewed = 0 AND userId=? ORDER BY timestamp DESC";
    final z_2 _statement = z_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.j0(_argIndex, userId);
    this.__db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public void updateAll(@NonNull final List<PushNotificationDb> notifications) {
    this.__db.d();
    // The whole list goes through one e(), B(), i() bracket, so any failure skips B() for every
    // notification in it.
    this.__db.e();
    try {
      this.__updateAdapterOfPushNotificationDb.k(notifications);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void insert(final PushNotificationDb notification) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfPushNotificationDb.k(notification);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void deleteInvalid() {
    this.__db.d();
    // The statement is taken before e() and handed back through h() after i(), even if the delete
    // throws.
    final z0.k_2 _stmt = this.__preparedStmtOfDeleteInvalid.b();
    this.__db.e();
    try {
      _stmt.B();
      this.__db.B();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteInvalid.h(_stmt);
    }
  }

  @Override
  public kd.d_2 observeByUserId(final long userId) {
    // The userId is bound once here, and every later call() reuses this statement with that value.
    final String _sql = "SELECT * FROM notifications WHERE userId=?";
    final z_2 _statement = z_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.j0(_argIndex, userId);
    return f_2.a(__db, false, new String[] {"notifications"}, new Callable<List<PushNotificationDb>>() {
      @Override
      public List<PushNotificationDb> call() throws Exception {
        // Each call() opens and closes its own cursor. Only the shared statement outlives it.
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
          final int _cursorIndexOfReminderId = a_2.e(_cursor, "reminderId");
          final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
          final int _cursorIndexOfMessage = a_2.e(_cursor, "message");
          final int _cursorIndexOfType = a_2.e(_cursor, "type");
          final int _cursorIndexOfTimestamp = a_2.e(_cursor, "timestamp");
          final int _cursorIndexOfViewed = a_2.e(_cursor, "viewed");
          final List<PushNotificationDb> _result = new ArrayList<PushNotificationDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PushNotificationDb _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpViewed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfViewed);
            _tmpViewed = _tmp != 0;
            _item = new PushNotificationDb(_tmpId,_tmpUserId,_tmpReminderId,_tmpTitle,_tmpMessage,_tmpType,_tmpTimestamp,_tmpViewed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.n();
      }
    });
  }

  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
