/*
 * Maps rows of the oil_spendings table to and from TalsaTec entities for FuelRecordDao, through
 * Room adapters and shared statements that the constructor builds once against the RoomDatabase
 * held in database. Each write (insert, the update-based delete, and the bulk deletes) runs in its
 * own transaction, which commits only after setTransactionSuccessful. Each read acquires a
 * RoomSQLiteQuery, walks a Cursor and releases both in finally. Rows carry a deleted flag and a
 * signed serverId: delete() rewrites a row, findAll() lists the positive serverIds of flagged
 * rows, and purge() removes the flagged rows, so findAll must run before purge to see them.
 * Negative serverIds mark the rows that deleteAll() removes and findActiveByCarId() returns.
 */
package app.db;

import android.database.Cursor;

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
 * Columns are bound by position and read by name, always in the column order of the INSERT list. A
 * column added to the table must go into both bind methods, into all five row readers, and into
 * the same slot of every positional TalsaTec constructor call.
 */
public final class TalsaTecDaoImpl implements FuelRecordDao {
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Fills all 34 columns of one entity for the INSERT OR REPLACE below; insert() is its only
     * caller here.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Binds the same 34 values as the insertion adapter, then the id once more as parameter 35 for
     * the WHERE clause; delete() writes through it.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Owns the transactions, and every adapter and SharedSQLiteStatement compiles its SQL against
     * it.
     */
    private final RoomDatabase database;

    /**
     * A SharedSQLiteStatement compiles its createQuery() text on acquire() and hands the same
     * compiled statement back while it is released. Each method below therefore calls release() in
     * finally, so the statement can be reused on the next call.
     */
    private final SharedSQLiteStatement deleteByServerIdStatement;

    /**
     * Backs purge(). It removes rows whose deleted column is exactly 1, which is how delete()
     * leaves a row when the entity passed to it carries deleted = true.
     */
    private final SharedSQLiteStatement deleteMarkedStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByCarIdStatement;

    /**
     * Backs deleteAll(). The strict comparison keeps every row with serverId 0 or above, so a row
     * whose serverId is 0 survives.
     */
    private final SharedSQLiteStatement deleteLocalStatement;

    
    /**
     * Only creates the adapter objects. No SQL is compiled here, because each createQuery() runs
     * the first time its statement is acquired.
     */
    public TalsaTecDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TalsaTec>(database) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, TalsaTec talsaTec) {
                // Parameters 1 to 34 follow the column list in createQuery() below, one for one.
                // Inserting a column in the middle shifts every later index, and the bind must
                // shift with it.
                sqlStatement.bindLong(1, (long) talsaTec.getRowId());
                sqlStatement.bindLong(2, (long) talsaTec.getServerId());
                sqlStatement.bindLong(3, (long) talsaTec.getCarId());
                // Boxed fields become SQL NULL instead of a default value, so a reader can tell
                // missing from zero. For example, a null getDraveFenId() binds NULL, while 7L
                // binds 7.
                if (talsaTec.getDraveFenId() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindLong(4, (long) talsaTec.getDraveFenId().longValue());
                }
                // datetime and mileage are primitives and are always bound as integers, never as
                // NULL.
                sqlStatement.bindLong(5, (long) talsaTec.getDatetime());
                sqlStatement.bindLong(6, (long) talsaTec.getMileage());
                if (talsaTec.getPriceUnit() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, talsaTec.getPriceUnit());
                }
                // Primitive booleans are stored as 1 or 0 and can never be NULL, unlike the
                // nullable Boolean fields further down.
                sqlStatement.bindLong(8, talsaTec.getFullBleed() ? 1 : 0);
                if (talsaTec.getLiters() == null) {
                    sqlStatement.bindNull(9);
                } else {
                    // Liters, and the other boxed Double prices below, are bound as REAL only when
                    // present. A null amount stays NULL rather than 0.0.
                    sqlStatement.bindDouble(9, talsaTec.getLiters().doubleValue());
                }
                if (talsaTec.getFillUnit() == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindString(10, talsaTec.getFillUnit());
                }
                if (talsaTec.getOilPrice() == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindDouble(11, talsaTec.getOilPrice().doubleValue());
                }
                // A nullable Boolean has three states here: null binds NULL, TRUE binds 1 and
                // FALSE binds 0. The readers decode the column back into the same three values.
                Boolean isNewPacking = talsaTec.getNewPacking();
                // num stays null until the self-service flag is examined below. Leaving it null is
                // what selects the bindNull branch when that flag is absent.
                Integer num = null;
                Integer valueOf = isNewPacking == null ? null : Integer.valueOf(talsaTec.getNewPacking().booleanValue() ? 1 : 0);
                if (valueOf == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindLong(12, (long) valueOf.intValue());
                }
                if (talsaTec.getPackingPrice() == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindDouble(13, talsaTec.getPackingPrice().doubleValue());
                }
                if (talsaTec.getArticle() == null) {
                    sqlStatement.bindNull(14);
                } else {
                    sqlStatement.bindString(14, talsaTec.getArticle());
                }
                if (talsaTec.getName() == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindString(15, talsaTec.getName());
                }
                if (talsaTec.getBrand() == null) {
                    sqlStatement.bindNull(16);
                } else {
                    sqlStatement.bindString(16, talsaTec.getBrand());
                }
                if (talsaTec.getType() == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindString(17, talsaTec.getType());
                }
                if (talsaTec.getTypeAlias() == null) {
                    sqlStatement.bindNull(18);
                } else {
                    sqlStatement.bindString(18, talsaTec.getTypeAlias());
                }
                if (talsaTec.getSpecification() == null) {
                    sqlStatement.bindNull(19);
                } else {
                    sqlStatement.bindString(19, talsaTec.getSpecification());
                }
                if (talsaTec.getViscosity() == null) {
                    sqlStatement.bindNull(20);
                } else {
                    sqlStatement.bindString(20, talsaTec.getViscosity());
                }
                if (talsaTec.getModeOnlineShopping() == null) {
                    sqlStatement.bindNull(21);
                } else {
                    // This Integer is stored as a plain number with no boolean mapping, so any int
                    // value round-trips unchanged.
                    sqlStatement.bindLong(21, (long) talsaTec.getModeOnlineShopping().intValue());
                }
                if (talsaTec.getStoreNote() == null) {
                    sqlStatement.bindNull(22);
                } else {
                    sqlStatement.bindString(22, talsaTec.getStoreNote());
                }
                if (talsaTec.getStoreName() == null) {
                    sqlStatement.bindNull(23);
                } else {
                    sqlStatement.bindString(23, talsaTec.getStoreName());
                }
                if (talsaTec.getStoreUrl() == null) {
                    sqlStatement.bindNull(24);
                } else {
                    sqlStatement.bindString(24, talsaTec.getStoreUrl());
                }
                if (talsaTec.getStoreAddress() == null) {
                    sqlStatement.bindNull(25);
                } else {
                    sqlStatement.bindString(25, talsaTec.getStoreAddress());
                }
                // Same three-state encoding as the packing flag, reusing num. If getSelfService()
                // is null, num is still null and parameter 26 becomes NULL.
                if (talsaTec.getSelfService() != null) {
                    num = Integer.valueOf(talsaTec.getSelfService().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    sqlStatement.bindNull(26);
                } else {
                    sqlStatement.bindLong(26, (long) num.intValue());
                }
                // Unlike the packing and self-service flags, this one is a primitive, so it always
                // goes in as 1 or 0.
                sqlStatement.bindLong(27, talsaTec.getSamePurchasePlace() ? 1 : 0);
                if (talsaTec.getServicePrice() == null) {
                    sqlStatement.bindNull(28);
                } else {
                    sqlStatement.bindDouble(28, talsaTec.getServicePrice().doubleValue());
                }
                if (talsaTec.getServiceName() == null) {
                    sqlStatement.bindNull(29);
                } else {
                    sqlStatement.bindString(29, talsaTec.getServiceName());
                }
                if (talsaTec.getServiceLocation() == null) {
                    sqlStatement.bindNull(30);
                } else {
                    sqlStatement.bindString(30, talsaTec.getServiceLocation());
                }
                if (talsaTec.getNotes() == null) {
                    sqlStatement.bindNull(31);
                } else {
                    sqlStatement.bindString(31, talsaTec.getNotes());
                }
                // The timestamp is a primitive long and is always bound; no NULL path exists for
                // it.
                sqlStatement.bindLong(32, (long) talsaTec.getTimestamp());
                // dirty and deleted are stored as 1 or 0. purge() matches deleted = 1 and the car
                // finders match deleted = 0, so only these two values are meaningful to them.
                sqlStatement.bindLong(33, talsaTec.getDirty() ? 1 : 0);
                sqlStatement.bindLong(34, talsaTec.getDeleted() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which for an integer primary key lets
                // SQLite choose a new rowid. OR REPLACE means an existing id is overwritten
                // instead of failing. Example: an entity with id 0 gets a fresh row, while one
                // with id 12 replaces row 12.
                return "INSERT OR REPLACE INTO `oil_spendings` (`id`,`serverId`,`carId`,`draveFenId`,`datetime`,`mileage`,`priceUnit`,`isFullBleed`,`liters`,`fillUnit`,`oilPrice`,`isNewPacking`,`packingPrice`,`article`,`name`,`brand`,`type`,`typeAlias`,`specification`,`viscosity`,`modeOnlineShopping`,`storeNote`,`storeName`,`storeUrl`,`storeAddress`,`isSelfService`,`isSamePurchasePlace`,`servicePrice`,`serviceName`,`serviceLocation`,`notes`,`timestamp`,`dirty`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TalsaTec>(database) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, TalsaTec talsaTec) {
                sqlStatement.bindLong(1, talsaTec.getRowId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `oil_spendings` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TalsaTec>(database) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, TalsaTec talsaTec) {
                // The id is bound plainly here, without nullif, so an id of 0 is written as 0 and
                // the WHERE clause looks for row 0.
                sqlStatement.bindLong(1, (long) talsaTec.getRowId());
                sqlStatement.bindLong(2, (long) talsaTec.getServerId());
                sqlStatement.bindLong(3, (long) talsaTec.getCarId());
                if (talsaTec.getDraveFenId() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindLong(4, (long) talsaTec.getDraveFenId().longValue());
                }
                sqlStatement.bindLong(5, (long) talsaTec.getDatetime());
                sqlStatement.bindLong(6, (long) talsaTec.getMileage());
                if (talsaTec.getPriceUnit() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, talsaTec.getPriceUnit());
                }
                sqlStatement.bindLong(8, talsaTec.getFullBleed() ? 1 : 0);
                if (talsaTec.getLiters() == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindDouble(9, talsaTec.getLiters().doubleValue());
                }
                if (talsaTec.getFillUnit() == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindString(10, talsaTec.getFillUnit());
                }
                if (talsaTec.getOilPrice() == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindDouble(11, talsaTec.getOilPrice().doubleValue());
                }
                Boolean isNewPacking = talsaTec.getNewPacking();
                Integer num = null;
                Integer valueOf = isNewPacking == null ? null : Integer.valueOf(talsaTec.getNewPacking().booleanValue() ? 1 : 0);
                if (valueOf == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindLong(12, (long) valueOf.intValue());
                }
                if (talsaTec.getPackingPrice() == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindDouble(13, talsaTec.getPackingPrice().doubleValue());
                }
                if (talsaTec.getArticle() == null) {
                    sqlStatement.bindNull(14);
                } else {
                    sqlStatement.bindString(14, talsaTec.getArticle());
                }
                if (talsaTec.getName() == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindString(15, talsaTec.getName());
                }
                if (talsaTec.getBrand() == null) {
                    sqlStatement.bindNull(16);
                } else {
                    sqlStatement.bindString(16, talsaTec.getBrand());
                }
                if (talsaTec.getType() == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindString(17, talsaTec.getType());
                }
                if (talsaTec.getTypeAlias() == null) {
                    sqlStatement.bindNull(18);
                } else {
                    sqlStatement.bindString(18, talsaTec.getTypeAlias());
                }
                if (talsaTec.getSpecification() == null) {
                    sqlStatement.bindNull(19);
                } else {
                    sqlStatement.bindString(19, talsaTec.getSpecification());
                }
                if (talsaTec.getViscosity() == null) {
                    sqlStatement.bindNull(20);
                } else {
                    sqlStatement.bindString(20, talsaTec.getViscosity());
                }
                if (talsaTec.getModeOnlineShopping() == null) {
                    sqlStatement.bindNull(21);
                } else {
                    sqlStatement.bindLong(21, (long) talsaTec.getModeOnlineShopping().intValue());
                }
                if (talsaTec.getStoreNote() == null) {
                    sqlStatement.bindNull(22);
                } else {
                    sqlStatement.bindString(22, talsaTec.getStoreNote());
                }
                if (talsaTec.getStoreName() == null) {
                    sqlStatement.bindNull(23);
                } else {
                    sqlStatement.bindString(23, talsaTec.getStoreName());
                }
                if (talsaTec.getStoreUrl() == null) {
                    sqlStatement.bindNull(24);
                } else {
                    sqlStatement.bindString(24, talsaTec.getStoreUrl());
                }
                if (talsaTec.getStoreAddress() == null) {
                    sqlStatement.bindNull(25);
                } else {
                    sqlStatement.bindString(25, talsaTec.getStoreAddress());
                }
                if (talsaTec.getSelfService() != null) {
                    num = Integer.valueOf(talsaTec.getSelfService().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    sqlStatement.bindNull(26);
                } else {
                    sqlStatement.bindLong(26, (long) num.intValue());
                }
                // Parameter 27 is a primitive flag, always 1 or 0, just as in the insertion bind.
                sqlStatement.bindLong(27, talsaTec.getSamePurchasePlace() ? 1 : 0);
                if (talsaTec.getServicePrice() == null) {
                    sqlStatement.bindNull(28);
                } else {
                    sqlStatement.bindDouble(28, talsaTec.getServicePrice().doubleValue());
                }
                if (talsaTec.getServiceName() == null) {
                    sqlStatement.bindNull(29);
                } else {
                    sqlStatement.bindString(29, talsaTec.getServiceName());
                }
                if (talsaTec.getServiceLocation() == null) {
                    sqlStatement.bindNull(30);
                } else {
                    sqlStatement.bindString(30, talsaTec.getServiceLocation());
                }
                if (talsaTec.getNotes() == null) {
                    sqlStatement.bindNull(31);
                } else {
                    sqlStatement.bindString(31, talsaTec.getNotes());
                }
                // Parameters 32 to 34 match the insertion bind exactly. Only parameter 35 below is
                // extra.
                sqlStatement.bindLong(32, (long) talsaTec.getTimestamp());
                sqlStatement.bindLong(33, talsaTec.getDirty() ? 1 : 0);
                sqlStatement.bindLong(34, talsaTec.getDeleted() ? 1 : 0);
                // Parameter 35 feeds WHERE id = ?. Because parameter 1 binds the same id, the row
                // keeps its key. Example: an entity with id 5 updates row 5 only, and if no row 5
                // exists, nothing changes.
                sqlStatement.bindLong(35, (long) talsaTec.getRowId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR REPLACE: if the new values collide with a uniqueness constraint held
                // by another row, SQLite deletes that other row rather than aborting the update.
                return "UPDATE OR REPLACE `oil_spendings` SET `id` = ?,`serverId` = ?,`carId` = ?,`draveFenId` = ?,`datetime` = ?,`mileage` = ?,`priceUnit` = ?,`isFullBleed` = ?,`liters` = ?,`fillUnit` = ?,`oilPrice` = ?,`isNewPacking` = ?,`packingPrice` = ?,`article` = ?,`name` = ?,`brand` = ?,`type` = ?,`typeAlias` = ?,`specification` = ?,`viscosity` = ?,`modeOnlineShopping` = ?,`storeNote` = ?,`storeName` = ?,`storeUrl` = ?,`storeAddress` = ?,`isSelfService` = ?,`isSamePurchasePlace` = ?,`servicePrice` = ?,`serviceName` = ?,`serviceLocation` = ?,`notes` = ?,`timestamp` = ?,`dirty` = ?,`deleted` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from oil_spendings";
            }
        };
        this.deleteByCarIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from oil_spendings WHERE carId = ?";
            }
        };
        // Every row carrying the bound serverId matches, so all duplicates sharing one serverId go
        // in a single execution.
        this.deleteByServerIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM oil_spendings WHERE serverId = ?";
            }
        };
        // Nothing in this SQL takes a parameter, so the statement is acquired and executed with no
        // binding.
        this.deleteMarkedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM oil_spendings WHERE deleted = 1";
            }
        };
        // Zero is neither negative nor positive, so a row with serverId 0 is kept here and also
        // skipped by findAll().
        this.deleteLocalStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM oil_spendings WHERE serverId < 0";
            }
        };
    }

    /**
     * Writes the whole entity back through the update adapter, matched on id, so the row stays in
     * the table. Its deleted column takes whatever getDeleted() holds on the passed entity, and
     * purge() removes it only once that is 1.
     */
    @Override
    public int delete(TalsaTec talsaTec) {
        // Room check that throws when this blocking call is made while a suspending Room
        // transaction is active.
        this.database.assertNotSuspendingTransaction();
        // beginTransaction is paired with endTransaction in finally. Without
        // setTransactionSuccessful in between, endTransaction rolls the work back.
        this.database.beginTransaction();
        try {
            // handle() returns the number of rows the UPDATE reports as changed. That is 0 when no
            // row has the entity's id, and the method then returns 0 without error.
            int count = this.updateAdapter.handle(talsaTec) + 0;
            // Reached only if handle() returned normally. An exception skips this line, and
            // endTransaction undoes the update.
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteById(long serverId) {
        this.database.assertNotSuspendingTransaction();
        // While acquired, the compiled statement belongs to this call until the release in
        // finally.
        SupportSQLiteStatement statement = this.deleteByServerIdStatement.acquire();
        // The only parameter is bound before the transaction opens. Binding does not touch the
        // database, so its order relative to beginTransaction does not matter.
        statement.bindLong(1, serverId);
        this.database.beginTransaction();
        try {
            // The returned count is the number of rows removed. It is 0 when nothing carries this
            // serverId, and more than 1 when several rows share it.
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            // The statement is released after endTransaction, inside finally, so it goes back for
            // reuse even when the delete throws.
            this.deleteByServerIdStatement.release(statement);
        }
    }

    // Removes only the entries that were never synced (serverId < 0).
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Uses the serverId < 0 statement, so rows with serverId zero or above stay in the table.
        SupportSQLiteStatement statement = this.deleteLocalStatement.acquire();
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded, so a caller cannot tell from here how many rows
            // went.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteLocalStatement.release(statement);
        }
    }

    @Override
    public List<Long> findAll() {
        // Selects the serverIds of flagged rows that also have a positive serverId. The second
        // argument, 0, is the number of bind parameters, and this query has none.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT serverId FROM oil_spendings WHERE deleted = 1 AND serverId > 0", 0);
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal. The cursor stays open until the finally block closes it.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Presizing from the row count avoids regrowth. An empty result yields an empty list,
            // never null.
            List<Long> serverIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The null branch cannot fire for rows of this query, because serverId > 0 is not
                // true for NULL, so such rows never reach the cursor.
                serverIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return serverIds;
        } finally {
            cursor.close();
            // release() returns the query object to Room's shared pool, so it must not be touched
            // after this point.
            statement.release();
        }
    }

    @Override
    public List<TalsaTec> findByCarId(long carId) {
        // Returns every row of the car whose deleted flag is 0, both negative-serverId rows and
        // server-backed ones. A NULL deleted value would not match.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM oil_spendings WHERE carId = ? AND deleted = 0", 1);
        statement.bindLong(1, carId);
        // The thread check runs after binding but before any database access, so a misuse throws
        // before the cursor opens.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are resolved once by name, before the loop. A missing column throws
            // IllegalArgumentException instead of silently reading the wrong slot.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int carIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carId");
            int draveFenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draveFenId");
            int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
            int mileageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int priceUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceUnit");
            int isFullBleedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFullBleed");
            int litersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liters");
            int fillUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fillUnit");
            int oilPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oilPrice");
            int isNewPackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNewPacking");
            int packingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packingPrice");
            int articleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "article");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int typeAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeAlias");
            int specificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specification");
            int viscosityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viscosity");
            int modeOnlineShoppingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modeOnlineShopping");
            int storeNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeNote");
            int storeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeName");
            int storeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeUrl");
            int storeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeAddress");
            int isSelfServiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelfService");
            int isSamePurchasePlaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSamePurchasePlace");
            int servicePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servicePrice");
            int serviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceName");
            int serviceLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceLocation");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int dirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dirty");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // Presized to the cursor's row count; the list is empty when the car has no undeleted
            // rows.
            List<TalsaTec> spendings = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long spendingServerId = cursor.getLong(serverIdIndex);
                long spendingCarId = cursor.getLong(carIdIndex);
                // Nullable columns are tested with isNull first, because getLong on NULL yields 0
                // and would merge "absent" into zero.
                Long spendingDraveFenId = cursor.isNull(draveFenIdIndex) ? null : Long.valueOf(cursor.getLong(draveFenIdIndex));
                long datetime = cursor.getLong(datetimeIndex);
                int mileage = cursor.getInt(mileageIndex);
                String priceUnit = cursor.isNull(priceUnitIndex) ? null : cursor.getString(priceUnitIndex);
                // Any non-zero stored integer reads as true. Example: 1 and 2 both give true, and
                // only 0 gives false.
                boolean isFullBleed = cursor.getInt(isFullBleedIndex) != 0;
                Double liters = cursor.isNull(litersIndex) ? null : Double.valueOf(cursor.getDouble(litersIndex));
                String fillUnit = cursor.isNull(fillUnitIndex) ? null : cursor.getString(fillUnitIndex);
                Double oilPrice = cursor.isNull(oilPriceIndex) ? null : Double.valueOf(cursor.getDouble(oilPriceIndex));
                // Decoding takes two steps so NULL survives: NULL gives null, 0 gives FALSE, and
                // any other number gives TRUE, mirroring the three-state binding in the adapters.
                Integer newPackingValue = cursor.isNull(isNewPackingIndex) ? null : Integer.valueOf(cursor.getInt(isNewPackingIndex));
                Boolean isNewPacking = newPackingValue == null ? null : Boolean.valueOf(newPackingValue.intValue() != 0);
                Double packingPrice = cursor.isNull(packingPriceIndex) ? null : Double.valueOf(cursor.getDouble(packingPriceIndex));
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String brand = cursor.isNull(brandIndex) ? null : cursor.getString(brandIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String typeAlias = cursor.isNull(typeAliasIndex) ? null : cursor.getString(typeAliasIndex);
                String specification = cursor.isNull(specificationIndex) ? null : cursor.getString(specificationIndex);
                String viscosity = cursor.isNull(viscosityIndex) ? null : cursor.getString(viscosityIndex);
                Integer modeOnlineShopping = cursor.isNull(modeOnlineShoppingIndex) ? null : Integer.valueOf(cursor.getInt(modeOnlineShoppingIndex));
                String storeNote = cursor.isNull(storeNoteIndex) ? null : cursor.getString(storeNoteIndex);
                String storeName = cursor.isNull(storeNameIndex) ? null : cursor.getString(storeNameIndex);
                String storeUrl = cursor.isNull(storeUrlIndex) ? null : cursor.getString(storeUrlIndex);
                String storeAddress = cursor.isNull(storeAddressIndex) ? null : cursor.getString(storeAddressIndex);
                Integer selfServiceValue = cursor.isNull(isSelfServiceIndex) ? null : Integer.valueOf(cursor.getInt(isSelfServiceIndex));
                Boolean isSelfService = selfServiceValue == null ? null : Boolean.valueOf(selfServiceValue.intValue() != 0);
                boolean isSamePurchasePlace = cursor.getInt(isSamePurchasePlaceIndex) != 0;
                Double servicePrice = cursor.isNull(servicePriceIndex) ? null : Double.valueOf(cursor.getDouble(servicePriceIndex));
                String serviceName = cursor.isNull(serviceNameIndex) ? null : cursor.getString(serviceNameIndex);
                String serviceLocation = cursor.isNull(serviceLocationIndex) ? null : cursor.getString(serviceLocationIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                long timestamp = cursor.getLong(timestampIndex);
                boolean dirty = cursor.getInt(dirtyIndex) != 0;
                boolean deleted = cursor.getInt(deletedIndex) != 0;
                // The constructor takes all 34 values by position, in table-column order. Swapping
                // two neighbours of the same type, such as storeName and storeUrl, would still
                // compile while exchanging their data.
                spendings.add(new TalsaTec(id, spendingServerId, spendingCarId, spendingDraveFenId, datetime, mileage, priceUnit, isFullBleed, liters, fillUnit, oilPrice, isNewPacking, packingPrice, article, name, brand, type, typeAlias, specification, viscosity, modeOnlineShopping, storeNote, storeName, storeUrl, storeAddress, isSelfService, isSamePurchasePlace, servicePrice, serviceName, serviceLocation, notes, timestamp, dirty, deleted));
            }
            return spendings;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<TalsaTec> findActiveByCarId(long carId) {
        // Same as findByCarId, narrowed to rows with a negative serverId. A row that is not
        // deleted but has serverId 0 or any positive value is left out.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM oil_spendings WHERE deleted = 0 AND serverId < 0 AND carId =?", 1);
        statement.bindLong(1, carId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int carIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carId");
            int draveFenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draveFenId");
            int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
            int mileageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int priceUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceUnit");
            int isFullBleedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFullBleed");
            int litersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liters");
            int fillUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fillUnit");
            int oilPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oilPrice");
            int isNewPackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNewPacking");
            int packingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packingPrice");
            int articleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "article");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int typeAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeAlias");
            int specificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specification");
            int viscosityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viscosity");
            int modeOnlineShoppingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modeOnlineShopping");
            int storeNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeNote");
            int storeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeName");
            int storeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeUrl");
            int storeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeAddress");
            int isSelfServiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelfService");
            int isSamePurchasePlaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSamePurchasePlace");
            int servicePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servicePrice");
            int serviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceName");
            int serviceLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceLocation");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int dirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dirty");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // Presized to the cursor's row count; the list is empty when the car has no matching
            // rows.
            List<TalsaTec> spendings = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long spendingServerId = cursor.getLong(serverIdIndex);
                long spendingCarId = cursor.getLong(carIdIndex);
                Long spendingDraveFenId = cursor.isNull(draveFenIdIndex) ? null : Long.valueOf(cursor.getLong(draveFenIdIndex));
                long datetime = cursor.getLong(datetimeIndex);
                int mileage = cursor.getInt(mileageIndex);
                String priceUnit = cursor.isNull(priceUnitIndex) ? null : cursor.getString(priceUnitIndex);
                boolean isFullBleed = cursor.getInt(isFullBleedIndex) != 0;
                Double liters = cursor.isNull(litersIndex) ? null : Double.valueOf(cursor.getDouble(litersIndex));
                String fillUnit = cursor.isNull(fillUnitIndex) ? null : cursor.getString(fillUnitIndex);
                Double oilPrice = cursor.isNull(oilPriceIndex) ? null : Double.valueOf(cursor.getDouble(oilPriceIndex));
                Integer newPackingValue = cursor.isNull(isNewPackingIndex) ? null : Integer.valueOf(cursor.getInt(isNewPackingIndex));
                Boolean isNewPacking = newPackingValue == null ? null : Boolean.valueOf(newPackingValue.intValue() != 0);
                Double packingPrice = cursor.isNull(packingPriceIndex) ? null : Double.valueOf(cursor.getDouble(packingPriceIndex));
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String brand = cursor.isNull(brandIndex) ? null : cursor.getString(brandIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String typeAlias = cursor.isNull(typeAliasIndex) ? null : cursor.getString(typeAliasIndex);
                String specification = cursor.isNull(specificationIndex) ? null : cursor.getString(specificationIndex);
                String viscosity = cursor.isNull(viscosityIndex) ? null : cursor.getString(viscosityIndex);
                Integer modeOnlineShopping = cursor.isNull(modeOnlineShoppingIndex) ? null : Integer.valueOf(cursor.getInt(modeOnlineShoppingIndex));
                String storeNote = cursor.isNull(storeNoteIndex) ? null : cursor.getString(storeNoteIndex);
                String storeName = cursor.isNull(storeNameIndex) ? null : cursor.getString(storeNameIndex);
                String storeUrl = cursor.isNull(storeUrlIndex) ? null : cursor.getString(storeUrlIndex);
                String storeAddress = cursor.isNull(storeAddressIndex) ? null : cursor.getString(storeAddressIndex);
                // The self-service flag keeps its null state through the Integer step. A NULL
                // column gives null, not false.
                Integer selfServiceValue = cursor.isNull(isSelfServiceIndex) ? null : Integer.valueOf(cursor.getInt(isSelfServiceIndex));
                Boolean isSelfService = selfServiceValue == null ? null : Boolean.valueOf(selfServiceValue.intValue() != 0);
                boolean isSamePurchasePlace = cursor.getInt(isSamePurchasePlaceIndex) != 0;
                Double servicePrice = cursor.isNull(servicePriceIndex) ? null : Double.valueOf(cursor.getDouble(servicePriceIndex));
                String serviceName = cursor.isNull(serviceNameIndex) ? null : cursor.getString(serviceNameIndex);
                String serviceLocation = cursor.isNull(serviceLocationIndex) ? null : cursor.getString(serviceLocationIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                long timestamp = cursor.getLong(timestampIndex);
                boolean dirty = cursor.getInt(dirtyIndex) != 0;
                boolean deleted = cursor.getInt(deletedIndex) != 0;
                spendings.add(new TalsaTec(id, spendingServerId, spendingCarId, spendingDraveFenId, datetime, mileage, priceUnit, isFullBleed, liters, fillUnit, oilPrice, isNewPacking, packingPrice, article, name, brand, type, typeAlias, specification, viscosity, modeOnlineShopping, storeNote, storeName, storeUrl, storeAddress, isSelfService, isSamePurchasePlace, servicePrice, serviceName, serviceLocation, notes, timestamp, dirty, deleted));
            }
            // Returns a new list on each call, filled only from this cursor.
            return spendings;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public TalsaTec findById(long carId) {
        TalsaTec talsaTec;
        // SQL identifiers ignore case, so ID sorts on the id column. Example: rows 3, 8 and 5 for
        // car 2 yield row 8.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM oil_spendings WHERE carId = ? ORDER BY ID DESC LIMIT 1", 1);
        statement.bindLong(1, carId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int carIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carId");
            int draveFenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draveFenId");
            int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
            int mileageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int priceUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceUnit");
            int isFullBleedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFullBleed");
            int litersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liters");
            int fillUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fillUnit");
            int oilPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oilPrice");
            int isNewPackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNewPacking");
            int packingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packingPrice");
            int articleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "article");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int typeAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeAlias");
            int specificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specification");
            int viscosityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viscosity");
            int modeOnlineShoppingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modeOnlineShopping");
            int storeNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeNote");
            int storeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeName");
            int storeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeUrl");
            int storeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeAddress");
            int isSelfServiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelfService");
            int isSamePurchasePlaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSamePurchasePlace");
            int servicePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servicePrice");
            int serviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceName");
            int serviceLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceLocation");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int dirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dirty");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // moveToFirst returns false on an empty result, which selects the null branch below.
            // LIMIT 1 means at most one row is ever there.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long spendingServerId = cursor.getLong(serverIdIndex);
                long spendingCarId = cursor.getLong(carIdIndex);
                Long spendingDraveFenId = cursor.isNull(draveFenIdIndex) ? null : Long.valueOf(cursor.getLong(draveFenIdIndex));
                long datetime = cursor.getLong(datetimeIndex);
                int mileage = cursor.getInt(mileageIndex);
                String priceUnit = cursor.isNull(priceUnitIndex) ? null : cursor.getString(priceUnitIndex);
                boolean isFullBleed = cursor.getInt(isFullBleedIndex) != 0;
                Double liters = cursor.isNull(litersIndex) ? null : Double.valueOf(cursor.getDouble(litersIndex));
                String fillUnit = cursor.isNull(fillUnitIndex) ? null : cursor.getString(fillUnitIndex);
                Double oilPrice = cursor.isNull(oilPriceIndex) ? null : Double.valueOf(cursor.getDouble(oilPriceIndex));
                Integer newPackingValue = cursor.isNull(isNewPackingIndex) ? null : Integer.valueOf(cursor.getInt(isNewPackingIndex));
                Boolean isNewPacking = newPackingValue == null ? null : Boolean.valueOf(newPackingValue.intValue() != 0);
                Double packingPrice = cursor.isNull(packingPriceIndex) ? null : Double.valueOf(cursor.getDouble(packingPriceIndex));
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String brand = cursor.isNull(brandIndex) ? null : cursor.getString(brandIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String typeAlias = cursor.isNull(typeAliasIndex) ? null : cursor.getString(typeAliasIndex);
                String specification = cursor.isNull(specificationIndex) ? null : cursor.getString(specificationIndex);
                String viscosity = cursor.isNull(viscosityIndex) ? null : cursor.getString(viscosityIndex);
                Integer modeOnlineShopping = cursor.isNull(modeOnlineShoppingIndex) ? null : Integer.valueOf(cursor.getInt(modeOnlineShoppingIndex));
                String storeNote = cursor.isNull(storeNoteIndex) ? null : cursor.getString(storeNoteIndex);
                String storeName = cursor.isNull(storeNameIndex) ? null : cursor.getString(storeNameIndex);
                String storeUrl = cursor.isNull(storeUrlIndex) ? null : cursor.getString(storeUrlIndex);
                String storeAddress = cursor.isNull(storeAddressIndex) ? null : cursor.getString(storeAddressIndex);
                Integer selfServiceValue = cursor.isNull(isSelfServiceIndex) ? null : Integer.valueOf(cursor.getInt(isSelfServiceIndex));
                Boolean isSelfService = selfServiceValue == null ? null : Boolean.valueOf(selfServiceValue.intValue() != 0);
                boolean isSamePurchasePlace = cursor.getInt(isSamePurchasePlaceIndex) != 0;
                Double servicePrice = cursor.isNull(servicePriceIndex) ? null : Double.valueOf(cursor.getDouble(servicePriceIndex));
                String serviceName = cursor.isNull(serviceNameIndex) ? null : cursor.getString(serviceNameIndex);
                String serviceLocation = cursor.isNull(serviceLocationIndex) ? null : cursor.getString(serviceLocationIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                long timestamp = cursor.getLong(timestampIndex);
                boolean dirty = cursor.getInt(dirtyIndex) != 0;
                boolean deleted = cursor.getInt(deletedIndex) != 0;
                talsaTec = new TalsaTec(id, spendingServerId, spendingCarId, spendingDraveFenId, datetime, mileage, priceUnit, isFullBleed, liters, fillUnit, oilPrice, isNewPacking, packingPrice, article, name, brand, type, typeAlias, specification, viscosity, modeOnlineShopping, storeNote, storeName, storeUrl, storeAddress, isSelfService, isSamePurchasePlace, servicePrice, serviceName, serviceLocation, notes, timestamp, dirty, deleted);
            } else {
                // Callers must handle null. It is returned only when the car has no rows in the
                // table.
                talsaTec = null;
            }
            return talsaTec;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public TalsaTec findByServerId(long serverId) {
        TalsaTec talsaTec;
        // There is no LIMIT and no deleted filter. The first row the cursor yields is returned,
        // and it may be flagged deleted.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM oil_spendings WHERE serverId = ?", 1);
        statement.bindLong(1, serverId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int carIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carId");
            int draveFenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draveFenId");
            int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
            int mileageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int priceUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceUnit");
            int isFullBleedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFullBleed");
            int litersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liters");
            int fillUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fillUnit");
            int oilPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oilPrice");
            int isNewPackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNewPacking");
            int packingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packingPrice");
            int articleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "article");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int typeAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeAlias");
            int specificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specification");
            int viscosityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viscosity");
            int modeOnlineShoppingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modeOnlineShopping");
            int storeNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeNote");
            int storeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeName");
            int storeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeUrl");
            int storeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeAddress");
            int isSelfServiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelfService");
            int isSamePurchasePlaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSamePurchasePlace");
            int servicePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servicePrice");
            int serviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceName");
            int serviceLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceLocation");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int dirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dirty");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // Only the first row is read. Any further rows sharing the serverId are ignored.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long spendingServerId = cursor.getLong(serverIdIndex);
                long spendingCarId = cursor.getLong(carIdIndex);
                Long spendingDraveFenId = cursor.isNull(draveFenIdIndex) ? null : Long.valueOf(cursor.getLong(draveFenIdIndex));
                long datetime = cursor.getLong(datetimeIndex);
                int mileage = cursor.getInt(mileageIndex);
                String priceUnit = cursor.isNull(priceUnitIndex) ? null : cursor.getString(priceUnitIndex);
                boolean isFullBleed = cursor.getInt(isFullBleedIndex) != 0;
                Double liters = cursor.isNull(litersIndex) ? null : Double.valueOf(cursor.getDouble(litersIndex));
                String fillUnit = cursor.isNull(fillUnitIndex) ? null : cursor.getString(fillUnitIndex);
                Double oilPrice = cursor.isNull(oilPriceIndex) ? null : Double.valueOf(cursor.getDouble(oilPriceIndex));
                Integer newPackingValue = cursor.isNull(isNewPackingIndex) ? null : Integer.valueOf(cursor.getInt(isNewPackingIndex));
                Boolean isNewPacking = newPackingValue == null ? null : Boolean.valueOf(newPackingValue.intValue() != 0);
                Double packingPrice = cursor.isNull(packingPriceIndex) ? null : Double.valueOf(cursor.getDouble(packingPriceIndex));
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String brand = cursor.isNull(brandIndex) ? null : cursor.getString(brandIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String typeAlias = cursor.isNull(typeAliasIndex) ? null : cursor.getString(typeAliasIndex);
                String specification = cursor.isNull(specificationIndex) ? null : cursor.getString(specificationIndex);
                String viscosity = cursor.isNull(viscosityIndex) ? null : cursor.getString(viscosityIndex);
                Integer modeOnlineShopping = cursor.isNull(modeOnlineShoppingIndex) ? null : Integer.valueOf(cursor.getInt(modeOnlineShoppingIndex));
                String storeNote = cursor.isNull(storeNoteIndex) ? null : cursor.getString(storeNoteIndex);
                String storeName = cursor.isNull(storeNameIndex) ? null : cursor.getString(storeNameIndex);
                String storeUrl = cursor.isNull(storeUrlIndex) ? null : cursor.getString(storeUrlIndex);
                String storeAddress = cursor.isNull(storeAddressIndex) ? null : cursor.getString(storeAddressIndex);
                Integer selfServiceValue = cursor.isNull(isSelfServiceIndex) ? null : Integer.valueOf(cursor.getInt(isSelfServiceIndex));
                Boolean isSelfService = selfServiceValue == null ? null : Boolean.valueOf(selfServiceValue.intValue() != 0);
                boolean isSamePurchasePlace = cursor.getInt(isSamePurchasePlaceIndex) != 0;
                Double servicePrice = cursor.isNull(servicePriceIndex) ? null : Double.valueOf(cursor.getDouble(servicePriceIndex));
                String serviceName = cursor.isNull(serviceNameIndex) ? null : cursor.getString(serviceNameIndex);
                String serviceLocation = cursor.isNull(serviceLocationIndex) ? null : cursor.getString(serviceLocationIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                long timestamp = cursor.getLong(timestampIndex);
                boolean dirty = cursor.getInt(dirtyIndex) != 0;
                boolean deleted = cursor.getInt(deletedIndex) != 0;
                talsaTec = new TalsaTec(id, spendingServerId, spendingCarId, spendingDraveFenId, datetime, mileage, priceUnit, isFullBleed, liters, fillUnit, oilPrice, isNewPacking, packingPrice, article, name, brand, type, typeAlias, specification, viscosity, modeOnlineShopping, storeNote, storeName, storeUrl, storeAddress, isSelfService, isSamePurchasePlace, servicePrice, serviceName, serviceLocation, notes, timestamp, dirty, deleted);
            } else {
                // null means no row carries this serverId, including when it was removed by
                // purge() or deleteById().
                talsaTec = null;
            }
            return talsaTec;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList() is immutable, so callers cannot add to the returned list.
        return Collections.emptyList();
    }

    @Override
    public TalsaTec findLatest(long draveFenId) {
        TalsaTec talsaTec;
        // The bound value is compared with draveFenId. A row whose draveFenId is NULL
        // never matches any argument.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM oil_spendings WHERE draveFenId = ?", 1);
        statement.bindLong(1, draveFenId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int carIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carId");
            int draveFenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draveFenId");
            int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
            int mileageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int priceUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceUnit");
            int isFullBleedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFullBleed");
            int litersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liters");
            int fillUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fillUnit");
            int oilPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oilPrice");
            int isNewPackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNewPacking");
            int packingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packingPrice");
            int articleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "article");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int typeAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeAlias");
            int specificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specification");
            int viscosityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viscosity");
            int modeOnlineShoppingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modeOnlineShopping");
            int storeNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeNote");
            int storeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeName");
            int storeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeUrl");
            int storeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeAddress");
            int isSelfServiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelfService");
            int isSamePurchasePlaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSamePurchasePlace");
            int servicePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servicePrice");
            int serviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceName");
            int serviceLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceLocation");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int dirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dirty");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // An empty result leaves the cursor before the first row, and the method returns null.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long spendingServerId = cursor.getLong(serverIdIndex);
                long spendingCarId = cursor.getLong(carIdIndex);
                // For any row found by this query, the column equals the bound argument and is
                // never NULL. The nullable read only mirrors the other finders.
                Long spendingDraveFenId = cursor.isNull(draveFenIdIndex) ? null : Long.valueOf(cursor.getLong(draveFenIdIndex));
                long datetime = cursor.getLong(datetimeIndex);
                int mileage = cursor.getInt(mileageIndex);
                String priceUnit = cursor.isNull(priceUnitIndex) ? null : cursor.getString(priceUnitIndex);
                boolean isFullBleed = cursor.getInt(isFullBleedIndex) != 0;
                Double liters = cursor.isNull(litersIndex) ? null : Double.valueOf(cursor.getDouble(litersIndex));
                String fillUnit = cursor.isNull(fillUnitIndex) ? null : cursor.getString(fillUnitIndex);
                Double oilPrice = cursor.isNull(oilPriceIndex) ? null : Double.valueOf(cursor.getDouble(oilPriceIndex));
                Integer newPackingValue = cursor.isNull(isNewPackingIndex) ? null : Integer.valueOf(cursor.getInt(isNewPackingIndex));
                Boolean isNewPacking = newPackingValue == null ? null : Boolean.valueOf(newPackingValue.intValue() != 0);
                Double packingPrice = cursor.isNull(packingPriceIndex) ? null : Double.valueOf(cursor.getDouble(packingPriceIndex));
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String brand = cursor.isNull(brandIndex) ? null : cursor.getString(brandIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String typeAlias = cursor.isNull(typeAliasIndex) ? null : cursor.getString(typeAliasIndex);
                String specification = cursor.isNull(specificationIndex) ? null : cursor.getString(specificationIndex);
                String viscosity = cursor.isNull(viscosityIndex) ? null : cursor.getString(viscosityIndex);
                Integer modeOnlineShopping = cursor.isNull(modeOnlineShoppingIndex) ? null : Integer.valueOf(cursor.getInt(modeOnlineShoppingIndex));
                String storeNote = cursor.isNull(storeNoteIndex) ? null : cursor.getString(storeNoteIndex);
                String storeName = cursor.isNull(storeNameIndex) ? null : cursor.getString(storeNameIndex);
                String storeUrl = cursor.isNull(storeUrlIndex) ? null : cursor.getString(storeUrlIndex);
                String storeAddress = cursor.isNull(storeAddressIndex) ? null : cursor.getString(storeAddressIndex);
                Integer selfServiceValue = cursor.isNull(isSelfServiceIndex) ? null : Integer.valueOf(cursor.getInt(isSelfServiceIndex));
                Boolean isSelfService = selfServiceValue == null ? null : Boolean.valueOf(selfServiceValue.intValue() != 0);
                boolean isSamePurchasePlace = cursor.getInt(isSamePurchasePlaceIndex) != 0;
                Double servicePrice = cursor.isNull(servicePriceIndex) ? null : Double.valueOf(cursor.getDouble(servicePriceIndex));
                String serviceName = cursor.isNull(serviceNameIndex) ? null : cursor.getString(serviceNameIndex);
                String serviceLocation = cursor.isNull(serviceLocationIndex) ? null : cursor.getString(serviceLocationIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                long timestamp = cursor.getLong(timestampIndex);
                boolean dirty = cursor.getInt(dirtyIndex) != 0;
                boolean deleted = cursor.getInt(deletedIndex) != 0;
                talsaTec = new TalsaTec(id, spendingServerId, spendingCarId, spendingDraveFenId, datetime, mileage, priceUnit, isFullBleed, liters, fillUnit, oilPrice, isNewPacking, packingPrice, article, name, brand, type, typeAlias, specification, viscosity, modeOnlineShopping, storeNote, storeName, storeUrl, storeAddress, isSelfService, isSamePurchasePlace, servicePrice, serviceName, serviceLocation, notes, timestamp, dirty, deleted);
            } else {
                // Returned when no row has this draveFenId, including every case where the
                // draveFenId column is NULL.
                talsaTec = null;
            }
            return talsaTec;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void purge() {
        // Blocking call, so it is subject to the same suspending-transaction check as the other
        // writes.
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, both inside this one call.
        SupportSQLiteStatement statement = this.deleteMarkedStatement.acquire();
        this.database.beginTransaction();
        try {
            // Removes every flagged row at once, and the count is ignored. After this, findAll()
            // no longer reports their serverIds, so read them first if they are needed.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteMarkedStatement.release(statement);
        }
    }

    @Override
    public long insert(TalsaTec talsaTec) {
        // Checked before the transaction opens, so a misuse throws without leaving a transaction
        // behind.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId yields the rowid SQLite reports, or -1 if the insert did not
            // succeed. For an entity with id 0 this is the freshly assigned id, so callers take
            // the new id from this return value.
            long id = this.insertionAdapter.insertAndReturnId(talsaTec);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            // Runs even when the insert throws. Without the success mark, the insert is rolled
            // back.
            this.database.endTransaction();
        }
    }
}
