/*
 * Implements FileDao against a RoomDatabase by pairing each declared method with SQL for the files
 * table. The constructor prepares, once, an insert adapter, a delete-by-id adapter and three
 * shared statements. The write methods borrow these and run inside a transaction that rolls back
 * if the write throws. All three read methods follow one pattern: they look up the id, entityId,
 * url and localPath columns by name and build one FileDb per row. observeByEntityId wraps that
 * read in LiveData that reruns it whenever the files table changes.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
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

/**
 * Keeps no cached rows; every method goes to the database passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDaoImpl implements FileDao {
    private final RoomDatabase __db;

    // Writes FileDb rows with INSERT OR REPLACE; insert and insertAll both use it, so they share
    // the same id and conflict rules.
    private final EntityInsertionAdapter<FileDb> __insertionAdapterOfFileDb;

    // Deletes by id alone; the other FileDb fields play no part in matching.
    private final EntityDeletionOrUpdateAdapter<FileDb> __deletionAdapterOfFileDb;

    // Shared statement that sets url on all rows of one entityId at once.
    private final SharedSQLiteStatement __preparedStmtOfUpdateUrl;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    // Borrowed and returned by deleteByEntityId on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByEntityId;

    public FileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileDb = new EntityInsertionAdapter<FileDb>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes a FileDb whose id is 0 with a NULL id, so SQLite assigns a
                // new one, while a FileDb carrying an existing id replaces that row. Example: two
                // FileDb items with id 0 passed to insertAll receive two different new ids.
                return "INSERT OR REPLACE INTO `files` (`id`,`entityId`,`url`,`localPath`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileDb value) {
                // getId is bound to the id column. Reads map id back into the first FileDb
                // argument.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getEntityId());
                // url and localPath may be null and then bind SQL NULL; a row stored with a null
                // url is one that findAllMissingUrl returns.
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getLocalPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLocalPath());
                }
            }
        };
        this.__deletionAdapterOfFileDb = new EntityDeletionOrUpdateAdapter<FileDb>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound, so deleting a FileDb whose id matches no row removes
                // nothing.
                return "DELETE FROM `files` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileDb value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfUpdateUrl = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on entityId, not id, so every file row of that entity gets the same url.
                final String _query = "UPDATE files SET url = ? WHERE entityId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM files";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByEntityId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM files WHERE entityId = ?";
                return _query;
            }
        };
    }

    // No type converters are needed, because the FileDb fields map directly to long and String
    // columns.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // Returns every file row whose url is NULL, in whatever order SQLite yields them, since the
    // query has no ORDER BY.
    @Override
    public List<FileDb> findAllMissingUrl() {
        final String _sql = "SELECT * FROM files WHERE url IS NUll ";
        // Zero argument slots, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once; the read loop then uses these indexes
            // for every row.
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            // No matching rows give an empty list, not null.
            final List<FileDb> _result = new ArrayList<FileDb>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileDb _item;
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final long _tmpEntityId;
                _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                final String _tmpUrl;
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
                // FileDb takes id, entityId, url and localPath in this order, the same order the
                // insert binds them.
                _item = new FileDb(_tmpFileId,_tmpEntityId,_tmpUrl,_tmpLocalPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are freed even if reading a row fails.
            _cursor.close();
            _statement.release();
        }
    }

    // All items go into one transaction, so one failing insert rolls back the rest; the returned
    // ids follow the list order.
    @Override
    public List<Long> insertAll(final List<FileDb> fileDb) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfFileDb.insertAndReturnIdsList(fileDb);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the row id written: a new id when the FileDb's id was 0, or the given id when an
    // existing row was replaced.
    @Override
    public long insert(final FileDb fileDb) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfFileDb.insertAndReturnId(fileDb);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns every file row linked to entityId; it reads the same way as findAllMissingUrl but
    // takes one bound argument.
    @Override
    public List<FileDb> findByEntityId(final long entityId) {
        final String _sql = "SELECT * FROM files WHERE entityId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, entityId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final List<FileDb> _result = new ArrayList<FileDb>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileDb _item;
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final long _tmpEntityId;
                _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                final String _tmpUrl;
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
                _item = new FileDb(_tmpFileId,_tmpEntityId,_tmpUrl,_tmpLocalPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The shared statement is bound before the transaction starts and released in finally; the
    // deleted-row count from executeUpdateDelete is not passed back, since the method returns
    // void.
    @Override
    public void deleteByEntityId(final long entityId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntityId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, entityId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByEntityId.release(_stmt);
        }
    }

    // handle returns how many rows the delete removed, 0 or 1 for a single id, and _total carries
    // that count out as the return value.
    @Override
    public int delete(final FileDb fileDb) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total +=__deletionAdapterOfFileDb.handle(fileDb);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Builds a LiveData instead of running the query now.
    @Override
    public LiveData<List<FileDb>> observeByEntityId(final long entityId) {
        final String _sql = "SELECT * FROM files WHERE entityId = ?";
        // The statement is bound once here and reused on every rerun, so it is released only in
        // finalize, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, entityId);
        // Room reruns call whenever the files table is invalidated while the LiveData is observed;
        // false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"files"}, false, new Callable<List<FileDb>>() {
            @Override
            public List<FileDb> call() throws Exception {
                // Called by Room on each refresh; only the cursor is closed afterwards, because
                // the bound statement must survive until the next refresh.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final List<FileDb> _result = new ArrayList<FileDb>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileDb _item;
                        final long _tmpFileId;
                        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                        final long _tmpEntityId;
                        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                        final String _tmpUrl;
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
                        _item = new FileDb(_tmpFileId,_tmpEntityId,_tmpUrl,_tmpLocalPath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the callable is garbage collected; this is the
                // only release point for this statement.
                _statement.release();
            }
        });
    }
}
