/*
 * Keeps push notification rows in the notifications table, keyed by id and grouped by userId. The
 * constructor prepares an insert adapter, an update adapter and a delete statement once against
 * the shared RoomDatabase. insert, updateAll and deleteInvalid run those inside transactions, and
 * countUnviewed runs a one-shot query. observeByUserId returns a Flow that runs its SELECT again
 * whenever Room reports a change to the notifications table. The viewed flag is written as 0 or 1
 * and read back with any non-zero value meaning true, so the write and read paths must stay in
 * step.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PushNotificationDb> __insertionAdapterOfPushNotificationDb;

  private final EntityDeletionOrUpdateAdapter<PushNotificationDb> __updateAdapterOfPushNotificationDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvalid;

  public NotificationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushNotificationDb = new EntityInsertionAdapter<PushNotificationDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a clashing insert throw instead of replacing the old row, so insert()
        // never reaches setTransactionSuccessful() for it. nullif(?, 0) stores a NULL id for an
        // entity whose id is 0.
        return "INSERT OR ABORT INTO `notifications` (`id`,`userId`,`reminderId`,`title`,`message`,`type`,`timestamp`,`viewed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PushNotificationDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        // reminderId is a boxed Long, so a notification with no reminder is written as SQL NULL.
        // title and message follow the same rule.
        if (entity.getReminderId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getReminderId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessage());
        }
        statement.bindLong(6, entity.getType());
        statement.bindLong(7, entity.getTimestamp());
        final int _tmp;
        // SQLite has no boolean column type, so viewed is written as 1 for true and 0 for false.
        _tmp = entity.getViewed() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__updateAdapterOfPushNotificationDb = new EntityDeletionOrUpdateAdapter<PushNotificationDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every column is rewritten from the entity, and the row is chosen by the entity's id,
        // which is bound a second time at index 9. An entity whose id matches no row changes
        // nothing, and a change that breaks a constraint throws because of OR ABORT.
        return "UPDATE OR ABORT `notifications` SET `id` = ?,`userId` = ?,`reminderId` = ?,`title` = ?,`message` = ?,`type` = ?,`timestamp` = ?,`viewed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PushNotificationDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        if (entity.getReminderId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getReminderId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessage());
        }
        statement.bindLong(6, entity.getType());
        statement.bindLong(7, entity.getTimestamp());
        final int _tmp;
        _tmp = entity.getViewed() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteInvalid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose userId is 0 or negative, across all users in the table.
        final String _query = "DELETE FROM notifications WHERE userId <= 0";
        return _query;
      }
    };
  }

  @Override
  public int countUnviewed(final long userId) {
    // Counts the rows for this userId whose viewed column holds 0, which is how false is stored.
    final String _sql = "SELECT COUNT(*) FROM notifications WHERE viewed = 0 AND userId=? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) gives one row even when nothing matches, so the result is normally read from
      // column 0; the else branch falls back to 0 if the cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAll(@NonNull final List<PushNotificationDb> notifications) {
    this.__db.assertNotSuspendingTransaction();
    // The whole list goes through one beginTransaction(), setTransactionSuccessful(),
    // endTransaction() bracket, so any failure skips setTransactionSuccessful() for every
    // notification in it.
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once for each notification in the list. The total count of
      // changed rows it produces is not passed back to the caller.
      this.__updateAdapterOfPushNotificationDb.handleMultiple(notifications);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insert(final PushNotificationDb notification) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfPushNotificationDb.insert(notification);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteInvalid() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction() and handed back through release() after
    // endTransaction(), even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteInvalid.acquire();
    this.__db.beginTransaction();
    try {
      // The number of deleted rows is dropped, because deleteInvalid returns void.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteInvalid.release(_stmt);
    }
  }

  @Override
  public Flow<List<PushNotificationDb>> observeByUserId(final long userId) {
    final String _sql = "SELECT * FROM notifications WHERE userId=?";
    // The query is acquired and bound once here, and the same bound query is run again every time
    // the Flow refreshes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // createFlow watches the table named in the array. After each committed change to
    // notifications, the Callable runs again and the Flow emits a fresh list. The false argument
    // means the query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notifications"}, new Callable<List<PushNotificationDb>>() {
      @Override
      public List<PushNotificationDb> call() throws Exception {
        // Each run opens its own cursor and closes it in the finally below. The statement stays
        // open between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
          // Presized to the row count. A user with no notifications gets an empty list, not null.
          final List<PushNotificationDb> _result = new ArrayList<PushNotificationDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PushNotificationDb _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Long _tmpReminderId;
            // A NULL reminderId stays null in the boxed Long instead of turning into 0.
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
            // Any non-zero stored value counts as viewed, so 1 gives true and 0 gives false.
            _tmpViewed = _tmp != 0;
            _item = new PushNotificationDb(_tmpId,_tmpUserId,_tmpReminderId,_tmpTitle,_tmpMessage,_tmpType,_tmpTimestamp,_tmpViewed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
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
