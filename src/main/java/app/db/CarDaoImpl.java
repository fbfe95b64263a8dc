/*
 * Maps CarDb objects to and from rows of the `cars` table of a Room database. Writes go through
 * prepared insert, update and delete adapters, and reads copy cursors into CarDb objects column by
 * column. Every write opens beginTransaction() on the shared database field, marks it successful
 * only after its work returns, and closes it with endTransaction() in finally; the three shared
 * delete statements are also acquired before and released after that bracket. Every synchronous
 * read acquires a RoomSQLiteQuery, opens a cursor with DBUtil.query, and closes the cursor and
 * releases the query in finally. observeById instead hands its bound query to ObserveByIdCallable,
 * which is rerun whenever `cars` or `users` changes.
 */
package app.db;

import android.database.Cursor;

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
 * Hand-written data access for the `cars` table. Every read except count is limited to rows
 * whose serverUserId equals the serverId of the first row the subquery takes from `users`, and
 * count applies the same filter. The three bulk deletes take no user filter and act on every
 * user's rows.
 */
public final class CarDaoImpl implements ExpenseDao {
    /**
     * The one database handle passed to the constructor; every adapter, shared statement, query
     * and LiveData in this class runs against it, and its beginTransaction()/endTransaction() pair
     * brackets each write.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and used by both insertAll and insert, so both go through the
     * same INSERT OR REPLACE SQL and the same 28-position binding.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Its statement matches a row by the local id alone, so every other field of a CarDb handed to
     * it is ignored.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Used only by update; its statement rewrites all 28 columns of the row whose local id
     * matches.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Shared statement reused across calls through acquire()/release(); deleteById binds the
     * caller's value to its single serverId placeholder.
     */
    private final SharedSQLiteStatement deleteByServerIdStatement;
    /**
     * Parameterless statement, used by reset.
     */
    private final SharedSQLiteStatement deleteDeletedStatement;
    /**
     * Parameterless statement, used by deleteAll.
     */
    private final SharedSQLiteStatement deleteNegativeStatement;

    /**
     * Writes a whole CarDb as one row. The 28 bound positions follow the column list in createQuery() one
     * for one, so a new column has to be added to the SQL and to bind() at the same position.
     */
    private class InsertionAdapter extends EntityInsertionAdapter {
        InsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // nullif(?, 0) makes position 1 NULL whenever the bound id is 0, so an entity built
            // with id 0 is written with a NULL id instead of the literal 0, while id 7 is written
            // as 7. OR REPLACE tells SQLite to delete any existing row that clashes on a
            // uniqueness constraint and insert this one in its place, so inserting a CarDb again
            // with an id already in the table overwrites that row instead of failing.
            return "INSERT OR REPLACE INTO `cars` (`id`,`serverId`,`serverUserId`,`makerTitle`,`modelTitle`,`engineTitle`,`name`,`color`,`makerId`,`modelId`,`engineId`,`makerLogo`,`engineCapacity`,`mileage`,`mileageUnits`,`createdAt`,`issueYear`,`purchaseYear`,`registrationNumber`,`vinNumber`,`fuelType`,`isMain`,`image`,`mileageLastUpdate`,`timestamp`,`dirty`,`deleted`,`isUserImage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, Object entity) {
            // Bridge from the untyped adapter API to the typed overload below; an entity that is
            // not a CarDb fails here with a ClassCastException before anything is bound.
            bind(stmt, (CarDb) entity);
        }

        /**
         * Nullable reference fields go to the bindNull(...) branch when null, so a missing value is never
         * written as 0 or as an empty string. Primitive long fields at positions 1, 2, 3, 9, 10,
         * 11 and 25 are always bound directly.
         */
        public void bind(SupportSQLiteStatement stmt, CarDb entity) {
            // The id goes in unchanged even when it is 0; the nullif in createQuery() is what
            // turns 0 into NULL, so this binding and that SQL have to change together.
            stmt.bindLong(1, entity.getId());
            stmt.bindLong(2, entity.getServerId());
            stmt.bindLong(3, entity.getServerUserId());
            if (entity.getMakerTitle() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, entity.getMakerTitle());
            }
            if (entity.getModelTitle() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, entity.getModelTitle());
            }
            if (entity.getEngineTitle() == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, entity.getEngineTitle());
            }
            if (entity.getName() == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, entity.getName());
            }
            if (entity.getColor() == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, entity.getColor());
            }
            stmt.bindLong(9, entity.getMakerId());
            stmt.bindLong(10, entity.getModelId());
            stmt.bindLong(11, entity.getEngineId());
            if (entity.getMakerLogo() == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindString(12, entity.getMakerLogo());
            }
            if (entity.getEngineCapacity() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, entity.getEngineCapacity());
            }
            if (entity.getMileage() == null) {
                stmt.bindNull(14);
            } else {
                // mileage is an Integer widened to long for binding; the readers take it back with
                // getInt, so 120000 is bound as 120000L and comes back as Integer 120000.
                stmt.bindLong(14, (long) entity.getMileage().intValue());
            }
            if (entity.getMileageUnits() == null) {
                stmt.bindNull(15);
            } else {
                stmt.bindString(15, entity.getMileageUnits());
            }
            if (entity.getCreatedAt() == null) {
                stmt.bindNull(16);
            } else {
                // createdAt is a Long bound at full width; listPending sorts on this column, and a
                // null here becomes a SQL NULL that sorts ahead of every number in that ORDER BY.
                stmt.bindLong(16, entity.getCreatedAt().longValue());
            }
            if (entity.getIssueYear() == null) {
                stmt.bindNull(17);
            } else {
                // Years are widened from int the same way as mileage, so 2019 binds as 2019L and
                // reads back through getInt as 2019.
                stmt.bindLong(17, (long) entity.getIssueYear().intValue());
            }
            if (entity.getPurchaseYear() == null) {
                stmt.bindNull(18);
            } else {
                stmt.bindLong(18, (long) entity.getPurchaseYear().intValue());
            }
            if (entity.getRegistrationNumber() == null) {
                stmt.bindNull(19);
            } else {
                stmt.bindString(19, entity.getRegistrationNumber());
            }
            if (entity.getVinNumber() == null) {
                stmt.bindNull(20);
            } else {
                stmt.bindString(20, entity.getVinNumber());
            }
            if (entity.getFuelType() == null) {
                stmt.bindNull(21);
            } else {
                stmt.bindString(21, entity.getFuelType());
            }
            int _tmp;
            // isMain has three states packed into one int. null becomes -1, true becomes 1 and
            // false becomes 0, so TRUE binds 1, FALSE binds 0 and null takes the bindNull(22) branch
            // below.
            if (entity.isMain() == null) {
                _tmp = (byte) -1;
            } else {
                _tmp = entity.isMain().booleanValue() ? 1 : 0;
            }
            // The non-null branch above yields only 0 or 1, so the test for -1 can match only the
            // null case.
            if (_tmp == -1) {
                stmt.bindNull(22);
            } else {
                stmt.bindLong(22, (long) _tmp);
            }
            if (entity.getImage() == null) {
                stmt.bindNull(23);
            } else {
                stmt.bindString(23, entity.getImage());
            }
            if (entity.getMileageLastUpdate() == null) {
                stmt.bindNull(24);
            } else {
                // mileageLastUpdate follows the createdAt rule: a Long bound at full width, or
                // NULL when absent.
                stmt.bindLong(24, entity.getMileageLastUpdate().longValue());
            }
            stmt.bindLong(25, entity.getTimestamp());
            // The three flags are written as 1 or 0; the readers turn them back with getInt(...)
            // != 0, and the cleanup statement in reset tests deleted = 1, which matches exactly
            // what this line writes for true.
            stmt.bindLong(26, (long) (entity.getDirty() ? 1 : 0));
            stmt.bindLong(27, (long) (entity.getDeleted() ? 1 : 0));
            stmt.bindLong(28, (long) (entity.isUserImage() ? 1 : 0));
        }
    }

    /**
     * Removes one row per CarDb, matched on the local id column only; a CarDb whose id is not in
     * the table removes nothing and counts 0.
     */
    private class DeletionAdapter extends EntityDeletionOrUpdateAdapter {
        DeletionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `cars` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, Object entity) {
            bind(stmt, (CarDb) entity);
        }

        public void bind(SupportSQLiteStatement stmt, CarDb entity) {
            // Position 1 is the only placeholder in the DELETE, so getId() is the only getter
            // read.
            stmt.bindLong(1, entity.getId());
        }
    }

    /**
     * Rewrites an existing row in place. The SET list repeats the 28 insert columns in the same
     * order and adds a 29th placeholder for the WHERE clause, so a column added to
     * InsertionAdapter has to be added here at the same position, with the WHERE index moved up by
     * one.
     */
    private class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
        UpdateAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // UPDATE OR ABORT stops the statement and leaves the row untouched when the new values
            // break a constraint; an id that matches no row changes nothing and reports 0.
            return "UPDATE OR ABORT `cars` SET `id` = ?,`serverId` = ?,`serverUserId` = ?,`makerTitle` = ?,`modelTitle` = ?,`engineTitle` = ?,`name` = ?,`color` = ?,`makerId` = ?,`modelId` = ?,`engineId` = ?,`makerLogo` = ?,`engineCapacity` = ?,`mileage` = ?,`mileageUnits` = ?,`createdAt` = ?,`issueYear` = ?,`purchaseYear` = ?,`registrationNumber` = ?,`vinNumber` = ?,`fuelType` = ?,`isMain` = ?,`image` = ?,`mileageLastUpdate` = ?,`timestamp` = ?,`dirty` = ?,`deleted` = ?,`isUserImage` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, Object entity) {
            bind(stmt, (CarDb) entity);
        }

        /**
         * The body repeats InsertionAdapter.bind(CarDb) for positions 1 to 28, including the null
         * branches and the three-state isMain, so a change to one binding has to be copied to the
         * other.
         */
        public void bind(SupportSQLiteStatement stmt, CarDb entity) {
            stmt.bindLong(1, entity.getId());
            stmt.bindLong(2, entity.getServerId());
            stmt.bindLong(3, entity.getServerUserId());
            if (entity.getMakerTitle() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, entity.getMakerTitle());
            }
            if (entity.getModelTitle() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, entity.getModelTitle());
            }
            if (entity.getEngineTitle() == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, entity.getEngineTitle());
            }
            if (entity.getName() == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, entity.getName());
            }
            if (entity.getColor() == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, entity.getColor());
            }
            stmt.bindLong(9, entity.getMakerId());
            stmt.bindLong(10, entity.getModelId());
            stmt.bindLong(11, entity.getEngineId());
            if (entity.getMakerLogo() == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindString(12, entity.getMakerLogo());
            }
            if (entity.getEngineCapacity() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, entity.getEngineCapacity());
            }
            if (entity.getMileage() == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindLong(14, (long) entity.getMileage().intValue());
            }
            if (entity.getMileageUnits() == null) {
                stmt.bindNull(15);
            } else {
                stmt.bindString(15, entity.getMileageUnits());
            }
            if (entity.getCreatedAt() == null) {
                stmt.bindNull(16);
            } else {
                stmt.bindLong(16, entity.getCreatedAt().longValue());
            }
            if (entity.getIssueYear() == null) {
                stmt.bindNull(17);
            } else {
                stmt.bindLong(17, (long) entity.getIssueYear().intValue());
            }
            if (entity.getPurchaseYear() == null) {
                stmt.bindNull(18);
            } else {
                stmt.bindLong(18, (long) entity.getPurchaseYear().intValue());
            }
            if (entity.getRegistrationNumber() == null) {
                stmt.bindNull(19);
            } else {
                stmt.bindString(19, entity.getRegistrationNumber());
            }
            if (entity.getVinNumber() == null) {
                stmt.bindNull(20);
            } else {
                stmt.bindString(20, entity.getVinNumber());
            }
            if (entity.getFuelType() == null) {
                stmt.bindNull(21);
            } else {
                stmt.bindString(21, entity.getFuelType());
            }
            int _tmp;
            // This is the same three-state isMain encoding as the insert: null gives -1 and takes
            // the bindNull(22) branch, true gives 1, false gives 0.
            if (entity.isMain() == null) {
                _tmp = (byte) -1;
            } else {
                _tmp = entity.isMain().booleanValue() ? 1 : 0;
            }
            if (_tmp == -1) {
                stmt.bindNull(22);
            } else {
                stmt.bindLong(22, (long) _tmp);
            }
            if (entity.getImage() == null) {
                stmt.bindNull(23);
            } else {
                stmt.bindString(23, entity.getImage());
            }
            if (entity.getMileageLastUpdate() == null) {
                stmt.bindNull(24);
            } else {
                stmt.bindLong(24, entity.getMileageLastUpdate().longValue());
            }
            stmt.bindLong(25, entity.getTimestamp());
            stmt.bindLong(26, (long) (entity.getDirty() ? 1 : 0));
            stmt.bindLong(27, (long) (entity.getDeleted() ? 1 : 0));
            stmt.bindLong(28, (long) (entity.isUserImage() ? 1 : 0));
            // Position 29 feeds WHERE `id` = ? with the same getId() as position 1, so the SET of
            // `id` always writes the value already matched and an update never moves a row to
            // another id.
            stmt.bindLong(29, entity.getId());
        }
    }

    /**
     * Deletes by serverId, not by the local id, and has no serverUserId filter, so every row
     * holding that serverId goes, whichever user it belongs to and however many there are.
     */
    private class DeleteByServerIdStatement extends SharedSQLiteStatement {
        DeleteByServerIdStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM cars WHERE serverId =?";
        }
    }

    /**
     * Removes rows whose deleted column is exactly 1; a row holding another nonzero value, which
     * the readers would still map to deleted = true, is left in place.
     */
    private class DeleteDeletedStatement extends SharedSQLiteStatement {
        DeleteDeletedStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM cars WHERE deleted = 1";
        }
    }

    private class DeleteNegativeStatement extends SharedSQLiteStatement {
        DeleteNegativeStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // The test is strict, so a row with serverId 0 is kept: with rows at -3, 0 and 5, only
            // -3 is removed.
            return "DELETE FROM cars WHERE serverId < 0";
        }
    }

    /**
     * Runs the serverId lookup each time it is called and yields null when no row matches. The
     * bound query is held for as long as this object lives, so call() must not call release() on it.
     */
    private class ObserveByIdCallable implements Callable<CarDb> {
        /**
         * The query bound by observeById. The same instance is executed on every call(), so the id
         * given to observeById stays fixed for the life of the LiveData.
         */
        final RoomSQLiteQuery query;

        ObserveByIdCallable(RoomSQLiteQuery query) {
            this.query = query;
        }

        /**
         * Called again on each rerun, so each result is a new CarDb built from the current row, or
         * null.
         */
        @Override
        public CarDb call() {
            CarDb _result;
            // false asks DBUtil not to copy the cursor and null passes no cancellation signal; the
            // cursor is read and closed before call() returns.
            Cursor _cursor = DBUtil.query(CarDaoImpl.this.database, this.query, false, null);
            try {
                String _tmpMakerTitle;
                // Columns are located by name rather than by position, so the column order behind
                // SELECT * does not matter. getColumnIndexOrThrow throws when any of the 28 names
                // is missing, before any row is read.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
                int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUserId");
                int _cursorIndexOfMakerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "makerTitle");
                int _cursorIndexOfModelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "modelTitle");
                int _cursorIndexOfEngineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTitle");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
                int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
                int _cursorIndexOfEngineId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineId");
                int _cursorIndexOfMakerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "makerLogo");
                int _cursorIndexOfEngineCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCapacity");
                int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
                int _cursorIndexOfMileageUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnits");
                int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                int _cursorIndexOfIssueYear = CursorUtil.getColumnIndexOrThrow(_cursor, "issueYear");
                int _cursorIndexOfPurchaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseYear");
                int _cursorIndexOfRegistrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationNumber");
                int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
                int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
                int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
                int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                int _cursorIndexOfMileageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageLastUpdate");
                int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
                int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                int _cursorIndexOfIsUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserImage");
                // Only the first row is mapped. When several rows share the serverId for the
                // current user the rest are ignored, and no row at all, which includes the case of
                // an empty `users` table, yields null.
                if (_cursor.moveToFirst()) {
                    Boolean _tmpIsMain;
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    long _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                    long _tmpServerUserId = _cursor.getLong(_cursorIndexOfServerUserId);
                    // Each nullable column is tested with isNull before it is read, so a SQL NULL
                    // becomes a Java null instead of whatever the typed getter would return for
                    // it.
                    if (_cursor.isNull(_cursorIndexOfMakerTitle)) {
                        _tmpMakerTitle = null;
                    } else {
                        _tmpMakerTitle = _cursor.getString(_cursorIndexOfMakerTitle);
                    }
                    String _tmpModelTitle;
                    if (_cursor.isNull(_cursorIndexOfModelTitle)) {
                        _tmpModelTitle = null;
                    } else {
                        _tmpModelTitle = _cursor.getString(_cursorIndexOfModelTitle);
                    }
                    String _tmpEngineTitle;
                    if (_cursor.isNull(_cursorIndexOfEngineTitle)) {
                        _tmpEngineTitle = null;
                    } else {
                        _tmpEngineTitle = _cursor.getString(_cursorIndexOfEngineTitle);
                    }
                    String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    String _tmpColor;
                    if (_cursor.isNull(_cursorIndexOfColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                    }
                    // These three ids, like the id columns above, are read without an isNull
                    // check, matching the primitive longs that bind() always writes.
                    long _tmpMakerId = _cursor.getLong(_cursorIndexOfMakerId);
                    long _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                    long _tmpEngineId = _cursor.getLong(_cursorIndexOfEngineId);
                    String _tmpMakerLogo;
                    if (_cursor.isNull(_cursorIndexOfMakerLogo)) {
                        _tmpMakerLogo = null;
                    } else {
                        _tmpMakerLogo = _cursor.getString(_cursorIndexOfMakerLogo);
                    }
                    String _tmpEngineCapacity;
                    if (_cursor.isNull(_cursorIndexOfEngineCapacity)) {
                        _tmpEngineCapacity = null;
                    } else {
                        _tmpEngineCapacity = _cursor.getString(_cursorIndexOfEngineCapacity);
                    }
                    // Nullable numbers are boxed only after the isNull test, so a stored NULL
                    // stays null and a stored 0 becomes Integer 0; getInt narrows the column to an
                    // int, matching the int that bind() widened.
                    Integer _tmpMileage;
                    if (_cursor.isNull(_cursorIndexOfMileage)) {
                        _tmpMileage = null;
                    } else {
                        _tmpMileage = Integer.valueOf(_cursor.getInt(_cursorIndexOfMileage));
                    }
                    String _tmpMileageUnits;
                    if (_cursor.isNull(_cursorIndexOfMileageUnits)) {
                        _tmpMileageUnits = null;
                    } else {
                        _tmpMileageUnits = _cursor.getString(_cursorIndexOfMileageUnits);
                    }
                    Long _tmpCreatedAt;
                    if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmpCreatedAt = null;
                    } else {
                        _tmpCreatedAt = Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                    }
                    Integer _tmpIssueYear;
                    if (_cursor.isNull(_cursorIndexOfIssueYear)) {
                        _tmpIssueYear = null;
                    } else {
                        _tmpIssueYear = Integer.valueOf(_cursor.getInt(_cursorIndexOfIssueYear));
                    }
                    Integer _tmpPurchaseYear;
                    if (_cursor.isNull(_cursorIndexOfPurchaseYear)) {
                        _tmpPurchaseYear = null;
                    } else {
                        _tmpPurchaseYear = Integer.valueOf(_cursor.getInt(_cursorIndexOfPurchaseYear));
                    }
                    String _tmpRegistrationNumber;
                    if (_cursor.isNull(_cursorIndexOfRegistrationNumber)) {
                        _tmpRegistrationNumber = null;
                    } else {
                        _tmpRegistrationNumber = _cursor.getString(_cursorIndexOfRegistrationNumber);
                    }
                    String _tmpVinNumber;
                    if (_cursor.isNull(_cursorIndexOfVinNumber)) {
                        _tmpVinNumber = null;
                    } else {
                        _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
                    }
                    String _tmpFuelType;
                    if (_cursor.isNull(_cursorIndexOfFuelType)) {
                        _tmpFuelType = null;
                    } else {
                        _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
                    }
                    Integer _tmp;
                    // isMain is decoded in two steps: the column becomes a nullable Integer, then
                    // any nonzero value maps to TRUE, 0 to FALSE and NULL to null. Stored 1, 0 and
                    // NULL therefore return TRUE, FALSE and null, the inverse of the encoding in
                    // bind(), and a stored 2 would also return TRUE.
                    if (_cursor.isNull(_cursorIndexOfIsMain)) {
                        _tmp = null;
                    } else {
                        _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsMain));
                    }
                    if (_tmp == null) {
                        _tmpIsMain = null;
                    } else {
                        boolean isMainValue;
                        if (_tmp.intValue() != 0) {
                            isMainValue = true;
                        } else {
                            isMainValue = false;
                        }
                        _tmpIsMain = Boolean.valueOf(isMainValue);
                    }
                    String _tmpImage;
                    if (_cursor.isNull(_cursorIndexOfImage)) {
                        _tmpImage = null;
                    } else {
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                    }
                    Long _tmpMileageLastUpdate;
                    if (_cursor.isNull(_cursorIndexOfMileageLastUpdate)) {
                        _tmpMileageLastUpdate = null;
                    } else {
                        _tmpMileageLastUpdate = Long.valueOf(_cursor.getLong(_cursorIndexOfMileageLastUpdate));
                    }
                    // timestamp is read unguarded into a primitive long, matching the
                    // unconditional bindLong at position 25.
                    long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    // Flags decode with != 0, so the 1 and 0 that bind() writes read back as true
                    // and false.
                    boolean _tmpDirty = _cursor.getInt(_cursorIndexOfDirty) != 0;
                    boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                    // The constructor arguments follow the column order of the table, with
                    // isUserImage read inline as the last one. Two same-typed arguments swapped
                    // here would still compile, so the order has to be checked against the
                    // constructor by hand.
                    _result = new CarDb(_tmpId, _tmpServerId, _tmpServerUserId, _tmpMakerTitle, _tmpModelTitle, _tmpEngineTitle, _tmpName, _tmpColor, _tmpMakerId, _tmpModelId, _tmpEngineId, _tmpMakerLogo, _tmpEngineCapacity, _tmpMileage, _tmpMileageUnits, _tmpCreatedAt, _tmpIssueYear, _tmpPurchaseYear, _tmpRegistrationNumber, _tmpVinNumber, _tmpFuelType, _tmpIsMain, _tmpImage, _tmpMileageLastUpdate, _tmpTimestamp, _tmpDirty, _tmpDeleted, _cursor.getInt(_cursorIndexOfIsUserImage) != 0);
                } else {
                    // A missing row maps to null, which becomes the LiveData's value for that run.
                    _result = null;
                }
                return _result;
            } finally {
                // Only the cursor is closed here; the query is kept for the next run and released
                // in finalize().
                _cursor.close();
            }
        }

        // The query stays bound for the LiveData's lifetime and is released when this callable is collected.
        @Override
        protected void finalize() {
            this.query.release();
        }
    }

    /**
     * Builds every adapter and shared statement once over the same database, so later calls reuse
     * these objects instead of creating new ones.
     */
    public CarDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new InsertionAdapter(__db);
        this.deletionAdapter = new DeletionAdapter(__db);
        this.updateAdapter = new UpdateAdapter(__db);
        this.deleteByServerIdStatement = new DeleteByServerIdStatement(__db);
        this.deleteDeletedStatement = new DeleteDeletedStatement(__db);
        this.deleteNegativeStatement = new DeleteNegativeStatement(__db);
    }

    /**
     * Returns Collections.emptyList(), an immutable shared list on which add() throws
     * UnsupportedOperationException. The raw List type gives callers no element type checking.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Writes the whole list through one beginTransaction()/setTransactionSuccessful()/
     * endTransaction() bracket. setTransactionSuccessful() is reached only if
     * insertAndReturnIdsList(objs) returns, and endTransaction() runs in finally whether or not it
     * does.
     */
    @Override
    public List<Long> insertAll(List<CarDb> objs) {
        // The assertion runs before beginTransaction(), so a call from inside a suspending
        // transaction fails without opening another transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned list comes from insertAndReturnIdsList(objs) as is. An empty objs still goes through the
            // full bracket.
            List<Long> insertAndReturnIdsList = this.insertionAdapter.insertAndReturnIdsList(objs);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateAll(List<CarDb> objs) {
        // Same bracket as insertAll: setTransactionSuccessful() runs only after
        // handleMultiple(objs) returns, so an exception partway through ends the transaction
        // unmarked and none of the list's changes are kept.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple reports the total rows its statement changed across objs, added to a
            // starting 0, so an empty list returns 0.
            int total = 0 + this.deletionAdapter.handleMultiple(objs);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteById(long id) {
        // The assertion comes before acquire(), so a failed check leaves the shared statement
        // unacquired.
        this.database.assertNotSuspendingTransaction();
        // acquire() hands out the statement before beginTransaction() is called, and release(stmt)
        // gives it back in the finally block after endTransaction(), on every path.
        SupportSQLiteStatement stmt = this.deleteByServerIdStatement.acquire();
        // The argument fills the statement's only placeholder, which is serverId: deleteById(42)
        // removes every row with serverId 42, not the row whose local id is 42.
        stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // The value from stmt.executeUpdateDelete() is kept before
            // this.database.setTransactionSuccessful() runs and is returned only if that call also
            // returns.
            int result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction() comes before release(stmt), so the statement is handed back only
            // after the bracket around it has been closed.
            this.database.endTransaction();
            this.deleteByServerIdStatement.release(stmt);
        }
    }

    @Override
    public int count() {
        int result = 0;
        // The subquery takes serverId from whichever `users` row SQLite returns first. If `users`
        // is empty it yields NULL, `serverUserId = NULL` is never true, and the count is 0. Rows
        // with deleted = 1 are left out, so three stored cars of which one is flagged deleted
        // count as 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM cars WHERE serverUserId = (SELECT serverId FROM users LIMIT 1) AND deleted = 0", 0);
        // Unlike the writes, reads open no transaction; the assertion still comes before the query
        // runs.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            // COUNT(*) returns exactly one row, so moveToFirst() succeeds and getInt(0) supplies
            // the value; result is the 0 returned only for an empty cursor.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : result;
        } finally {
            _cursor.close();
            // release() runs after the cursor is closed, in the same finally block, so it runs even when
            // the read throws.
            query.release();
        }
    }

    /**
     * Clears every row with a negative serverId for all users. The value of executeUpdateDelete() is discarded.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Nothing is bound because the SQL has no placeholder, so the acquired statement runs as
        // is.
        SupportSQLiteStatement stmt = this.deleteNegativeStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction() runs before the statement is released, the same order as
            // deleteById.
            this.database.endTransaction();
            this.deleteNegativeStatement.release(stmt);
        }
    }

    /**
     * Single-entity form of insertAll, using the same nullif and OR REPLACE rules. The value of
     * insertAndReturnId(entity) is returned only after setTransactionSuccessful() has run.
     */
    @Override
    public long insert(CarDb entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // When the entity's id is 0 the nullif in InsertionAdapter writes NULL, so the
            // returned value is the rowid reported for the new row, not the 0 the entity carried.
            long id = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes every row flagged deleted = 1 for all users, inside the same beginTransaction()/
     * setTransactionSuccessful()/endTransaction() bracket as the other writes.
     */
    @Override
    public void reset() {
        this.database.assertNotSuspendingTransaction();
        // As in deleteAll, the acquired statement has no placeholder and its affected-row count is
        // thrown away, so callers cannot tell how many rows were purged.
        SupportSQLiteStatement stmt = this.deleteDeletedStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteDeletedStatement.release(stmt);
        }
    }

    @Override
    public CarDb findFirst() {
        CarDb carDb;
        // Only rows stored with isMain = 1 qualify. bind() writes 1 for TRUE, so rows saved with
        // FALSE (0) or null (NULL) never match. With several main cars for the current user,
        // moveToFirst() below returns whichever SQLite yields first, as the SQL has no ORDER BY.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE serverUserId = (SELECT serverId FROM users LIMIT 1) AND cars.isMain = 1", 0);
        this.database.assertNotSuspendingTransaction();
        String _tmpMakerTitle;
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUserId");
            int _cursorIndexOfMakerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "makerTitle");
            int _cursorIndexOfModelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "modelTitle");
            int _cursorIndexOfEngineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTitle");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            int _cursorIndexOfEngineId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineId");
            int _cursorIndexOfMakerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "makerLogo");
            int _cursorIndexOfEngineCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCapacity");
            int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
            int _cursorIndexOfMileageUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnits");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfIssueYear = CursorUtil.getColumnIndexOrThrow(_cursor, "issueYear");
            int _cursorIndexOfPurchaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseYear");
            int _cursorIndexOfRegistrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationNumber");
            int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
            int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfMileageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageLastUpdate");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int _cursorIndexOfIsUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserImage");
            // Only the first matching row is mapped; no match, or an empty `users` table, returns
            // null.
            if (_cursor.moveToFirst()) {
                Boolean _tmpIsMain;
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                long _tmpServerUserId = _cursor.getLong(_cursorIndexOfServerUserId);
                if (_cursor.isNull(_cursorIndexOfMakerTitle)) {
                    _tmpMakerTitle = null;
                } else {
                    _tmpMakerTitle = _cursor.getString(_cursorIndexOfMakerTitle);
                }
                String _tmpModelTitle;
                if (_cursor.isNull(_cursorIndexOfModelTitle)) {
                    _tmpModelTitle = null;
                } else {
                    _tmpModelTitle = _cursor.getString(_cursorIndexOfModelTitle);
                }
                String _tmpEngineTitle;
                if (_cursor.isNull(_cursorIndexOfEngineTitle)) {
                    _tmpEngineTitle = null;
                } else {
                    _tmpEngineTitle = _cursor.getString(_cursorIndexOfEngineTitle);
                }
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                long _tmpMakerId = _cursor.getLong(_cursorIndexOfMakerId);
                long _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                long _tmpEngineId = _cursor.getLong(_cursorIndexOfEngineId);
                String _tmpMakerLogo;
                if (_cursor.isNull(_cursorIndexOfMakerLogo)) {
                    _tmpMakerLogo = null;
                } else {
                    _tmpMakerLogo = _cursor.getString(_cursorIndexOfMakerLogo);
                }
                String _tmpEngineCapacity;
                if (_cursor.isNull(_cursorIndexOfEngineCapacity)) {
                    _tmpEngineCapacity = null;
                } else {
                    _tmpEngineCapacity = _cursor.getString(_cursorIndexOfEngineCapacity);
                }
                Integer _tmpMileage;
                if (_cursor.isNull(_cursorIndexOfMileage)) {
                    _tmpMileage = null;
                } else {
                    _tmpMileage = Integer.valueOf(_cursor.getInt(_cursorIndexOfMileage));
                }
                String _tmpMileageUnits;
                if (_cursor.isNull(_cursorIndexOfMileageUnits)) {
                    _tmpMileageUnits = null;
                } else {
                    _tmpMileageUnits = _cursor.getString(_cursorIndexOfMileageUnits);
                }
                Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                }
                Integer _tmpIssueYear;
                if (_cursor.isNull(_cursorIndexOfIssueYear)) {
                    _tmpIssueYear = null;
                } else {
                    _tmpIssueYear = Integer.valueOf(_cursor.getInt(_cursorIndexOfIssueYear));
                }
                Integer _tmpPurchaseYear;
                if (_cursor.isNull(_cursorIndexOfPurchaseYear)) {
                    _tmpPurchaseYear = null;
                } else {
                    _tmpPurchaseYear = Integer.valueOf(_cursor.getInt(_cursorIndexOfPurchaseYear));
                }
                String _tmpRegistrationNumber;
                if (_cursor.isNull(_cursorIndexOfRegistrationNumber)) {
                    _tmpRegistrationNumber = null;
                } else {
                    _tmpRegistrationNumber = _cursor.getString(_cursorIndexOfRegistrationNumber);
                }
                String _tmpVinNumber;
                if (_cursor.isNull(_cursorIndexOfVinNumber)) {
                    _tmpVinNumber = null;
                } else {
                    _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
                }
                String _tmpFuelType;
                if (_cursor.isNull(_cursorIndexOfFuelType)) {
                    _tmpFuelType = null;
                } else {
                    _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsMain)) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsMain));
                }
                if (_tmp == null) {
                    _tmpIsMain = null;
                } else {
                    boolean isMainValue;
                    if (_tmp.intValue() != 0) {
                        isMainValue = true;
                    } else {
                        isMainValue = false;
                    }
                    _tmpIsMain = Boolean.valueOf(isMainValue);
                }
                String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                Long _tmpMileageLastUpdate;
                if (_cursor.isNull(_cursorIndexOfMileageLastUpdate)) {
                    _tmpMileageLastUpdate = null;
                } else {
                    _tmpMileageLastUpdate = Long.valueOf(_cursor.getLong(_cursorIndexOfMileageLastUpdate));
                }
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpDirty = _cursor.getInt(_cursorIndexOfDirty) != 0;
                boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                carDb = new CarDb(_tmpId, _tmpServerId, _tmpServerUserId, _tmpMakerTitle, _tmpModelTitle, _tmpEngineTitle, _tmpName, _tmpColor, _tmpMakerId, _tmpModelId, _tmpEngineId, _tmpMakerLogo, _tmpEngineCapacity, _tmpMileage, _tmpMileageUnits, _tmpCreatedAt, _tmpIssueYear, _tmpPurchaseYear, _tmpRegistrationNumber, _tmpVinNumber, _tmpFuelType, _tmpIsMain, _tmpImage, _tmpMileageLastUpdate, _tmpTimestamp, _tmpDirty, _tmpDeleted, _cursor.getInt(_cursorIndexOfIsUserImage) != 0);
            } else {
                carDb = null;
            }
            return carDb;
        } finally {
            // The cursor is closed before the query is released, and both run in finally, so a
            // throw from any getter above still frees them.
            _cursor.close();
            query.release();
        }
    }

    /**
     * Rewrites the row whose local id equals entity.getId(), through UpdateAdapter's 29 bindings,
     * inside one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket.
     */
    @Override
    public int update(CarDb entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle() returns the number of rows the UPDATE changed, added to a starting 0; when
            // no row has entity.getId() it is 0.
            int total = 0 + this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            // endTransaction() in finally closes the bracket whether handle() returned or threw;
            // without setTransactionSuccessful() the change is not kept.
            this.database.endTransaction();
        }
    }

    @Override
    public CarDb findById(long id) {
        CarDb carDb;
        // Matches on serverId, not the local id: findById(42) returns the current user's row whose
        // serverId is 42, even if no row has local id 42. No match, or an empty `users` table,
        // returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE cars.serverId = ? AND serverUserId = (SELECT serverId FROM users LIMIT 1)", 1);
        // The id is bound on the acquired query before the cursor opens; the query is released in
        // finally with the cursor.
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        String _tmpMakerTitle;
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUserId");
            int _cursorIndexOfMakerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "makerTitle");
            int _cursorIndexOfModelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "modelTitle");
            int _cursorIndexOfEngineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTitle");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            int _cursorIndexOfEngineId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineId");
            int _cursorIndexOfMakerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "makerLogo");
            int _cursorIndexOfEngineCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCapacity");
            int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
            int _cursorIndexOfMileageUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnits");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfIssueYear = CursorUtil.getColumnIndexOrThrow(_cursor, "issueYear");
            int _cursorIndexOfPurchaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseYear");
            int _cursorIndexOfRegistrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationNumber");
            int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
            int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfMileageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageLastUpdate");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int _cursorIndexOfIsUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserImage");
            if (_cursor.moveToFirst()) {
                Boolean _tmpIsMain;
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                long _tmpServerUserId = _cursor.getLong(_cursorIndexOfServerUserId);
                // This method uses the compact ternary form of the same null checks as
                // ObserveByIdCallable, with identical results. Here _tmpMakerTitle2 carries the
                // maker title and is the fourth constructor argument.
                String _tmpMakerTitle2 = _cursor.isNull(_cursorIndexOfMakerTitle) ? null : _cursor.getString(_cursorIndexOfMakerTitle);
                String _tmpModelTitle = _cursor.isNull(_cursorIndexOfModelTitle) ? null : _cursor.getString(_cursorIndexOfModelTitle);
                String _tmpEngineTitle = _cursor.isNull(_cursorIndexOfEngineTitle) ? null : _cursor.getString(_cursorIndexOfEngineTitle);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                long _tmpMakerId = _cursor.getLong(_cursorIndexOfMakerId);
                long _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                long _tmpEngineId = _cursor.getLong(_cursorIndexOfEngineId);
                String _tmpMakerLogo = _cursor.isNull(_cursorIndexOfMakerLogo) ? null : _cursor.getString(_cursorIndexOfMakerLogo);
                String _tmpEngineCapacity = _cursor.isNull(_cursorIndexOfEngineCapacity) ? null : _cursor.getString(_cursorIndexOfEngineCapacity);
                Integer _tmpMileage = _cursor.isNull(_cursorIndexOfMileage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMileage));
                String _tmpMileageUnits = _cursor.isNull(_cursorIndexOfMileageUnits) ? null : _cursor.getString(_cursorIndexOfMileageUnits);
                Long _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                Integer _tmpIssueYear = _cursor.isNull(_cursorIndexOfIssueYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIssueYear));
                Integer _tmpPurchaseYear = _cursor.isNull(_cursorIndexOfPurchaseYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPurchaseYear));
                String _tmpRegistrationNumber = _cursor.isNull(_cursorIndexOfRegistrationNumber) ? null : _cursor.getString(_cursorIndexOfRegistrationNumber);
                // In this method _tmpMakerTitle holds the vinNumber value: it is read from the
                // vinNumber column and passed in the vinNumber slot of the constructor below, so a
                // rename has to change both places together.
                if (_cursor.isNull(_cursorIndexOfVinNumber)) {
                    _tmpMakerTitle = null;
                } else {
                    _tmpMakerTitle = _cursor.getString(_cursorIndexOfVinNumber);
                }
                String _tmpFuelType = _cursor.isNull(_cursorIndexOfFuelType) ? null : _cursor.getString(_cursorIndexOfFuelType);
                Integer _tmp = _cursor.isNull(_cursorIndexOfIsMain) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsMain));
                if (_tmp == null) {
                    _tmpIsMain = null;
                } else {
                    // Same decode as the long form: NULL gives null, 0 gives FALSE, any other
                    // stored integer gives TRUE.
                    _tmpIsMain = Boolean.valueOf(_tmp.intValue() != 0);
                }
                String _tmpImage = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
                Long _tmpMileageLastUpdate = _cursor.isNull(_cursorIndexOfMileageLastUpdate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMileageLastUpdate));
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpDirty = _cursor.getInt(_cursorIndexOfDirty) != 0;
                boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                carDb = new CarDb(_tmpId, _tmpServerId, _tmpServerUserId, _tmpMakerTitle2, _tmpModelTitle, _tmpEngineTitle, _tmpName, _tmpColor, _tmpMakerId, _tmpModelId, _tmpEngineId, _tmpMakerLogo, _tmpEngineCapacity, _tmpMileage, _tmpMileageUnits, _tmpCreatedAt, _tmpIssueYear, _tmpPurchaseYear, _tmpRegistrationNumber, _tmpMakerTitle, _tmpFuelType, _tmpIsMain, _tmpImage, _tmpMileageLastUpdate, _tmpTimestamp, _tmpDirty, _tmpDeleted, _cursor.getInt(_cursorIndexOfIsUserImage) != 0);
            } else {
                carDb = null;
            }
            return carDb;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public List<CarDb> getAllOrdered() {
        // Returns the current user's rows that are not deleted and whose serverId is negative;
        // serverId 0 and positive ids are excluded, and an empty `users` table yields an empty
        // list. The SQL has no ORDER BY, so the list comes in the order SQLite returns rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE serverUserId = (SELECT serverId FROM users LIMIT 1) AND deleted = 0 AND serverId < 0", 0);
        this.database.assertNotSuspendingTransaction();
        String _tmpMakerTitle;
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUserId");
            int _cursorIndexOfMakerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "makerTitle");
            int _cursorIndexOfModelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "modelTitle");
            int _cursorIndexOfEngineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTitle");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            int _cursorIndexOfEngineId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineId");
            int _cursorIndexOfMakerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "makerLogo");
            int _cursorIndexOfEngineCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCapacity");
            int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
            int _cursorIndexOfMileageUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnits");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfIssueYear = CursorUtil.getColumnIndexOrThrow(_cursor, "issueYear");
            int _cursorIndexOfPurchaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseYear");
            int _cursorIndexOfRegistrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationNumber");
            int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
            int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfMileageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageLastUpdate");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int _cursorIndexOfIsUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserImage");
            // getCount() sizes the list, then moveToNext() walks every row from the first; an
            // empty result gives an empty list, never null.
            List<CarDb> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Boolean _tmpIsMain;
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Because of the WHERE clause, every serverId read here is below 0.
                long _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                long _tmpServerUserId = _cursor.getLong(_cursorIndexOfServerUserId);
                String _tmpMakerTitle2 = _cursor.isNull(_cursorIndexOfMakerTitle) ? null : _cursor.getString(_cursorIndexOfMakerTitle);
                String _tmpModelTitle = _cursor.isNull(_cursorIndexOfModelTitle) ? null : _cursor.getString(_cursorIndexOfModelTitle);
                String _tmpEngineTitle = _cursor.isNull(_cursorIndexOfEngineTitle) ? null : _cursor.getString(_cursorIndexOfEngineTitle);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                long _tmpMakerId = _cursor.getLong(_cursorIndexOfMakerId);
                long _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                long _tmpEngineId = _cursor.getLong(_cursorIndexOfEngineId);
                String _tmpMakerLogo = _cursor.isNull(_cursorIndexOfMakerLogo) ? null : _cursor.getString(_cursorIndexOfMakerLogo);
                String _tmpEngineCapacity = _cursor.isNull(_cursorIndexOfEngineCapacity) ? null : _cursor.getString(_cursorIndexOfEngineCapacity);
                Integer _tmpMileage = _cursor.isNull(_cursorIndexOfMileage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMileage));
                String _tmpMileageUnits = _cursor.isNull(_cursorIndexOfMileageUnits) ? null : _cursor.getString(_cursorIndexOfMileageUnits);
                Long _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                Integer _tmpIssueYear = _cursor.isNull(_cursorIndexOfIssueYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIssueYear));
                Integer _tmpPurchaseYear = _cursor.isNull(_cursorIndexOfPurchaseYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPurchaseYear));
                String _tmpRegistrationNumber = _cursor.isNull(_cursorIndexOfRegistrationNumber) ? null : _cursor.getString(_cursorIndexOfRegistrationNumber);
                // As in findById, _tmpMakerTitle carries the vinNumber here and is passed in the
                // vinNumber slot of the constructor.
                if (_cursor.isNull(_cursorIndexOfVinNumber)) {
                    _tmpMakerTitle = null;
                } else {
                    _tmpMakerTitle = _cursor.getString(_cursorIndexOfVinNumber);
                }
                String _tmpFuelType = _cursor.isNull(_cursorIndexOfFuelType) ? null : _cursor.getString(_cursorIndexOfFuelType);
                Integer _tmp = _cursor.isNull(_cursorIndexOfIsMain) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsMain));
                if (_tmp == null) {
                    _tmpIsMain = null;
                } else {
                    _tmpIsMain = Boolean.valueOf(_tmp.intValue() != 0);
                }
                String _tmpImage = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
                Long _tmpMileageLastUpdate = _cursor.isNull(_cursorIndexOfMileageLastUpdate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMileageLastUpdate));
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpDirty = _cursor.getInt(_cursorIndexOfDirty) != 0;
                boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                // Each row becomes a new CarDb appended in cursor order.
                _result.add(new CarDb(_tmpId, _tmpServerId, _tmpServerUserId, _tmpMakerTitle2, _tmpModelTitle, _tmpEngineTitle, _tmpName, _tmpColor, _tmpMakerId, _tmpModelId, _tmpEngineId, _tmpMakerLogo, _tmpEngineCapacity, _tmpMileage, _tmpMileageUnits, _tmpCreatedAt, _tmpIssueYear, _tmpPurchaseYear, _tmpRegistrationNumber, _tmpMakerTitle, _tmpFuelType, _tmpIsMain, _tmpImage, _tmpMileageLastUpdate, _tmpTimestamp, _tmpDirty, _tmpDeleted, _cursor.getInt(_cursorIndexOfIsUserImage) != 0));
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both even when a getter
            // throws partway through the list.
            _cursor.close();
            query.release();
        }
    }

    @Override
    public List<Long> listAll() {
        // Collects only serverId values, from the current user's rows flagged deleted = 1 that
        // also have a positive serverId; rows with serverId 0 or below are left out. With rows
        // (serverId 5, deleted 1), (-2, deleted 1) and (7, deleted 0), the list is [5].
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT serverId FROM cars WHERE serverUserId = (SELECT serverId FROM users LIMIT 1) AND deleted = 1 AND serverId > 0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The query selects a single column, so every value is read at index 0.
            List<Long> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = Long.valueOf(_cursor.getLong(0));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public LiveData<CarDb> observeById(long id) {
        // The statement is bound here but not released; it passes to ObserveByIdCallable, which
        // keeps it for every rerun and releases it in finalize().
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE cars.serverId = ? AND serverUserId = (SELECT serverId FROM users LIMIT 1)", 1);
        _statement.bindLong(1, id);
        // Both `cars` and `users` are watched because the filter reads the current user's serverId
        // from `users`, so a change to either table reruns call(). The false argument runs the
        // callable outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"cars", "users"}, false, new ObserveByIdCallable(_statement));
    }

    @Override
    public List<CarDb> getAll() {
        // Selects the current user's rows flagged dirty = 1 that are not deleted and have a
        // positive serverId. A row with serverId -4 and dirty 1 is left out, as is any row once
        // its deleted flag is 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE serverUserId = (SELECT serverId FROM users LIMIT 1) AND deleted = 0 AND serverId > 0 AND dirty = 1", 0);
        this.database.assertNotSuspendingTransaction();
        String _tmpMakerTitle;
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUserId");
            int _cursorIndexOfMakerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "makerTitle");
            int _cursorIndexOfModelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "modelTitle");
            int _cursorIndexOfEngineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTitle");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            int _cursorIndexOfEngineId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineId");
            int _cursorIndexOfMakerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "makerLogo");
            int _cursorIndexOfEngineCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCapacity");
            int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
            int _cursorIndexOfMileageUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnits");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfIssueYear = CursorUtil.getColumnIndexOrThrow(_cursor, "issueYear");
            int _cursorIndexOfPurchaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseYear");
            int _cursorIndexOfRegistrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationNumber");
            int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
            int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfMileageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageLastUpdate");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int _cursorIndexOfIsUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserImage");
            List<CarDb> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Boolean _tmpIsMain;
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Because of the WHERE clause, every serverId read here is greater than 0.
                long _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                long _tmpServerUserId = _cursor.getLong(_cursorIndexOfServerUserId);
                String _tmpMakerTitle2 = _cursor.isNull(_cursorIndexOfMakerTitle) ? null : _cursor.getString(_cursorIndexOfMakerTitle);
                String _tmpModelTitle = _cursor.isNull(_cursorIndexOfModelTitle) ? null : _cursor.getString(_cursorIndexOfModelTitle);
                String _tmpEngineTitle = _cursor.isNull(_cursorIndexOfEngineTitle) ? null : _cursor.getString(_cursorIndexOfEngineTitle);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                long _tmpMakerId = _cursor.getLong(_cursorIndexOfMakerId);
                long _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                long _tmpEngineId = _cursor.getLong(_cursorIndexOfEngineId);
                String _tmpMakerLogo = _cursor.isNull(_cursorIndexOfMakerLogo) ? null : _cursor.getString(_cursorIndexOfMakerLogo);
                String _tmpEngineCapacity = _cursor.isNull(_cursorIndexOfEngineCapacity) ? null : _cursor.getString(_cursorIndexOfEngineCapacity);
                Integer _tmpMileage = _cursor.isNull(_cursorIndexOfMileage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMileage));
                String _tmpMileageUnits = _cursor.isNull(_cursorIndexOfMileageUnits) ? null : _cursor.getString(_cursorIndexOfMileageUnits);
                Long _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                Integer _tmpIssueYear = _cursor.isNull(_cursorIndexOfIssueYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIssueYear));
                Integer _tmpPurchaseYear = _cursor.isNull(_cursorIndexOfPurchaseYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPurchaseYear));
                String _tmpRegistrationNumber = _cursor.isNull(_cursorIndexOfRegistrationNumber) ? null : _cursor.getString(_cursorIndexOfRegistrationNumber);
                // Unlike findById and getAllOrdered, vinNumber has its own local in this method.
                String _tmpVinNumber = _cursor.isNull(_cursorIndexOfVinNumber) ? null : _cursor.getString(_cursorIndexOfVinNumber);
                String _tmpFuelType = _cursor.isNull(_cursorIndexOfFuelType) ? null : _cursor.getString(_cursorIndexOfFuelType);
                Integer _tmp = _cursor.isNull(_cursorIndexOfIsMain) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsMain));
                if (_tmp == null) {
                    _tmpIsMain = null;
                } else {
                    _tmpIsMain = Boolean.valueOf(_tmp.intValue() != 0);
                }
                // Here _tmpMakerTitle receives the image column and is copied into _tmpImage on
                // the next line, which is what reaches the constructor; the maker title travels in
                // _tmpMakerTitle2.
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpMakerTitle = null;
                } else {
                    _tmpMakerTitle = _cursor.getString(_cursorIndexOfImage);
                }
                String _tmpImage = _tmpMakerTitle;
                Long _tmpMileageLastUpdate = _cursor.isNull(_cursorIndexOfMileageLastUpdate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMileageLastUpdate));
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // _tmpDirty is true for every row this query returns, since the SQL requires dirty
                // = 1.
                boolean _tmpDirty = _cursor.getInt(_cursorIndexOfDirty) != 0;
                boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                _result.add(new CarDb(_tmpId, _tmpServerId, _tmpServerUserId, _tmpMakerTitle2, _tmpModelTitle, _tmpEngineTitle, _tmpName, _tmpColor, _tmpMakerId, _tmpModelId, _tmpEngineId, _tmpMakerLogo, _tmpEngineCapacity, _tmpMileage, _tmpMileageUnits, _tmpCreatedAt, _tmpIssueYear, _tmpPurchaseYear, _tmpRegistrationNumber, _tmpVinNumber, _tmpFuelType, _tmpIsMain, _tmpImage, _tmpMileageLastUpdate, _tmpTimestamp, _tmpDirty, _tmpDeleted, _cursor.getInt(_cursorIndexOfIsUserImage) != 0));
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, both in finally, as in every
            // other read.
            _cursor.close();
            query.release();
        }
    }

    @Override
    public List<CarDb> listPending() {
        // Returns the current user's undeleted rows sorted by createdAt ascending. SQLite sorts
        // NULL before any number, so rows with no createdAt come first, and rows with equal
        // createdAt come in no set order. For createdAt values 300, NULL and 100, the list comes
        // back as NULL, 100, 300.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE serverUserId = (SELECT serverId FROM users LIMIT 1) AND deleted = 0 ORDER BY createdAt", 0);
        this.database.assertNotSuspendingTransaction();
        String _tmpMakerTitle;
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUserId");
            int _cursorIndexOfMakerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "makerTitle");
            int _cursorIndexOfModelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "modelTitle");
            int _cursorIndexOfEngineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTitle");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            int _cursorIndexOfEngineId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineId");
            int _cursorIndexOfMakerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "makerLogo");
            int _cursorIndexOfEngineCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCapacity");
            int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
            int _cursorIndexOfMileageUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnits");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfIssueYear = CursorUtil.getColumnIndexOrThrow(_cursor, "issueYear");
            int _cursorIndexOfPurchaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseYear");
            int _cursorIndexOfRegistrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationNumber");
            int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
            int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfMileageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageLastUpdate");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int _cursorIndexOfIsUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserImage");
            List<CarDb> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Boolean _tmpIsMain;
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                long _tmpServerUserId = _cursor.getLong(_cursorIndexOfServerUserId);
                String _tmpMakerTitle2 = _cursor.isNull(_cursorIndexOfMakerTitle) ? null : _cursor.getString(_cursorIndexOfMakerTitle);
                String _tmpModelTitle = _cursor.isNull(_cursorIndexOfModelTitle) ? null : _cursor.getString(_cursorIndexOfModelTitle);
                String _tmpEngineTitle = _cursor.isNull(_cursorIndexOfEngineTitle) ? null : _cursor.getString(_cursorIndexOfEngineTitle);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                long _tmpMakerId = _cursor.getLong(_cursorIndexOfMakerId);
                long _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                long _tmpEngineId = _cursor.getLong(_cursorIndexOfEngineId);
                String _tmpMakerLogo = _cursor.isNull(_cursorIndexOfMakerLogo) ? null : _cursor.getString(_cursorIndexOfMakerLogo);
                String _tmpEngineCapacity = _cursor.isNull(_cursorIndexOfEngineCapacity) ? null : _cursor.getString(_cursorIndexOfEngineCapacity);
                Integer _tmpMileage = _cursor.isNull(_cursorIndexOfMileage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMileage));
                String _tmpMileageUnits = _cursor.isNull(_cursorIndexOfMileageUnits) ? null : _cursor.getString(_cursorIndexOfMileageUnits);
                // createdAt is the sort key; a NULL here maps to null and marks the rows placed at
                // the start of the list.
                Long _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                Integer _tmpIssueYear = _cursor.isNull(_cursorIndexOfIssueYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIssueYear));
                Integer _tmpPurchaseYear = _cursor.isNull(_cursorIndexOfPurchaseYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPurchaseYear));
                String _tmpRegistrationNumber = _cursor.isNull(_cursorIndexOfRegistrationNumber) ? null : _cursor.getString(_cursorIndexOfRegistrationNumber);
                String _tmpVinNumber = _cursor.isNull(_cursorIndexOfVinNumber) ? null : _cursor.getString(_cursorIndexOfVinNumber);
                String _tmpFuelType = _cursor.isNull(_cursorIndexOfFuelType) ? null : _cursor.getString(_cursorIndexOfFuelType);
                Integer _tmp = _cursor.isNull(_cursorIndexOfIsMain) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsMain));
                if (_tmp == null) {
                    _tmpIsMain = null;
                } else {
                    _tmpIsMain = Boolean.valueOf(_tmp.intValue() != 0);
                }
                // As in getAll, _tmpMakerTitle carries the image column and is copied into
                // _tmpImage, which reaches the constructor.
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpMakerTitle = null;
                } else {
                    _tmpMakerTitle = _cursor.getString(_cursorIndexOfImage);
                }
                String _tmpImage = _tmpMakerTitle;
                Long _tmpMileageLastUpdate = _cursor.isNull(_cursorIndexOfMileageLastUpdate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMileageLastUpdate));
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpDirty = _cursor.getInt(_cursorIndexOfDirty) != 0;
                boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                _result.add(new CarDb(_tmpId, _tmpServerId, _tmpServerUserId, _tmpMakerTitle2, _tmpModelTitle, _tmpEngineTitle, _tmpName, _tmpColor, _tmpMakerId, _tmpModelId, _tmpEngineId, _tmpMakerLogo, _tmpEngineCapacity, _tmpMileage, _tmpMileageUnits, _tmpCreatedAt, _tmpIssueYear, _tmpPurchaseYear, _tmpRegistrationNumber, _tmpVinNumber, _tmpFuelType, _tmpIsMain, _tmpImage, _tmpMileageLastUpdate, _tmpTimestamp, _tmpDirty, _tmpDeleted, _cursor.getInt(_cursorIndexOfIsUserImage) != 0));
            }
            // An empty result, including the case of an empty `users` table, returns an empty list
            // rather than null.
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
